/*
 * Eight skills stored as bytes; the constructor gives all eight one value.
 */
package com.ixtarix.naturalsoccer;

/** A player's skills, each from 0 to 99. */
public class PlayerSkill {
    public byte pace, passing, shooting, tackling, dribbling, stamina, vision, finishing;

    public PlayerSkill(byte all) {
        pace = passing = shooting = tackling = dribbling = stamina = vision = finishing = all;
    }
}

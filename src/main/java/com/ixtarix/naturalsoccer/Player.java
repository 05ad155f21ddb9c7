/*
 * Plain data for one footballer; every skill starts at 50, and appendName writes only the name.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.utils.StringBuilder;

public class Player {
    public String name;
    public Position position;
    public String nation;
    public int id;
    public int shirtNumber;
    public byte rating;
    public final PlayerSkill skills = new PlayerSkill((byte) 50);

    public void appendName(StringBuilder out) {
        out.append(name);
    }
}

// Stand-in for the achievement ids registered with the online achievements service.
package com.ixtarix.naturalsoccer;

/**
 * The achievements the game can unlock.
 */
public class AchievementType {
    public enum Achievement {
        WIN_FIRST_MATCH,
        WIN_CHALLENGE
    }
}

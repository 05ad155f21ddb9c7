/*
 * Holds five kit colours as 0xRRGGBB ints; the copy constructor duplicates all five, and of builds
 * a three-colour set for badges.
 */
package com.ixtarix.naturalsoccer;

/** Kit colours as 0xRRGGBB. */
public class TeamColors {
    public int primaryColor, secondaryColor, shortsColor, socksColor, keeperColor;

    public TeamColors(int primaryColor, int secondaryColor, int shortsColor, int socksColor, int keeperColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.shortsColor = shortsColor;
        this.socksColor = socksColor;
        this.keeperColor = keeperColor;
    }

    public TeamColors(TeamColors other) {
        this(other.primaryColor, other.secondaryColor, other.shortsColor, other.socksColor, other.keeperColor);
    }

    /** The three colours a badge shows, in order. */
    public static TeamColors of(int first, int second, int third) {
        // The third colour fills shorts, socks and keeper, so a badge shows first, second and
        // third in order.
        return new TeamColors(first, second, third, third, third);
    }
}

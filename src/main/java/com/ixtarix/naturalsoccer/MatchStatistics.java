/*
 * Keeps one integer counter per Stat, indexed by the enum's ordinal and starting at zero.
 */
package com.ixtarix.naturalsoccer;

/** One team's counts in a match. */
public class MatchStatistics {
    public enum Stat { GOALS, POSSESSION }

    private final int[] values = new int[Stat.values().length];

    public int get(Stat stat) {
        return values[stat.ordinal()];
    }

    public void add(Stat stat, int amount) {
        values[stat.ordinal()] += amount;
    }
}

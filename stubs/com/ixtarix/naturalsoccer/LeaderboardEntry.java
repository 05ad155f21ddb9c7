// Stand-in for a leaderboard row as the online leaderboard service returns it.
package com.ixtarix.naturalsoccer;

/**
 * One row of a leaderboard.
 */
public class LeaderboardEntry {
    public final int rank;
    public final String name;
    public final int score;

    public LeaderboardEntry(int rank, String name, int score) {
        this.rank = rank;
        this.name = name;
        this.score = score;
    }
}

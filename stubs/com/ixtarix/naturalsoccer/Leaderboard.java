// Stand-in for a leaderboard page as the online leaderboard service returns it.
package com.ixtarix.naturalsoccer;

import java.util.List;

/**
 * One loaded leaderboard, best entry first.
 */
public class Leaderboard {
    public enum BoardType {
        TOP_GLOBAL,
        TOP_FRIENDS,
        PLAYER_CENTERED_GLOBAL
    }

    public final List<LeaderboardEntry> entries;

    public Leaderboard(List<LeaderboardEntry> entries) {
        this.entries = entries;
    }
}

// Stand-in for the online leaderboard service's load callback.
package com.ixtarix.naturalsoccer;

/**
 * Receives a loaded leaderboard.
 */
public interface LeaderboardCallback {
    void onLoaded(Leaderboard board);
}

// Stand-in for the online leaderboard service: it lists the scores submitted in this run.
package com.ixtarix.naturalsoccer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every submitted score, per mode, under the player name "YOU". There are no other players,
 * so all board types list the same scores.
 */
public class ScoreService {
    public enum Mode {
        CHALLENGE
    }

    private final Map<Mode, List<Integer>> scores = new EnumMap<>(Mode.class);

    public void submitScore(Mode mode, int score, boolean friendsOnly) throws ScoreException {
        if (score < 0) {
            throw new ScoreException("negative score: " + score);
        }
        if (!scores.containsKey(mode)) {
            scores.put(mode, new ArrayList<Integer>());
        }
        scores.get(mode).add(score);
    }

    public Leaderboard.BoardType[] boardTypes() {
        return Leaderboard.BoardType.values();
    }

    /** Answers at once with the best max scores of the mode, ranked from 1. */
    public void fetchScores(Mode mode, Leaderboard.BoardType type, int max, LeaderboardCallback callback) {
        List<Integer> sorted = new ArrayList<>(scores.getOrDefault(mode, new ArrayList<>()));
        sorted.sort(Collections.reverseOrder());
        List<LeaderboardEntry> entries = new ArrayList<>();
        for (int i = 0; i < sorted.size() && i < max; i++) {
            entries.add(new LeaderboardEntry(i + 1, "YOU", sorted.get(i)));
        }
        callback.onLoaded(new Leaderboard(entries));
    }
}

package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A challenge run: the user's team plays one level after another against rising opponents. A win
 * scores the level's multiplier times the goal difference, a draw goes on to the next level, a loss
 * or a quit match ends it, and winning the last level adds the win bonus.
 */
public class ChallengeState {
    public static final int WIN_BONUS = 300;
    private static final String PREFERENCES = "challenge-progress";

    public final List<ChallengeResult> results = new ArrayList<>();
    private final ChallengeTeam champion;
    private final List<ChallengeLevel> levels = new ArrayList<>();
    private boolean abandoned;
    private boolean prepared;

    public ChallengeState(TacticsLoader tactics, ChallengeTeam champion, List<ChallengeTeam> opponents) {
        this.champion = champion;
        for (ChallengeTeam opponent : opponents)
            levels.add(new ChallengeLevel(levels.size() + 1, champion, opponent));
        prepare();
    }

    /** Lost, abandoned, or every level played. */
    public boolean isFinished() {
        return abandoned || isLost() || results.size() == levels.size();
    }

    /** Every level played and the last one won. */
    public boolean isWon() {
        return results.size() == levels.size() && !results.isEmpty()
                && results.get(results.size() - 1).difference() > 0;
    }

    private boolean isLost() {
        return !results.isEmpty() && results.get(results.size() - 1).difference() < 0;
    }

    public int levelsPlayed() {
        return results.size();
    }

    /** The next level to play. */
    public ChallengeLevel currentLevel() {
        return levels.get(results.size());
    }

    /** The levels not played yet, in order. */
    public List<ChallengeLevel> pendingLevels() {
        return levels.subList(results.size(), levels.size());
    }

    /** The user's team. */
    public ChallengeTeam currentTeam() {
        return champion;
    }

    public int score() {
        int score = 0;
        for (ChallengeResult result : results)
            score += result.score();
        return isWon() ? score + WIN_BONUS : score;
    }

    /** Records the match of the current level; home is the user's team. */
    public void recordMatch(MatchResult result, ChallengeTeam opponent) {
        results.add(new ChallengeResult(opponent, results.size() + 1, result.home.goals, result.away.goals));
    }

    /** A quit match: the challenge is over, not won. */
    public void abandon() {
        abandoned = true;
    }

    /**
     * On the first call, takes back the progress saveProgress kept, if this state has no results yet.
     * The constructor makes that call, so the page sees a restored challenge from its first show.
     */
    public void prepare() {
        if (prepared)
            return;
        prepared = true;
        Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
        if (!results.isEmpty() || !prefs.contains("results"))
            return;
        int count = prefs.getInteger("results");
        for (int i = 0; i < count; i++) {
            int level = prefs.getInteger("level" + i);
            results.add(new ChallengeResult(levels.get(level - 1).team(), level,
                    prefs.getInteger("goalsFor" + i), prefs.getInteger("goalsAgainst" + i)));
        }
        abandoned = prefs.getBoolean("abandoned");
    }

    public void saveProgress(Services services) {
        Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
        prefs.clear();
        prefs.putInteger("results", results.size());
        for (int i = 0; i < results.size(); i++) {
            ChallengeResult result = results.get(i);
            prefs.putInteger("level" + i, result.level);
            prefs.putInteger("goalsFor" + i, result.goalsFor);
            prefs.putInteger("goalsAgainst" + i, result.goalsAgainst);
        }
        prefs.putBoolean("abandoned", abandoned);
        prefs.flush();
    }

    /** Forgets the saved progress, so the next visit starts a new challenge. */
    public void discard() {
        Preferences prefs = Gdx.app.getPreferences(PREFERENCES);
        prefs.clear();
        prefs.flush();
    }
}

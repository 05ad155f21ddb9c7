// Stand-in for the online sign-in, achievements and leaderboards service: everything is kept in memory.
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;

import java.util.EnumSet;

/**
 * Sign-in, achievements, score tracking and leaderboards, kept in memory for this run. Sign-in
 * succeeds at once.
 */
public class AchievementsService {

    /** A client that can show the achievements. */
    public interface Client {
        boolean isReady();

        void show(Object caller);
    }

    /** The unlocked achievements. */
    public static class AchievementSet {
        private final EnumSet<AchievementType.Achievement> unlocked = EnumSet.noneOf(AchievementType.Achievement.class);

        public void unlock(AchievementType.Achievement a) {
            unlocked.add(a);
        }

        public boolean isUnlocked(AchievementType.Achievement a) {
            return unlocked.contains(a);
        }
    }

    /** Counts the results of a challenge run. */
    public static class ScoreTracker {
        public int wins;
        public int losses;
        public int draws;
        public int goalsFor;
        public int goalsAgainst;
        public boolean finished;

        public void recordWin(int goalsFor, int goalsAgainst) {
            wins++;
            addGoals(goalsFor, goalsAgainst);
        }

        public void recordLoss(int goalsFor, int goalsAgainst) {
            losses++;
            addGoals(goalsFor, goalsAgainst);
        }

        public void recordDraw(int goals) {
            draws++;
            addGoals(goals, goals);
        }

        public void finish() {
            finished = true;
        }

        private void addGoals(int scored, int conceded) {
            goalsFor += scored;
            goalsAgainst += conceded;
        }
    }

    private boolean signedIn;
    private final AchievementSet achievementSet = new AchievementSet();
    private final ScoreTracker scoreTracker = new ScoreTracker();
    private final ScoreService scoreService = new ScoreService();

    /** Ready only once signed in. */
    private final Client client = new Client() {
        @Override
        public boolean isReady() {
            return signedIn;
        }

        @Override
        public void show(Object caller) {
            logUnlocked();
        }
    };

    /** The platform's own client, always there. */
    private final Client platformClient = new Client() {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void show(Object caller) {
            logUnlocked();
        }
    };

    public boolean isAvailable() {
        return true;
    }

    public Client getClient() {
        return client;
    }

    public Client getPlatformClient() {
        return platformClient;
    }

    public boolean isSignInSupported() {
        return true;
    }

    public boolean canSignIn() {
        return true;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void signIn() {
        signedIn = true;
    }

    public String leaderboardLabel() {
        return "LEADERBOARDS";
    }

    public AchievementSet achievementSet() {
        return achievementSet;
    }

    public ScoreTracker scoreTracker() {
        return scoreTracker;
    }

    public ScoreService scoreService() {
        return scoreService;
    }

    private void logUnlocked() {
        StringBuilder sb = new StringBuilder();
        for (AchievementType.Achievement a : AchievementType.Achievement.values()) {
            if (achievementSet.isUnlocked(a)) {
                sb.append(sb.length() == 0 ? "" : ", ").append(a.name());
            }
        }
        String text = "unlocked: " + (sb.length() == 0 ? "none" : sb);
        Gdx.app.log("Achievements", text);
    }
}

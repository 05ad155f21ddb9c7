package com.ixtarix.naturalsoccer;

/** The result of one played challenge level, from the user's side. */
public class ChallengeResult {
    public final ChallengeTeam opponent;
    public final int level, goalsFor, goalsAgainst;

    public ChallengeResult(ChallengeTeam opponent, int level, int goalsFor, int goalsAgainst) {
        this.opponent = opponent;
        this.level = level;
        this.goalsFor = goalsFor;
        this.goalsAgainst = goalsAgainst;
    }

    public int difference() {
        return goalsFor - goalsAgainst;
    }

    public int multiplier() {
        return multiplierFor(level);
    }

    /** The level's multiplier times the goal difference for a win, else 0. */
    public int score() {
        return difference() > 0 ? multiplier() * difference() : 0;
    }

    /** The points per goal of difference at a level (numbered from 1): the level itself. */
    public static int multiplierFor(int level) {
        return level;
    }
}

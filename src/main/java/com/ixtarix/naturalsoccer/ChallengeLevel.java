package com.ixtarix.naturalsoccer;

/** One level of the challenge: the user's team at home against the level's opponent. */
public class ChallengeLevel implements MatchPairing {
    private final int number;
    private final ChallengeTeam home, team;

    public ChallengeLevel(int number, ChallengeTeam home, ChallengeTeam team) {
        this.number = number;
        this.home = home;
        this.team = team;
    }

    /** The level's number, from 1. */
    public int number() {
        return number;
    }

    /** The opponent. */
    public ChallengeTeam team() {
        return team;
    }

    @Override
    public ChallengeTeam getHomeTeam() {
        return home;
    }

    @Override
    public ChallengeTeam getAwayTeam() {
        return team;
    }
}

package com.ixtarix.naturalsoccer;

/** The two teams of a match. */
public interface MatchPairing {
    Team getHomeTeam();

    Team getAwayTeam();
}

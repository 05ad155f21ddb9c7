/*
 * Pairs a home and an away team for one league match; the result is assigned from outside, and
 * isPlayed reports whether it has been.
 */
package com.ixtarix.naturalsoccer;

/** One league match; result stays null until it is played. */
public class Fixture implements MatchPairing {
    public final Team homeTeam, awayTeam;
    public MatchResult result;

    public Fixture(Team homeTeam, Team awayTeam) {
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
    }

    public boolean isPlayed() {
        return result != null;
    }

    @Override
    public Team getHomeTeam() {
        return homeTeam;
    }

    @Override
    public Team getAwayTeam() {
        return awayTeam;
    }
}

package com.ixtarix.naturalsoccer;

/** Keeps both teams' statistics and how long each team has had the ball. */
public class StatisticsTracker {
    private final Team home, away;
    private final MatchStatistics homeStats = new MatchStatistics();
    private final MatchStatistics awayStats = new MatchStatistics();
    private float homePossession, awayPossession;

    public StatisticsTracker(Team home, Team away) {
        this.home = home;
        this.away = away;
    }

    public MatchStatistics statsFor(Team team) {
        return team == home ? homeStats : awayStats;
    }

    /** Percent of the possession time; 50 each before any is counted, the two always sum to 100. */
    public int possessionOf(Team team) {
        float total = homePossession + awayPossession;
        int homePercent = total > 0 ? Math.round(100 * homePossession / total) : 50;
        return team == home ? homePercent : 100 - homePercent;
    }

    public void goal(Team team) {
        statsFor(team).add(MatchStatistics.Stat.GOALS, 1);
    }

    public void possession(Team team, float seconds) {
        if (team == home) {
            homePossession += seconds;
        } else {
            awayPossession += seconds;
        }
    }

    public int goals(Team team) {
        return statsFor(team).get(MatchStatistics.Stat.GOALS);
    }
}

package com.ixtarix.naturalsoccer;

/** Final score of a match, from the home team's side first. */
public class MatchResult {
    public static class Side {
        public int goals;
    }

    public final Side home = new Side();
    public final Side away = new Side();

    public MatchResult(int homeGoals, int awayGoals) {
        home.goals = homeGoals;
        away.goals = awayGoals;
    }
}

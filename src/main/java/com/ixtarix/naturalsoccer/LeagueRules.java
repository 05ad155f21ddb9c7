package com.ixtarix.naturalsoccer;

/** How many times each pair meets and what a win and a draw are worth. */
public class LeagueRules {
    public int numberOfLegs = 2, pointsForWin = 3, pointsForDraw = 1;
}

package com.ixtarix.naturalsoccer;

/** The sides of the next match and the tactic each side lines up in (0 home, 1 away). */
public class MatchSetup {
    public final int sideCount = 2;
    public final Tactic[] tactics = new Tactic[2];
}

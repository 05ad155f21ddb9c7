package com.ixtarix.naturalsoccer;

/** How much the match helps a player keep the ball, one level per dribbling setting. */
public enum DribbleAssist {
    TIGHT, NATURAL, UNASSISTED;

    static DribbleAssist of(PlayerTeams.Dribbling d) {
        return values()[d.ordinal()];
    }
}

package com.ixtarix.naturalsoccer;

import java.util.ArrayList;
import java.util.List;

/** The fixtures played on one round of the schedule; index is its 0-based place in it. */
public class MatchDay {
    public final int index;
    private final List<Fixture> matches = new ArrayList<>();

    public MatchDay(int index) {
        this.index = index;
    }

    public int getNumber() {
        return index + 1;
    }

    public List<Fixture> getMatches() {
        return matches;
    }
}

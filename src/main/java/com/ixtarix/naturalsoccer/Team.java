package com.ixtarix.naturalsoccer;

import java.util.ArrayList;
import java.util.List;

/**
 * A named team in its kit colours with its players. human marks the team a person plays (the
 * league's own team, or a side given to a player at kick-off).
 */
public class Team<P extends Player> {
    public String name;
    public TeamColors colors;
    public final List<P> players = new ArrayList<>();
    public boolean human;

    public boolean isHuman() {
        return human;
    }

    public TeamColors getKit() {
        return colors;
    }
}

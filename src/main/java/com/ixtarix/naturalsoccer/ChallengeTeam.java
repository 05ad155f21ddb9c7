package com.ixtarix.naturalsoccer;

import java.util.List;

/** A team read from the team data; lineup is its players in lineup order. */
public class ChallengeTeam extends Team<Player> {
    public TeamColors awayColors;
    public final List<Player> lineup = players;

    public Player newPlayer() {
        return new Player();
    }
}

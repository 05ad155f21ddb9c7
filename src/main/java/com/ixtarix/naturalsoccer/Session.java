/*
 * Holds a game context's current user, tactic and lock flag. The owner starts as entry 0 of
 * getPlayers, which is the keyboard player. getTacticList reads database/tactics on first use,
 * keeps the result and turns a read failure into a GdxRuntimeException. getUserTeam falls back to
 * the first database team when no challenge is running.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/** Who plays, with which tactic and team. */
public class Session {
    private final GameContext context;
    public User owner;
    public Tactic tactic;
    public boolean locked;
    private TacticsLoader tactics;

    public Session(GameContext context) {
        this.context = context;
        owner = PlatformInfo.getInstance().getPlayers().get(0);
    }

    /** The challenge's team while a challenge is on, else the league's own team. */
    public ChallengeTeam getUserTeam() {
        return context.challengeState != null ? context.challengeState.currentTeam() : context.game.services.teamDatabase.teams[0];
    }

    public TacticsLoader getTacticList() {
        if (tactics == null) {
            try (InputStream in = Gdx.files.internal("database/tactics").read()) {
                tactics = new TacticsLoader(context.game.services.teamDatabase, in);
            } catch (IOException e) {
                throw new GdxRuntimeException(e);
            }
        }
        return tactics;
    }

    public boolean isLocked() {
        return locked;
    }
}

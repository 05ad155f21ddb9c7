/*
 * Keeps one process-wide instance that reports the device type from libGDX and holds one
 * HumanPlayer per input source. The keyboard player is fixed and numbered 0; each controller gets
 * a player the first time getPlayers sees it. All players share one ButtonMappings:
 * setButtonMappings swaps it on every existing player, and new pad players take the current one.
 * poll reads every player once per frame through getPlayers.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** The machine the game runs on and the people playing at it. */
public class PlatformInfo {
    private static final PlatformInfo instance = new PlatformInfo();
    private ButtonMappings mappings = new ButtonMappings();
    private final HumanPlayer keyboard = new HumanPlayer(0, null, mappings);
    /**
     * Keys on the Controller object itself, so a pad keeps its player for as long as Controllers
     * returns the same object.
     */
    private final Map<Controller, HumanPlayer> pads = new IdentityHashMap<>();

    public static PlatformInfo getInstance() {
        return instance;
    }

    public boolean isTouch() {
        return Gdx.app.getType() == ApplicationType.Android || Gdx.app.getType() == ApplicationType.iOS;
    }

    public boolean isDesktop() {
        return Gdx.app.getType() == ApplicationType.Desktop || Gdx.app.getType() == ApplicationType.HeadlessDesktop;
    }

    /** The keyboard first, then one player for each connected controller. */
    public List<User> getPlayers() {
        List<User> players = new ArrayList<>();
        players.add(keyboard);
        for (Controller controller : Controllers.getControllers()) {
            HumanPlayer player = pads.get(controller);
            if (player == null) {
                // Numbers follow creation order. Entries are never removed, so a later new pad
                // gets the next number and never reuses an old one.
                player = new HumanPlayer(pads.size() + 1, controller, mappings);
                pads.put(controller, player);
            }
            players.add(player);
        }
        return players;
    }

    public void setButtonMappings(ButtonMappings mappings) {
        this.mappings = mappings;
        keyboard.mappings = mappings;
        for (HumanPlayer player : pads.values()) {
            player.mappings = mappings;
        }
    }

    /** Reads every player's buttons for this frame. */
    void poll() {
        for (User player : getPlayers()) {
            player.poll();
        }
    }
}

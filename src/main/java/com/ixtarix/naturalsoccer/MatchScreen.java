package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Plays a match between a pairing's teams and tells its listener the result once the match stops
 * running. While the match is playing (or replaying) the menus are hidden and the input is the
 * match's; ESC or a player's pause button pauses it and opens the pause menu.
 */
public class MatchScreen {
    private final GameContext context;
    public final MatchSetup setup = new MatchSetup();
    public MatchState game;
    public MatchPairing pairing;
    private MatchResultListener listener;
    private boolean active;
    private SpriteBatch batch;

    public final InputProcessor inputProcessor = new InputAdapter() {
        @Override
        public boolean keyDown(int keycode) {
            if (keycode == Keys.ESCAPE) {
                pause();
                return true;
            }
            return MatchEngine.keyDown(game, keycode);
        }
    };

    public MatchScreen(GameContext context) {
        this.context = context;
    }

    /** Kicks off pairing's match; the match already being played just goes on. */
    public void startMatch(MatchPairing pairing, MatchResultListener listener) {
        if (active && pairing == this.pairing) {
            return;
        }
        this.pairing = pairing;
        this.listener = listener;
        MatchContext matchContext = new MatchContext(pairing instanceof ChallengeLevel ? MatchContext.Mode.CHALLENGE
                : MatchContext.Mode.LEAGUE);
        matchContext.options.overscanSupported = context.game.services.config.overscanSupported;
        context.game.settings.apply(matchContext);
        pairing.getHomeTeam().human = context.game.playerTeams.getPlayers(0).length > 0;
        pairing.getAwayTeam().human = context.game.playerTeams.getPlayers(1).length > 0;
        game = new MatchState(pairing, matchContext);
        active = true;
        context.hideMenus();
        HowToPlayMenu howToPlay = context.menus.howToPlayMenu;
        if (HowToPlayMenu.isAvailable() && !howToPlay.seenOnce) {
            // Before the first match of a run the how-to-play page shows; advance() kicks off.
            game.setState(game.states.paused);
            howToPlay.showingFromGame = true;
            context.navigate(howToPlay, new Runnable() {
                @Override
                public void run() {
                    kickOff();
                }
            });
        } else {
            kickOff();
        }
    }

    private void kickOff() {
        context.closeMenu(context.menus.howToPlayMenu);
        game.setState(game.states.playing);
        Gdx.input.setInputProcessor(inputProcessor);
        Gdx.input.setCursorCatched(true);
    }

    public void pause() {
        game.setState(game.states.paused);
        Gdx.input.setInputProcessor(context.getStage());
        Gdx.input.setCursorCatched(false);
        context.navigate(context.menus.pauseScreens.pauseMenu);
    }

    public boolean isPaused() {
        return active && game.getState() == game.states.paused;
    }

    /** True while the match is played or replayed, when no menu shows. */
    public boolean isPlaying() {
        return active && (game.getState() == game.states.playing || game.getState() == game.states.replay);
    }

    void render(float delta) {
        if (!active) {
            return;
        }
        game.update(delta);
        // ESC reaches the input processor; a controller's pause button is read here.
        for (User player : PlatformInfo.getInstance().getPlayers()) {
            if (isPlaying() && ((HumanPlayer) player).controller != null && player.isPressed(User.Action.PAUSE)) {
                pause();
            }
        }
        if (!game.isRunning()) {
            active = false;
            MatchResultListener done = listener;
            listener = null;
            if (done != null) {
                done.onMatchResult(pairing, game.pendingResult);
            } else {
                context.refreshState();
            }
            return;
        }
        if (batch == null) {
            batch = new SpriteBatch();
        }
        batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.begin();
        MatchEngine.draw(game, batch, context.getSkin().getFont("default"), Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();
    }
}

package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * What every page reaches: the game, the menus, the session, the modes' state, the match screen,
 * and the page history. navigate shows a page; goBack returns to the one below it.
 */
public class GameContext {
    public final SoccerGame game;
    public MenuRegistry menus;
    public final Session session;
    public ChallengeState challengeState;
    public League league;
    public final MatchScreen matchScreen;
    /** Seconds the current page has been shown. */
    public float elapsed;

    private final Stage stage;
    private final Skin skin;
    private final MenuBuilder menuBuilder;
    private final Analytics events = new Analytics();
    private final Deque<BaseMenu> history = new ArrayDeque<>();
    private final Deque<BaseMenu> savedHistory = new ArrayDeque<>();
    private BaseMenu current;
    private BaseMenu savedCurrent;
    private Object currentData;

    public GameContext(SoccerGame game, Stage stage, Skin skin) {
        this.game = game;
        this.stage = stage;
        this.skin = skin;
        menuBuilder = new MenuBuilder(this, stage, skin);
        session = new Session(this);
        matchScreen = new MatchScreen(this);
    }

    public MenuBuilder getMenuBuilder() {
        return menuBuilder;
    }

    public Skin getSkin() {
        return skin;
    }

    public Stage getStage() {
        return stage;
    }

    public Analytics getEvents() {
        return events;
    }

    public BaseMenu getCurrentMenu() {
        return current;
    }

    BaseMenu previousMenu() {
        return history.peek();
    }

    public void navigate(BaseMenu menu) {
        navigate(menu, null);
    }

    /**
     * Shows menu, handing it data. A page already in the history is gone back to, not shown twice;
     * null goes back. While a match is paused no page is kept: going back is to the pause menu.
     */
    public void navigate(BaseMenu menu, Object data) {
        if (menu == null) {
            goBack();
            return;
        }
        if (history.contains(menu)) {
            while (history.pop() != menu) {
            }
        } else if (current != null && current != menu && !matchScreen.isPaused()) {
            history.push(current);
        }
        show(menu, data);
    }

    /**
     * Back to the page below; with none, on with what the current page was navigated with (the
     * kick-off), else the pause menu while a match is paused, else the main menu.
     */
    public void goBack() {
        if (!history.isEmpty()) {
            show(history.pop(), null);
        } else if (currentData instanceof Runnable) {
            ((Runnable) currentData).run();
        } else {
            show(matchScreen.isPaused() ? menus.pauseScreens.pauseMenu : menus.mainMenu, null);
        }
    }

    /** Runs what the current page was navigated with, when the page is ready. */
    public void advance() {
        if (current != null && current.isReady() && currentData instanceof Runnable) {
            ((Runnable) currentData).run();
        }
    }

    /** Back to the page below the challenge page. */
    public void closeChallenge() {
        BaseMenu page = menus.challengeScreens.challengePage;
        if (history.contains(page)) {
            while (history.pop() != page) {
            }
        }
        goBack();
    }

    /** Takes menu off the screen without showing another; it is not gone back to. */
    void closeMenu(BaseMenu menu) {
        if (current == menu) {
            current.dispose();
            current = null;
        }
    }

    /** At kick-off: remembers the pages and takes them off the screen. */
    void hideMenus() {
        savedCurrent = current;
        savedHistory.clear();
        savedHistory.addAll(history);
        history.clear();
        if (current != null) {
            closeMenu(current);
        }
    }

    /** After a match: the pages and the input return to what was there before kick-off. */
    public void refreshState() {
        history.clear();
        history.addAll(savedHistory);
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCursorCatched(false);
        if (current != null) {
            current.dispose();
            current = null;
        }
        if (savedCurrent != null) {
            show(savedCurrent, null);
        }
    }

    public void post(Runnable runnable) {
        Gdx.app.postRunnable(runnable);
    }

    boolean menusVisible() {
        return current != null && !matchScreen.isPlaying();
    }

    void update(float delta) {
        menuBuilder.setVisible(menusVisible());
        if (menusVisible()) {
            elapsed += delta;
            menuBuilder.update(delta);
            if (current != null) {
                current.update(delta);
            }
        }
    }

    private void show(BaseMenu menu, Object data) {
        if (current != null) {
            current.dispose();
        }
        current = menu;
        currentData = data;
        for (User player : PlatformInfo.getInstance().getPlayers()) {
            player.hold();
        }
        elapsed = 0;
        menuBuilder.begin(menu);
        menu.populate(menuBuilder, data);
        if (menu.footerText != null) {
            menuBuilder.setFooter(menu.footerText);
        }
        menuBuilder.end();
    }
}

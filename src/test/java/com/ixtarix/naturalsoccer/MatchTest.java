package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class MatchTest extends GameTest {
    private static final String IMAGE = HowToPlayMenu.imagePath;
    private final List<MatchResult> results = new ArrayList<>();
    private Team home, away;

    @AfterEach
    void restoreImage() {
        HowToPlayMenu.imagePath = IMAGE;
    }

    private void startFriendly(PlayerTeams.Side side) {
        context.menus.howToPlayMenu.seenOnce = true;
        kickOff(side);
    }

    /** A friendly between the first two database teams, side given to the keyboard player. */
    private void kickOff(PlayerTeams.Side side) {
        home = game.services.teamDatabase.teams[0];
        away = game.services.teamDatabase.teams[1];
        game.playerTeams.setTeams(Map.of(PlatformInfo.getInstance().getPlayers().get(0), side));
        context.navigate(context.menus.mainMenu);
        context.matchScreen.startMatch(new MatchPairing() {
            public Team getHomeTeam() { return home; }
            public Team getAwayTeam() { return away; }
        }, (pairing, result) -> {
            results.add(result);
            context.refreshState();
        });
    }

    private MatchState match() {
        return context.matchScreen.game;
    }

    private void matchKey(int keycode) {
        context.matchScreen.inputProcessor.keyDown(keycode);
    }

    /** Opens the pause menu and clicks its item at index. */
    private void pauseItem(int index) {
        matchKey(Keys.ESCAPE);
        assertSame(context.menus.optionsScreens.pauseMenu, current());
        frames(1, 0.1f);
        BaseMenu.click(context.menus.optionsScreens.pauseMenu.buttonList.getChildren().get(index));
    }

    @Test
    void challengeMatchShowsHowToPlayThenPlaysToFullTimeWithKeyGoals() {
        context.navigate(context.menus.navigationScreens.challengePage);
        frames(1, 0.1f);
        BaseMenu.click(context.menus.navigationScreens.challengePage.buttonRow.getChildren().first());
        assertSame(context.menus.navigationScreens.opponentTactics, current());
        select(MenuBuilder.ButtonSlot.A);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        assertSame(context.menus.howToPlayMenu, current());
        assertTrue(context.menus.howToPlayMenu.showingFromGame);
        frames(295, 0.1f);
        assertSame(context.menus.howToPlayMenu, current());
        assertEquals(0, match().clock);
        frames(10, 0.1f);
        assertNull(current());
        assertTrue(context.matchScreen.isPlaying());
        matchKey(Keys.NUM_1);
        matchKey(Keys.NUM_2);
        matchKey(Keys.NUM_1);
        frames(2990, 0.1f);
        assertTrue(context.matchScreen.isPlaying());
        frames(20, 0.1f);
        assertFalse(context.matchScreen.isPlaying());
        ChallengeResult result = context.challengeState.results.get(0);
        assertEquals(2, result.goalsFor);
        assertEquals(1, result.goalsAgainst);
        assertSame(context.menus.navigationScreens.challengePage, current());
        assertTrue(context.menusVisible());
    }

    @Test
    void withoutHowToPlayImageFriendlyKicksOffAtOnceWithDurationSpeedAndHumanSide() {
        game.settings.duration = PlayerTeams.Duration._2X1;
        game.settings.gameSpeed = PlayerTeams.GameSpeed._150;
        HowToPlayMenu.imagePath = "gfx/none.png";
        kickOff(PlayerTeams.Side.AWAY);
        assertFalse(home.isHuman());
        assertTrue(away.isHuman());
        assertNull(current());
        frames(100, 0.1f);
        assertEquals(15, match().clock, 0.01f);
        matchKey(Keys.NUM_2);
        frames(310, 0.1f);
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).home.goals);
        assertEquals(1, results.get(0).away.goals);
        assertSame(context.menus.mainMenu, current());
    }

    @Test
    void statisticsShowGoalsAndPossessionInKitColours() {
        startFriendly(PlayerTeams.Side.HOME);
        frames(1, 3f);
        matchKey(Keys.NUM_1);
        frames(1, 1f);
        pauseItem(2);
        assertSame(context.menus.optionsScreens.matchStatistics, current());
        List<String> texts = new ArrayList<>();
        Table table = (Table) context.getMenuBuilder().getContent().getChildren().first();
        for (Actor actor : table.getChildren()) {
            texts.add(((Label) actor).getText().toString());
        }
        assertEquals(List.of(home.name, "", away.name, "1", "GOALS", "0", "75", "POSSESSION", "25"), texts);
        assertEquals(TeamPalette.colorFor(home.getKit()).add(Color.GRAY), table.getChildren().get(0).getColor());
        assertEquals(TeamPalette.colorFor(away.getKit()).add(Color.GRAY), table.getChildren().get(2).getColor());
        select(MenuBuilder.ButtonSlot.B);
        assertSame(context.menus.optionsScreens.pauseMenu, current());
    }

    @Test
    void pauseMenuItemsReachTheirScreensAndQuittingDeliversNull() {
        startFriendly(PlayerTeams.Side.HOME);
        frames(10, 0.1f);
        pauseItem(0);
        assertSame(match().states.replay, match().getState());
        assertNull(current());
        frames(31, 0.1f);
        assertSame(match().states.playing, match().getState());

        pauseItem(3);
        assertSame(context.menus.optionsScreens.controlsOptions, current());
        select(MenuBuilder.ButtonSlot.B);
        key(Keys.ESCAPE);
        assertSame(context.menus.optionsScreens.pauseMenu, current());
        float clock = match().clock;
        frames(10, 0.1f);
        assertEquals(clock, match().clock);
        select(MenuBuilder.ButtonSlot.B);
        assertTrue(context.matchScreen.isPlaying());
        assertFalse(context.menusVisible());

        pauseItem(4);
        assertSame(context.menus.confirmMenu, current());
        select(MenuBuilder.ButtonSlot.B);
        key(Keys.ESCAPE);
        assertSame(context.menus.optionsScreens.pauseMenu, current());
        frames(1, 0.1f);
        BaseMenu.click(context.menus.optionsScreens.pauseMenu.buttonList.getChildren().get(4));
        select(MenuBuilder.ButtonSlot.A);
        frames(1, 0.1f);
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertSame(context.menus.mainMenu, current());
    }

    @Test
    void tacticsFromThePauseMenuGoToTheHumanTeamsSlot() {
        startFriendly(PlayerTeams.Side.AWAY);
        pauseItem(1);
        OpponentTacticsMenu tactics = context.menus.navigationScreens.opponentTactics;
        assertSame(tactics, current());
        select(MenuBuilder.ButtonSlot.B);
        assertSame(context.menus.optionsScreens.pauseMenu, current());
        assertNull(context.matchScreen.setup.tactics[1]);

        frames(1, 0.1f);
        BaseMenu.click(context.menus.optionsScreens.pauseMenu.buttonList.getChildren().get(1));
        key(Keys.RIGHT);
        select(MenuBuilder.ButtonSlot.A);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        assertSame(context.session.getTacticList().list.get(1), context.matchScreen.setup.tactics[1]);
        assertNull(context.matchScreen.setup.tactics[0]);
        assertSame(context.menus.optionsScreens.pauseMenu, current());
        assertTrue(context.matchScreen.isPaused());
    }
}

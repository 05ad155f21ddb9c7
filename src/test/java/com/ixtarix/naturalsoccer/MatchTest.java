/*
 * Drives a headless game from the menus into the league's next match, then checks the match clock,
 * goals, statistics, pause menu and tactics. Each test starts with playNextMatch, which presses
 * keys through the menus to the team-select page, holds a side for one frame, confirms with slot A
 * and returns the Fixture the match screen was given. Later steps send keys straight to the match
 * screen's input processor or click pause-menu items by index. Setup marks the how-to-play page as
 * seen, and teardown puts back the static image path that one test changes, because a static field
 * outlives each test.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The league's next match, kicked off as a player does: PLAY, LEAGUE, PLAY NEXT MATCH, a side, NEXT. */
class MatchTest extends GameTest {
    /**
     * Read once when the class loads, so restoreImage can put back the static path after a test
     * has replaced it.
     */
    private static final String IMAGE = HowToPlayMenu.imagePath;

    @BeforeEach
    void seenHowToPlay() {
        context.menus.howToPlayMenu.seenOnce = true;
    }

    @AfterEach
    void restoreImage() {
        HowToPlayMenu.imagePath = IMAGE;
    }

    /** The keyboard player holds arrow (LEFT: home, RIGHT: away) on the team-select page; the pad, when plugged, padX. */
    private Fixture playNextMatch(int arrow, float padX) {
        key(Keys.D);
        key(Keys.RIGHT);
        key(Keys.D);
        key(Keys.D);
        assertSame(context.menus.teamSelectMenu, current());
        // The arrow and the pad axis are held for a single 0.1 s frame and then released, so later
        // frames do not keep moving a side.
        keys.add(arrow);
        axes[1] = padX;
        frames(1, 0.1f);
        keys.clear();
        axes[1] = 0;
        select(MenuBuilder.ButtonSlot.A);
        // Cast from the screen's pairing; a league match is expected to carry a Fixture, and any
        // other type fails the test with a ClassCastException.
        return (Fixture) context.matchScreen.pairing;
    }

    private MatchState match() {
        return context.matchScreen.game;
    }

    private void matchKey(int keycode) {
        // Goes straight to the match screen's processor, so the key reaches the match rather than
        // whichever menu has focus.
        context.matchScreen.inputProcessor.keyDown(keycode);
    }

    /** Opens the pause menu and clicks its item at index. */
    private void pauseItem(int index) {
        matchKey(Keys.ESCAPE);
        assertSame(context.menus.pauseScreens.pauseMenu, current());
        frames(1, 0.1f);
        BaseMenu.click(context.menus.pauseScreens.pauseMenu.buttonList.getChildren().get(index));
    }

    @Test
    void withoutHowToPlayImageTheMatchKicksOffAtOnceWithDurationSpeedAndHumanSide() {
        game.settings.duration = PlayerTeams.Duration._2X1;
        game.settings.gameSpeed = PlayerTeams.GameSpeed._150;
        HowToPlayMenu.imagePath = "gfx/none.png";
        context.menus.howToPlayMenu.seenOnce = false;
        Fixture fixture = playNextMatch(Keys.RIGHT, 0);
        assertFalse(fixture.homeTeam.isHuman());
        assertTrue(fixture.awayTeam.isHuman());
        assertNull(current());
        frames(100, 0.1f);
        // 100 frames of 0.1 s give 10 s of real time, and at the 150 speed the match clock
        // advances 1.5 times as fast: 10 × 1.5 = 15.
        assertEquals(15, match().clock, 0.01f);
        // NUM_2 scores for the away side, which this test made human.
        matchKey(Keys.NUM_2);
        // The added 310 frames carry the match to its end, after which the result is stored and
        // the league hub returns.
        frames(310, 0.1f);
        assertEquals(0, fixture.result.home.goals);
        assertEquals(1, fixture.result.away.goals);
        assertSame(context.menus.leagueHubMenu, current());
    }

    @Test
    void statisticsShowGoalsAndPossessionInKitColours() {
        playNextMatch(Keys.LEFT, 0);
        Team home = match().match.teams[0];
        Team away = match().match.teams[1];
        // One 3 s frame credits home, since possession starts at side 0. The home goal then hands
        // the ball to away, and one 1 s frame credits away. That gives 3:1, shown as 75 and 25,
        // whatever the random switch does, because it only acts after each frame's time is
        // credited.
        frames(1, 3f);
        matchKey(Keys.NUM_1);
        frames(1, 1f);
        pauseItem(2);
        assertSame(context.menus.pauseScreens.matchStatistics, current());
        List<String> texts = new ArrayList<>();
        // The statistics table is the content's first child, and its labels run row by row: home
        // name, blank, away name, then value, title, value for each statistic.
        Table table = (Table) context.getMenuBuilder().getContent().getChildren().first();
        for (Actor actor : table.getChildren()) {
            texts.add(((Label) actor).getText().toString());
        }
        assertEquals(List.of(home.name, "", away.name, "1", "GOALS", "0", "75", "POSSESSION", "25"), texts);
        // The expected name colour is the kit colour plus grey, added channel by channel and
        // clamped by Color.add.
        assertEquals(TeamPalette.colorFor(home.getKit()).add(Color.GRAY), table.getChildren().get(0).getColor());
        assertEquals(TeamPalette.colorFor(away.getKit()).add(Color.GRAY), table.getChildren().get(2).getColor());
        select(MenuBuilder.ButtonSlot.B);
        assertSame(context.menus.pauseScreens.pauseMenu, current());
    }

    @Test
    void pauseMenuItemsReachTheirScreensAndQuittingLeavesTheFixtureUnplayed() {
        Fixture fixture = playNextMatch(Keys.LEFT, 0);
        frames(10, 0.1f);
        pauseItem(0);
        // Item 0 starts the replay and closes the menus.
        assertSame(match().states.replay, match().getState());
        assertNull(current());
        // 31 frames, or 3.1 s, let the replay finish so play resumes.
        frames(31, 0.1f);
        assertSame(match().states.playing, match().getState());

        pauseItem(3);
        assertSame(context.menus.pauseScreens.controlsOptions, current());
        select(MenuBuilder.ButtonSlot.B);
        key(Keys.ESCAPE);
        assertSame(context.menus.pauseScreens.pauseMenu, current());
        float clock = match().clock;
        frames(10, 0.1f);
        // The clock must not move while the pause menu is open.
        assertEquals(clock, match().clock);
        select(MenuBuilder.ButtonSlot.B);
        assertTrue(context.matchScreen.isPlaying());
        assertFalse(context.menusVisible());

        pauseItem(4);
        assertSame(context.menus.confirmMenu, current());
        select(MenuBuilder.ButtonSlot.B);
        key(Keys.ESCAPE);
        assertSame(context.menus.pauseScreens.pauseMenu, current());
        frames(1, 0.1f);
        // Already on the pause menu, so item 4 is clicked directly instead of through pauseItem,
        // which would press ESC again.
        BaseMenu.click(context.menus.pauseScreens.pauseMenu.buttonList.getChildren().get(4));
        select(MenuBuilder.ButtonSlot.A);
        frames(1, 0.1f);
        // Quitting stores no result, and the league stays on its first match day.
        assertFalse(fixture.isPlayed());
        assertSame(context.league.schedule.getMatchDays().get(0), context.league.getCurrentMatchDay());
        assertSame(context.menus.leagueHubMenu, current());
    }

    /** Picks the next tactic on the tactics page that TACTICS opens, and confirms it. */
    private void nextTactic() {
        frames(1, 0.1f);
        BaseMenu.click(context.menus.pauseScreens.pauseMenu.buttonList.getChildren().get(1));
        key(Keys.RIGHT);
        select(MenuBuilder.ButtonSlot.A);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        assertSame(context.menus.pauseScreens.pauseMenu, current());
        assertTrue(context.matchScreen.isPaused());
    }

    @Test
    void tacticsFromThePauseMenuGoToTheHumanTeamsSlot() {
        playNextMatch(Keys.RIGHT, 0);
        pauseItem(1);
        assertSame(context.menus.challengeScreens.opponentTactics, current());
        select(MenuBuilder.ButtonSlot.B);
        assertSame(context.menus.pauseScreens.pauseMenu, current());
        // Backing out of the tactics page stores nothing in either slot.
        assertNull(context.matchScreen.setup.tactics[1]);

        nextTactic();
        assertSame(context.session.getTacticList().list.get(1), context.matchScreen.setup.tactics[1]);
        assertNull(context.matchScreen.setup.tactics[0]);
    }

    @Test
    void withBothTeamsHumanTacticsReturnToTheSideOfTheConfirmedTactic() throws Exception {
        plugPad();
        playNextMatch(Keys.LEFT, 1);
        assertTrue(match().match.teams[0].isHuman() && match().match.teams[1].isHuman());
        // ESC opens the pause menu itself, because nextTactic only clicks the TACTICS item.
        matchKey(Keys.ESCAPE);
        nextTactic();
        nextTactic();
        // Each call presses RIGHT once, yet the second ends on index 2: its RIGHT started from the
        // first pick, and both picks went to slot 1.
        assertSame(context.session.getTacticList().list.get(2), context.matchScreen.setup.tactics[1]);
        assertNull(context.matchScreen.setup.tactics[0]);
    }
}

/*
 * Drives the challenge mode through its menus on a headless game and checks what the player sees:
 * titles, footers, button slots and the texts of the content. Helpers walk the actor tree of the
 * menu frame to find hexagons by text and to flatten labels into one '|'-joined string, so
 * assertions compare whole screens at once. Most tests skip real matches and feed results straight
 * to the challenge page through result; only the first plays a match through tactics, the
 * how-to-play page and the match screen. The asserted footers and standings show a score of goal
 * difference times level, plus a win bonus.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixtarix.naturalsoccer.AchievementType.Achievement;
import com.ixtarix.naturalsoccer.MenuBuilder.ButtonSlot;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ChallengeTest extends GameTest {
    private ChallengeMenuPage page() {
        return context.menus.challengeScreens.challengePage;
    }

    /** PLAY > CHALLENGE, as the user gets there. */
    private void open() {
        // Clicking CHALLENGE on the play hub follows the user's path; after a quit leaves
        // challengeState null, this click is what starts a new challenge at level 1, as
        // quitAsksAndANewChallengeFollows checks.
        context.navigate(context.menus.playHubMenu);
        click("CHALLENGE");
    }

    private HexagonLabel hexagon(String text) {
        return find(context.getMenuBuilder().getContent(), text);
    }

    /**
     * Depth-first in child order, so the first matching hexagon in that order is returned; null
     * when none matches.
     */
    private HexagonLabel find(Actor actor, String text) {
        if (actor instanceof HexagonLabel && ((HexagonLabel) actor).getText().equals(text)) {
            return (HexagonLabel) actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                HexagonLabel found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String hexagon) {
        BaseMenu.click(hexagon(hexagon));
    }

    /** The texts on the frame's content, '#' for a badge, '|' between them. */
    private String content() {
        StringBuilder out = new StringBuilder();
        collect(context.getMenuBuilder().getContent(), out);
        return out.toString();
    }

    /**
     * A Label or TeamBadge ends the descent: its trimmed text, or '#', is written followed by '|',
     * and its own children, if any, are not visited. Inner line breaks survive the trim, as the
     * over messages show.
     */
    private void collect(Actor actor, StringBuilder out) {
        if (actor instanceof Label || actor instanceof TeamBadge) {
            out.append(actor instanceof Label ? ((Label) actor).getText().toString().trim() : "#").append('|');
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, out);
            }
        }
    }

    private String slot(ButtonSlot slot) {
        MenuItem item = context.getMenuBuilder().getButton(slot);
        // Null when the slot has no button, so a test can assert an empty slot.
        return item == null ? null : item.getLabel();
    }

    private String footer() {
        return context.getMenuBuilder().getFooter().toString();
    }

    /** The result of the current level, handed over as the match screen does after a match. */
    private void result(int home, int away) {
        // The level is read before the menus are hidden, giving the same level and result pair the
        // match screen hands over; since the menus are hidden first, the later title and footer
        // checks show that onMatchResult puts the page back by itself.
        ChallengeLevel level = context.challengeState.currentLevel();
        context.hideMenus();
        page().onMatchResult(level, new MatchResult(home, away));
    }

    /**
     * Runs the work posted to the headless application on this thread, so a screen opened that way
     * is current before the next assertion.
     */
    private void runPosted() {
        ((HeadlessApplication) Gdx.app).executeRunnables();
    }

    @Test
    void playsTheNextMatchThroughTacticsAndTheMatchScreen() {
        open();
        assertEquals(page(), current());
        assertEquals("CHALLENGE » LEVEL 1", title());
        // hexagons doubles as the index into buttonRow, so the four hexagons must sit in the row
        // in this order.
        int hexagons = 0;
        for (String text : List.of("PLAY\nNEXT MATCH", "STANDINGS", "LEADERBOARDS", "INFO")) {
            assertEquals(page().buttonRow.getChildren().get(hexagons++), hexagon(text));
        }
        assertEquals("SCORE: 0 \u2022 NEXT LEVEL: 1", footer());
        assertEquals("BACK", slot(ButtonSlot.A));
        assertEquals("QUIT", slot(ButtonSlot.B));

        // the shipped data: the challenger, then ten opponents of rising strength, eleven players each
        ChallengeState state = context.challengeState;
        assertEquals("Challenger", state.currentTeam().name);
        assertEquals(10, state.pendingLevels().size());
        int previous = 0;
        for (ChallengeLevel level : state.pendingLevels()) {
            assertEquals(11, level.team().players.size());
            assertEquals(Position.GK, level.team().players.get(0).position);
            // Strength is the sum of pace, shooting and finishing over all eleven players; each
            // level must beat the one before strictly, and the first only needs to be above zero.
            int strength = 0;
            for (Player player : level.team().players) {
                strength += player.skills.pace + player.skills.shooting + player.skills.finishing;
            }
            assertTrue(strength > previous, level.team().name);
            previous = strength;
        }

        click("INFO");
        assertEquals("CHALLENGE GUIDE", title());
        // The guide is recognised by a phrase from its text, the 300-point win bonus that the
        // standings test later sees added.
        assertTrue(content().contains("another 300 points win bonus"));
        select(ButtonSlot.A);
        assertEquals(page(), current());

        click("PLAY\nNEXT MATCH");
        assertEquals(context.menus.challengeScreens.opponentTactics, current());
        assertTrue(content().startsWith("Your Opponent|Level 1|#|"), content());
        assertTrue(content().contains("Tactics|<  4-4-2  >"), content());
        // On the tactics page one user is already on side 0 and none on side 1.
        assertEquals(1, game.playerTeams.getPlayers(0).length);
        assertEquals(0, game.playerTeams.getPlayers(1).length);
        select(ButtonSlot.B);
        assertEquals(page(), current());

        click("PLAY\nNEXT MATCH");
        select(ButtonSlot.A);
        // The switch to the match happens through posted work; runPosted makes it take effect
        // before the asserts.
        runPosted();
        assertEquals(context.menus.howToPlayMenu, current());
        assertTrue(context.menus.howToPlayMenu.showingFromGame);
        // 295 frames of 0.1 s, 29.5 s in all, leave the page up and the match clock at 0; D then
        // closes it and play starts.
        frames(295, 0.1f);
        assertEquals(context.menus.howToPlayMenu, current());
        assertEquals(0, context.matchScreen.game.clock);
        key(Keys.D);
        assertNull(current());
        assertTrue(context.matchScreen.isPlaying());
        // Going by LeagueTest, where NUM_1 and NUM_2 give goals to home and away, these keys make
        // the match 3:1; 301 one-second frames run it out, and a two-goal win at level 1 gives the
        // footer's score of 2 with level 2 next.
        for (int key : new int[] {Keys.NUM_1, Keys.NUM_1, Keys.NUM_2, Keys.NUM_1}) {
            context.matchScreen.inputProcessor.keyDown(key);
        }
        frames(301, 1f);
        assertFalse(context.matchScreen.isPlaying());
        assertEquals(page(), current());
        assertEquals("CHALLENGE » LEVEL 2", title());
        assertEquals("SCORE: 2 \u2022 NEXT LEVEL: 2", footer());
        assertEquals("BACK", slot(ButtonSlot.A));
    }

    @Test
    void scoresWinsDrawsAndLossesByTheGuide() {
        open();
        // Worked scores: 2:0 at level 1 gives 2 × 1 = 2, 1:1 at level 2 gives 0, and 3:1 at level
        // 3 gives 2 × 3 = 6, so 8 in all; the level moves on after a draw too.
        result(2, 0);
        result(1, 1);
        assertEquals("CHALLENGE » LEVEL 3", title());
        assertEquals("SCORE: 2 \u2022 NEXT LEVEL: 3", footer());
        result(3, 1);
        assertEquals("SCORE: 8 \u2022 NEXT LEVEL: 4", footer());
        AchievementsService achievements = game.services.achievements;
        assertTrue(achievements.achievementSet().isUnlocked(Achievement.WIN_FIRST_MATCH));

        // A loss at level 4 ends the challenge: the content is only the over message with the
        // score from before, 8, and after A the title reads FINISHED.
        result(0, 1);
        assertEquals("CHALLENGE OVER\n\nYour final score: 8|", content());
        select(ButtonSlot.A);
        assertEquals("CHALLENGE » FINISHED", title());
        assertEquals("FINAL SCORE: 8", footer());
        assertFalse(achievements.achievementSet().isUnlocked(Achievement.WIN_CHALLENGE));
        AchievementsService.ScoreTracker tracker = achievements.scoreTracker();
        assertArrayEquals(new int[] {2, 1, 1}, new int[] {tracker.wins, tracker.draws, tracker.losses});
        // Once the challenge is finished, the play hexagon does nothing and the page stays
        // current.
        click("PLAY\nNEXT MATCH");
        assertEquals(page(), current());

        click("LEADERBOARDS");
        // The leaderboard page also opens through posted work; X switches it from global to
        // friends, and the slot then offers AROUND YOU.
        runPosted();
        assertEquals("LEADERBOARD » GLOBAL", title());
        assertEquals("RANK|NAME|SCORE|1|YOU|8|2|YOU|8|3|YOU|2|4|YOU|2|", content());
        assertEquals("FRIENDS", slot(ButtonSlot.X));
        select(ButtonSlot.X);
        runPosted();
        assertEquals("LEADERBOARD » FRIENDS", title());
        assertEquals("AROUND YOU", slot(ButtonSlot.X));
    }

    @Test
    void standingsListPlayedAndPendingLevelsAndTheWinBonus() {
        open();
        result(3, 1);
        result(2, 2);
        click("STANDINGS");
        assertEquals("CHALLENGE » STANDINGS", title());
        // Columns are level, result, goal difference, the multiplier (the level number) and score:
        // Level 1 at 3:1 gives 2 × 1 = 2, Level 2 at 2:2 gives 0, and unplayed levels show dashes
        // beside their multiplier.
        assertTrue(content().startsWith("|LEVEL|RESULT|DIFF|×|SCORE|#|Level 1|3 : 1|2|1|2|#|Level 2|2 : 2|0|2|0|"
                + "#|Level 3|- : -|-|3|-|"), content());
        assertTrue(content().endsWith("#|Level 10|- : -|-|10|-|TOTAL:|2|"), content());
        select(ButtonSlot.B);

        // Eight 1:0 wins at levels 3 to 10 add 3 + 4 + … + 10 = 52 to the 2 from level 1; with the
        // 300 win bonus the final score is 354.
        for (int level = 3; level <= 10; level++) {
            result(1, 0);
        }
        assertEquals("CONGRATULATIONS, YOU WON THE CHALLENGE!\n\nYour final score: 354|", content());
        assertTrue(game.services.achievements.achievementSet().isUnlocked(Achievement.WIN_CHALLENGE));
        select(ButtonSlot.A);
        click("STANDINGS");
        // After a won challenge the standings show a WIN BONUS row before the total.
        assertTrue(content().endsWith("#|Level 10|1 : 0|1|10|10|WIN BONUS:|300|TOTAL:|354|"), content());
    }

    @Test
    void theFreeVersionStopsAtTheFourthLevel() {
        open();
        result(1, 0);
        result(1, 0);
        // At level 3 the free version still opens the tactics page.
        click("PLAY\nNEXT MATCH");
        assertEquals(context.menus.challengeScreens.opponentTactics, current());
        select(ButtonSlot.B);
        result(1, 0);

        // At level 4 a dialog about the free-to-try version appears instead, and A returns to the
        // page still at level 4; once the full version is set, the same click reaches the tactics.
        click("PLAY\nNEXT MATCH");
        assertEquals(context.menus.confirmDialog, current());
        assertTrue(content().contains(" IS FREE-TO-TRY\n"), content());
        select(ButtonSlot.A);
        assertEquals("CHALLENGE » LEVEL 4", title());

        game.services.purchases.setFullVersion(true);
        click("PLAY\nNEXT MATCH");
        assertEquals(context.menus.challengeScreens.opponentTactics, current());
    }

    @Test
    void quitAsksAndANewChallengeFollows() {
        open();
        // At level 1 the quit dialog carries no warning; after one result it warns that progress
        // will be lost. B cancels, A confirms.
        select(ButtonSlot.B);
        assertEquals("Really quit challenge?|", content());
        select(ButtonSlot.B);
        assertEquals(page(), current());

        result(2, 0);
        select(ButtonSlot.B);
        assertEquals("Really quit challenge?\n\nWarning: your current progress will be lost!|", content());
        select(ButtonSlot.B);
        assertEquals("CHALLENGE » LEVEL 2", title());
        select(ButtonSlot.B);
        // Confirming the quit returns to the play hub and drops the challenge state, so the next
        // CHALLENGE click starts over at level 1 with score 0.
        select(ButtonSlot.A);
        assertEquals(context.menus.playHubMenu, current());
        assertNull(context.challengeState);

        click("CHALLENGE");
        assertEquals("CHALLENGE » LEVEL 1", title());
        assertEquals("SCORE: 0 \u2022 NEXT LEVEL: 1", footer());
    }

    @Test
    void leavingSavesTheProgressForTheNextStart() {
        open();
        result(2, 0);
        result(1, 1);
        // A (BACK) leaves to the play hub; restart builds a new game over the same folder and
        // stored preferences, which only startGame clears, so the challenge reopens at level 3
        // with score 2.
        select(ButtonSlot.A);
        assertEquals(context.menus.playHubMenu, current());
        restart();
        open();
        assertEquals("CHALLENGE » LEVEL 3", title());
        assertEquals("SCORE: 2 \u2022 NEXT LEVEL: 3", footer());
        context.hideMenus();
        // A null result ends the challenge with the over message and the score of 2 kept; the
        // finished state survives another restart, with the play hexagon inactive.
        page().onMatchResult(context.challengeState.currentLevel(), null);
        assertEquals("CHALLENGE OVER\n\nYour final score: 2|", content());
        restart();
        open();
        assertEquals("CHALLENGE » FINISHED", title());
        assertEquals("FINAL SCORE: 2", footer());
        assertFalse(hexagon("PLAY\nNEXT MATCH").isActive());
    }
}

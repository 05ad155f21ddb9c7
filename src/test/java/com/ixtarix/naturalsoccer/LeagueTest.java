/*
 * Plays and inspects the league through its menus with a pad plugged in beside the keyboard. Each
 * test starts on the league hub; pad presses a button and moves the stick for one frame, then lets
 * go for one frame, and the test reads the resulting team-select choices, player sides and match
 * results. Content helpers flatten the menu's actor tree into a list, find actors in it and join
 * label texts with '|'. The league has four teams over six match days in two legs, and tests set
 * fixture results directly when only the table or fixtures page is under test.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ixtarix.naturalsoccer.MenuBuilder.ButtonSlot.B;
import static org.junit.jupiter.api.Assertions.*;

/** LEAGUE from the PLAY menu, with a controller (default mapping) plugged in beside the keyboard. */
class LeagueTest extends GameTest {
    @BeforeEach
    void openLeague() throws Exception {
        plugPad();
        context.navigate(context.menus.playHubMenu);
        click("LEAGUE");
    }

    /**
     * Pre-order walk: each actor comes before its children, so first returns the earliest match in
     * that order.
     */
    private static List<Actor> actors(Actor actor, List<Actor> into) {
        into.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                actors(child, into);
            }
        }
        return into;
    }

    private List<Actor> content() {
        return actors(context.getMenuBuilder().getContent(), new ArrayList<>());
    }

    private Actor first(Predicate<Actor> test) {
        // orElseThrow throws NoSuchElementException when nothing matches, so a missing actor fails
        // the test at the lookup.
        return content().stream().filter(test).findFirst().orElseThrow();
    }

    private Label label(String text) {
        return (Label) first(a -> a instanceof Label && ((Label) a).textEquals(text));
    }

    private String texts() {
        return content().stream().filter(a -> a instanceof Label).map(a -> ((Label) a).getText() + "|").collect(Collectors.joining());
    }

    private void click(String hexagon) {
        BaseMenu.click(first(a -> a instanceof HexagonLabel && ((HexagonLabel) a).getTextBuffer().toString().equals(hexagon)));
    }

    /** One frame with the pad's button (or none: -1) down and its stick at x, one with both let go. */
    private void pad(int button, float x) {
        buttons.add(button);
        axes[1] = x;
        frames(1, .1f);
        buttons.clear();
        axes[1] = 0;
        frames(1, .1f);
    }

    @Test
    void playsTheSeasonThroughTheMatchScreenToItsEnd() {
        assertEquals("LEAGUE", title());
        assertEquals("BACK", context.getMenuBuilder().getButton(B).getLabel());
        click("LINEUP");
        assertEquals("Riverbend", title());
        assertTrue(texts().startsWith("#|NAME|POS|RAT|1|Tomas Veldrin|GK|2|Arlo Penmarch|DF|68|"), texts());
        select(B);

        // Team 0 of the database is the user's team, Riverbend by the lineup title; each day the
        // test finds that team's fixture to know whether the pad must pick home or away.
        League league = context.league;
        Team user = game.services.teamDatabase.teams[0];
        User pad = PlatformInfo.getInstance().getPlayers().get(1);
        List<MatchDay> days = league.schedule.getMatchDays();
        for (MatchDay day : days) {
            assertSame(context.menus.leagueHubMenu, current());
            Fixture mine = day.getMatches().stream().filter(f -> f.homeTeam == user || f.awayTeam == user).findFirst().get();
            boolean home = mine.homeTeam == user;
            click("PLAY\nNEXT MATCH");
            assertSame(context.menus.teamSelectMenu, current());
            // Stick left puts the pad on the home side, right on away; button 0 then starts the
            // match.
            pad(-1, home ? -1 : 1);
            pad(0, 0);
            if (day.index == 0) {
                assertSame(context.menus.howToPlayMenu, current());
                // The how-to-play page appears here before the first match day; four 10-second
                // frames get past it.
                frames(4, 10f);
            }
            assertTrue(context.matchScreen.isPlaying());
            assertArrayEquals(new User[] {pad}, game.playerTeams.getPlayers(home ? 0 : 1));
            assertEquals(0, game.playerTeams.getPlayers(home ? 1 : 0).length);
            // Two NUM_2 presses when home, or two NUM_1 when away, give the opponent two goals, so
            // the user loses every match 0:2 or 2:0 as asserted.
            context.matchScreen.inputProcessor.keyDown(home ? Keys.NUM_2 : Keys.NUM_1);
            context.matchScreen.inputProcessor.keyDown(home ? Keys.NUM_2 : Keys.NUM_1);
            // Long frames move the match on, then short frames run until this fixture is played,
            // with at most 200 more.
            frames(29, 10f);
            for (int frame = 0; frame < 200 && !mine.isPlayed(); frame++) {
                frames(1, .1f);
            }
            assertEquals(home ? "0:2" : "2:0", mine.result.home.goals + ":" + mine.result.away.goals);
            assertTrue(day.getMatches().stream().allMatch(Fixture::isPlayed));
            // After the user's match the whole day is played and the current day moves to the
            // next, or to null after the last.
            assertSame(day.index < days.size() - 1 ? days.get(day.index + 1) : null, league.getCurrentMatchDay());
        }

        // Six losses leave 0 points, 0:12 in goals and fourth place among four teams.
        assertSame(context.menus.leagueScreens.leagueOverMenu, current());
        assertTrue(texts().contains("YOU FINISHED 4TH"), texts());
        // B is ignored right after the league-over page opens; after 11 frames of 0.1 s it leads
        // to the table, and from there back to the hub with a new league at its first day.
        select(B);
        assertSame(context.menus.leagueScreens.leagueOverMenu, current());
        frames(11, .1f);
        select(B);
        assertSame(context.menus.leagueScreens.tablePage, current());
        assertTrue(texts().endsWith("|4|Riverbend|6|0|0|6|0:12|0|"), texts());
        select(B);
        assertSame(context.menus.leagueHubMenu, current());
        assertNotSame(league, context.league);
        assertSame(context.league.schedule.getMatchDays().get(0), context.league.getCurrentMatchDay());
    }

    @Test
    void theKeyThatOpensTeamSelectIsNotAPressOnIt() {
        // D is both held in keys and sent to the stage, so it opens team select and is still down
        // at the next polls; five frames with it held pick nothing, so the opening press is not
        // counted on the new page.
        keys.add(Keys.D);
        context.getStage().keyDown(Keys.D);
        frames(5, .1f);
        assertSame(context.menus.teamSelectMenu, current());
        // Once D is let go for a frame, LEFT puts the keyboard user on the home side and a fresh D
        // press goes on toward the match, with player 0 alone on side 0.
        keys.clear();
        frames(1, .1f);
        keys.add(Keys.LEFT);
        frames(1, .1f);
        keys.add(Keys.D);
        context.getStage().keyDown(Keys.D);
        frames(1, .1f);
        assertSame(context.menus.howToPlayMenu, current());
        assertArrayEquals(new User[] {PlatformInfo.getInstance().getPlayers().get(0)}, game.playerTeams.getPlayers(0));
    }

    @Test
    void shootClearsTheSideThenGoesBack() {
        click("PLAY\nNEXT MATCH");
        User pad = PlatformInfo.getInstance().getPlayers().get(1);
        pad(-1, 1);
        assertEquals(Map.of(pad, PlayerTeams.Side.AWAY), context.menus.teamSelectMenu.choices);
        // With a side chosen, B leaves the page current; button 1 clears the pad's choice, button
        // 0 and A with nothing chosen both stay, and another button 1 goes back to the hub.
        select(B);
        assertSame(context.menus.teamSelectMenu, current());
        pad(1, 0);
        assertTrue(context.menus.teamSelectMenu.choices.isEmpty());
        pad(0, 0);
        select(MenuBuilder.ButtonSlot.A);
        assertSame(context.menus.teamSelectMenu, current());
        pad(1, 0);
        assertSame(context.menus.leagueHubMenu, current());
    }

    @Test
    void everyPairMeetsOnceALegAndTheFixturesShowEachResult() {
        List<MatchDay> days = context.league.schedule.getMatchDays();
        // Four teams give six pairs; the checks require each ordered home/away pairing only once
        // in all, all four teams on every day, and all six pairs within the first three days, so
        // the second leg cannot repeat a first-leg pairing.
        assertEquals(6, days.size());
        Set<List<Team>> homeAway = new HashSet<>();
        Set<Set<Team>> firstLeg = new HashSet<>();
        for (MatchDay day : days) {
            Set<Team> playing = new HashSet<>();
            for (Fixture f : day.getMatches()) {
                playing.addAll(List.of(f.homeTeam, f.awayTeam));
                assertTrue(homeAway.add(List.of(f.homeTeam, f.awayTeam)));
                if (day.index < 3) {
                    firstLeg.add(Set.of(f.homeTeam, f.awayTeam));
                }
            }
            assertEquals(4, playing.size());
        }
        assertEquals(6, firstLeg.size());

        int goals = 0;
        StringBuilder expected = new StringBuilder();
        for (MatchDay day : days) {
            expected.append("Match Day ").append(day.getNumber()).append(" \u2022 Leg ").append(day.index / 3 + 1).append('|');
            for (Fixture f : day.getMatches()) {
                if (day.index < 3) {
                    // First-leg fixtures get 0:1, 2:3, 4:5 and so on in schedule order, so every
                    // shown score is distinct; second-leg fixtures stay unplayed and show dashes.
                    f.result = new MatchResult(goals, goals + 1);
                    goals += 2;
                }
                String score = f.isPlayed() ? f.result.home.goals + "| : |" + f.result.away.goals : "-| : |-";
                expected.append(f.homeTeam.name).append('|').append(score).append('|').append(f.awayTeam.name).append('|');
            }
        }
        // A 240-pixel-high window makes the list scroll; opening FIXTURES must scroll so that the
        // top of Match Day 4, the first unplayed day, sits at the top of the view within a pixel.
        game.resize(800, 240);
        click("FIXTURES");
        assertEquals(expected.toString(), texts());
        assertEquals("Number of legs: 2 \u2022 Points for Win: 3 \u2022 Points for Draw: 1", context.getMenuBuilder().getFooter().toString());
        Label day4 = label("Match Day 4 \u2022 Leg 2");
        // scene2d measures y from the bottom, so the gap from the content's top to the label's top
        // is content height minus the label's y minus its height.
        float top = context.getMenuBuilder().getContent().getHeight()
                - day4.localToAscendantCoordinates(context.getMenuBuilder().getContent(), new Vector2()).y - day4.getHeight();
        assertTrue(top > 0);
        assertEquals(top, context.getMenuBuilder().getScrollPane().getScrollY(), 1);
    }

    @Test
    void tableRanksByPointsGoalDifferenceThenGoalsScored() {
        // The first leg's six results, in schedule order; dropping any of the three criteria changes the order.
        int[][] scores = {{0, 0}, {1, 0}, {0, 0}, {4, 1}, {0, 0}, {2, 0}};
        // Worked table: Northmere, Oakvale and Hillcrest all have 4 points; goal differences of
        // +1, +1 and -2 put Hillcrest third, and 4 goals scored against 2 put Northmere above
        // Oakvale; Riverbend's three 0:0 draws give 3 points.
        int i = 0;
        for (MatchDay day : context.league.schedule.getMatchDays().subList(0, 3)) {
            for (Fixture f : day.getMatches()) {
                f.result = new MatchResult(scores[i][0], scores[i++][1]);
            }
        }
        click("TABLE");
        assertEquals("#|TEAM|P|W|D|L|GOALS|PTS|1|Northmere|3|1|1|1|4:3|4|2|Oakvale|3|1|1|1|2:1|4|"
                + "3|Hillcrest|3|1|1|1|2:4|4|4|Riverbend|3|0|3|0|0:0|3|", texts());
        // The user's team row uses the skin's highlight label style.
        assertSame(context.getSkin().get("highlight", Label.LabelStyle.class), label("Riverbend").getStyle());
    }

    @Test
    void leagueOverTintsTheTrophyForThePodiumAndThrowsConfettiForTheWinner() {
        // Trophy tints for places 1 to 3 as RGB; shifting left by 8 and or-ing 0xff gives the
        // RGBA8888 value Color(int) takes, with full alpha.
        int[] tints = {0xffe733, 0xffffff, 0xc59184};
        for (int place = 1; place <= 3; place++) {
            context.navigate(context.menus.leagueScreens.leagueOverMenu.setPlace(place));
            Image trophy = (Image) first(a -> a instanceof Image);
            assertNotNull(trophy.getDrawable());
            // Adding 1 to alpha, which Color clamps at 1, makes the check ignore the trophy's own
            // alpha.
            assertEquals(new Color(tints[place - 1] << 8 | 0xff), trophy.getColor().cpy().add(0, 0, 0, 1));
            assertEquals(place == 1, content().stream().anyMatch(a -> a instanceof Confetti));
        }
    }
}

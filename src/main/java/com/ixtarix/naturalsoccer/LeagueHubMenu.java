/*
 * Runs the league hub. populate starts a new league from the team database whenever there is none
 * or the last one is over, with the database's first team as the user's. PLAY NEXT MATCH goes
 * through the team-select menu to the match screen, which calls onMatchResult back with this hub
 * as listener. That callback stores the user's score and gives each unplayed fixture of the
 * current match day a quick result. It then refreshes the league screens and, once the league is
 * over, opens the league-over menu with the user's place.
 */
package com.ixtarix.naturalsoccer;

import java.util.Arrays;

/**
 * LEAGUE: a league of the database's teams, the user's team first. PLAY NEXT MATCH lets the
 * players choose sides, plays the user's fixture of the match day and gives the day's other
 * fixtures a quick result.
 */
public class LeagueHubMenu extends HubMenu implements MatchResultListener {
    public LeagueHubMenu(final GameContext context) {
        super(context, "LEAGUE");
        addButton("PLAY\nNEXT MATCH", new Runnable() {
            @Override
            public void run() {
                playNextMatch();
            }
        });
        addButton("FIXTURES", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.leagueScreens.fixturesMenu);
            }
        });
        addButton("TABLE", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.leagueScreens.tablePage);
            }
        });
        addButton("LINEUP", new Runnable() {
            @Override
            public void run() {
                context.navigate(context.menus.leagueScreens.lineupPage);
            }
        });
    }

    @Override
    public void populate(MenuBuilder menu, Object data) {
        // A league is rebuilt only when it is missing or finished, so coming back to the hub
        // mid-season keeps its table and fixtures.
        if (context.league == null || context.league.isOver()) {
            ChallengeTeam[] teams = context.game.services.teamDatabase.teams;
            // Every database team takes part under the default rules: two legs, 3 points for a win
            // and 1 for a draw.
            context.league = new League(Arrays.asList(teams), new LeagueRules());
            markUserTeam();
            // The lineup page shows the user's team, which is the database's first entry.
            context.menus.leagueScreens.lineupPage.setTeam(teams[0]);
            context.menus.leagueScreens.refresh();
        }
        super.populate(menu, data);
    }

    private void markUserTeam() {
        for (Team team : context.game.services.teamDatabase.teams) {
            // Teams are compared by identity, so only the first database entry becomes human and
            // every other team is set back to CPU. This undoes the human flags that
            // MatchScreen.startMatch sets from the chosen sides.
            team.human = team == userTeam();
        }
    }

    private Team userTeam() {
        return context.game.services.teamDatabase.teams[0];
    }

    private void playNextMatch() {
        for (final Fixture fixture : context.league.getCurrentMatchDay().getMatches()) {
            // Only a fixture that involves the user's team is played for real; the day's other
            // fixtures get quick results in onMatchResult.
            if (fixture.homeTeam == userTeam() || fixture.awayTeam == userTeam()) {
                context.navigate(context.menus.teamSelectMenu, new Runnable() {
                    @Override
                    public void run() {
                        // The team-select choices decide which players control which side, before
                        // goBack closes that menu and the match starts with this hub as listener.
                        context.game.playerTeams.setTeams(context.menus.teamSelectMenu.choices);
                        context.goBack();
                        context.matchScreen.startMatch(fixture, LeagueHubMenu.this);
                    }
                });
            }
        }
    }

    @Override
    public void onMatchResult(MatchPairing source, MatchResult result) {
        context.refreshState();
        markUserTeam();
        // A null result means the match was quit, so nothing is recorded and the day stays as it
        // was.
        if (result != null) {
            MatchDay day = context.league.getCurrentMatchDay();
            ((Fixture) source).result = result;
            // Every other fixture of the day is settled at once with a quick result, so one played
            // match completes the whole match day.
            for (Fixture fixture : day.getMatches()) {
                if (!fixture.isPlayed()) {
                    fixture.result = MatchEngine.quickResult(fixture);
                }
            }
            context.menus.leagueScreens.refresh();
        }
        // This check also runs after a quit, so the league-over page appears whenever the league
        // is found finished.
        if (context.league.isOver()) {
            context.navigate(context.menus.leagueScreens.leagueOverMenu.setPlace(context.league.getPlace(userTeam())));
        }
    }
}

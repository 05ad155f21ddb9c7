/*
 * Creates one instance of every menu and screen for a game context and exposes them as final
 * fields. Menus navigate by reaching through context.menus to a shared instance instead of
 * building new ones. League, challenge and pause screens are grouped into inner classes that are
 * built inside the registry constructor. Each menu is built once, so state such as HowToPlayMenu
 * flags and selector contents persists between showings.
 */
package com.ixtarix.naturalsoccer;

public class MenuRegistry {
    public final MainMenu mainMenu;
    public final TeamOverviewMenu teamOverviewMenu;
    public final ConfirmMenu confirmMenu;
    public final ConfirmDialog confirmDialog;

    /**
     * Non-static inner class, so it can be instantiated only through a MenuRegistry instance. Its
     * final fields are declared on both sides of the constructor, which Java allows.
     */
    public final class LeagueScreens {
        public final ClubPage clubPage;

        public LeagueScreens(GameContext context) {
            clubPage = new ClubPage(context);
            resultsPage = new ResultsPage(context);
            scorersPage = new ScorersPage(context);
            rulesPage = new RulesPage(context);
            fixturesMenu = new FixturesMenu(context);
            leagueOverMenu = new LeagueOverMenu(context);
            tablePage = new TablePage(context);
            lineupPage = new LineupPage(context);
            newsPage = new NewsPage(context);
        }
        public final ResultsPage resultsPage;
        public final ScorersPage scorersPage;
        public final RulesPage rulesPage;
        public final FixturesMenu fixturesMenu;
        public final LeagueOverMenu leagueOverMenu;
        public final TablePage tablePage;
        public final LineupPage lineupPage;
        public final NewsPage newsPage;

        /**
         * Only the fixtures list is rebuilt; the other league pages are left as they are.
         */
        public void refresh()   {
            fixturesMenu.buildFixtures();
        }
    }
    public final LeagueScreens leagueScreens;


    public final class ChallengeScreens {

        public final ChallengeMenuPage challengePage;
        public final OpponentTacticsMenu opponentTactics;
        public final ChallengeStandingsPage challengeStandings;
        public final LeaderboardPage leaderboard;

        public ChallengeScreens(GameContext context) {
            challengePage = new ChallengeMenuPage(context);
            opponentTactics = new OpponentTacticsMenu(context);
            challengeStandings = new ChallengeStandingsPage(context);
            leaderboard = new LeaderboardPage(context);
        }
    }

    public final ChallengeScreens challengeScreens;

    public final TeamSelectMenu teamSelectMenu;
    public final PlayHubMenu playHubMenu;
    public final ControllerSetupMenu controllerSetupMenu;

    public final OptionsHubMenu optionsHubMenu;
    public final MatchSettingsMenu matchSettingsMenu;
    public final MatchOptionsMenu matchOptionsMenu;
    public final LeagueHubMenu leagueHubMenu;
    public final HowToPlayMenu howToPlayMenu;
    public final GraphicsOptionsMenu graphicsMenu;
    public final TransferMenu transferMenu;

    /**
     * Groups PauseMenu with the statistics, controls options and replay screens.
     */
    public final class PauseScreens {
        public final PauseMenu pauseMenu;
        public final MatchStatisticsMenu matchStatistics;
        public final ControlsOptionsMenu controlsOptions;
        public final ReplayMenu replayMenu;

        public PauseScreens(GameContext context)  {
            pauseMenu = new PauseMenu(context);
            matchStatistics = new MatchStatisticsMenu(context);
            controlsOptions = new ControlsOptionsMenu(context);
            replayMenu = new ReplayMenu(context);
        }
    }
    public final PauseScreens pauseScreens;

    /**
     * Every final field must be assigned exactly once here. MainMenu's constructor queries
     * purchase, achievement and help availability, so its buttons reflect the state at this moment
     * rather than later changes.
     */
    public MenuRegistry(GameContext context) {
        mainMenu = new MainMenu(context);
        teamOverviewMenu = new TeamOverviewMenu(context);
        confirmMenu = new ConfirmMenu(context);
        confirmDialog = new ConfirmDialog(context);
        optionsHubMenu = new OptionsHubMenu(context);
        matchSettingsMenu = new MatchSettingsMenu(context);
        matchOptionsMenu = new MatchOptionsMenu(context);
        leagueHubMenu = new LeagueHubMenu(context);
        howToPlayMenu = new HowToPlayMenu(context);
        graphicsMenu = new GraphicsOptionsMenu(context);
        transferMenu = new TransferMenu(context);
        leagueScreens = new LeagueScreens(context);
        teamSelectMenu = new TeamSelectMenu(context);
        playHubMenu = new PlayHubMenu(context);
        controllerSetupMenu = new ControllerSetupMenu(context);
        pauseScreens = new PauseScreens(context);
        challengeScreens = new ChallengeScreens(context);
    }
}

package com.ixtarix.naturalsoccer;

/**
 * Creates each menu once per context and keeps it in a final field. Menus are reused across
 * showings, which is why each one reloads its state in populate.
 */
public class MenuRegistry {
    public final MainMenu mainMenu;
    public final TeamOverviewMenu teamOverviewMenu;
    public final ConfirmMenu confirmMenu;
    public final ConfirmDialog confirmDialog;

    public final class GameScreens {
        public final ClubPage clubPage;

        public GameScreens(GameContext context) {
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
         * Only the fixtures menu is rebuilt; the other pages here are left as they are.
         */
        public void refresh()   {
            fixturesMenu.buildFixtures();
        }
    }
    public final GameScreens gameScreens;


    public final class NavigationScreens {

        public final ChallengeMenuPage challengePage;
        public final OpponentTacticsMenu opponentTactics;
        public final ChallengeStandingsPage challengeStandings;
        public final LeaderboardPage leaderboard;

        public NavigationScreens(GameContext context) {
            challengePage = new ChallengeMenuPage(context);
            opponentTactics = new OpponentTacticsMenu(context);
            challengeStandings = new ChallengeStandingsPage(context);
            leaderboard = new LeaderboardPage(context);
        }
    }

    public final NavigationScreens navigationScreens;

    public final TeamSelectMenu teamSelectMenu;
    public final PlayHubMenu playHubMenu;
    public final ControllerSetupMenu controllerSetupMenu;

    public final OptionsHubMenu optionsHubMenu;
    public final MatchSettingsMenu matchSettingsMenu;
    public final MatchOptionsMenu matchOptionsMenu;
    public final CareerMenu careerMenu;
    public final HowToPlayMenu howToPlayMenu;
    public final GraphicsOptionsMenu graphicsMenu;
    public final TransferMenu transferMenu;

    public final class OptionsScreens {
        public final PauseMenu pauseMenu;
        /**
         * Declared as BaseMenu although it always holds a MatchStatisticsMenu.
         */
        public final BaseMenu matchStatistics;
        public final ControlsOptionsMenu controlsOptions;
        public final ReplayMenu replayMenu;

        public OptionsScreens(GameContext context)  {
            pauseMenu = new PauseMenu(context);
            matchStatistics = new MatchStatisticsMenu(context);
            controlsOptions = new ControlsOptionsMenu(context);
            replayMenu = new ReplayMenu(context);
        }
    }
    public final OptionsScreens optionsScreens;

    /**
     * Every menu is built eagerly at this point. MainMenu's constructor already reads purchase and
     * achievement state, so its button set is fixed from this moment on.
     */
    public MenuRegistry(GameContext context) {
        mainMenu = new MainMenu(context);
        teamOverviewMenu = new TeamOverviewMenu(context);
        confirmMenu = new ConfirmMenu(context);
        confirmDialog = new ConfirmDialog(context);
        optionsHubMenu = new OptionsHubMenu(context);
        matchSettingsMenu = new MatchSettingsMenu(context);
        matchOptionsMenu = new MatchOptionsMenu(context);
        careerMenu = new CareerMenu(context);
        howToPlayMenu = new HowToPlayMenu(context);
        graphicsMenu = new GraphicsOptionsMenu(context);
        transferMenu = new TransferMenu(context);
        gameScreens = new GameScreens(context);
        teamSelectMenu = new TeamSelectMenu(context);
        playHubMenu = new PlayHubMenu(context);
        controllerSetupMenu = new ControllerSetupMenu(context);
        optionsScreens = new OptionsScreens(context);
        navigationScreens = new NavigationScreens(context);
    }
}

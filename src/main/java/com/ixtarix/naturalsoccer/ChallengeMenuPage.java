/*
 * Builds the challenge hub menu and drives a challenge from start to finish. populate loads the
 * challenge from the bundled team and tactics files into the shared context the first time it is
 * needed. It then lays out a zigzag row of hexagon buttons for playing the next match, standings,
 * leaderboards and the guide, and sets the title and footer from the current state. Playing fills
 * in the human side's lineup and goalkeepers and opens the opponent-tactics screen with this page
 * passed along. The outcome comes back through onMatchResult, which records it, updates
 * achievements and the submitted score, and returns here or to a summary dialog. dispose saves
 * progress from context.challengeState.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MatchResultListener; the page hands itself to the opponent-tactics screen when a
 * match is started.
 */
public class ChallengeMenuPage extends BaseMenu implements MatchResultListener {
    private Table contentTable;
    private HexagonLabel standingsButton, leaderboardsButton, playButton;
    /**
     * Kept across populate calls and cleared at the start of each one, so rebuilt buttons do not
     * pile up.
     */
    ZigzagLayout buttonRow = new ZigzagLayout();

    public ChallengeMenuPage(GameContext context) {
        super(context);
    }

    /**
     * Adds the button to the row only; unlike the secondary buttons built in populate, it is not
     * put in actors.
     */
    private HexagonLabel createButton(String text) {
        HexagonLabel button = new HexagonLabel(text, context.getSkin());
        buttonRow.addActor(button);
        return button;
    }

    @Override
    public void populate(MenuBuilder menu, Object userData) {
        // The challenge is loaded once and kept in the context; quitting sets it back to null, so
        // the next visit loads a fresh one. Read failures are rethrown unchecked because populate
        // cannot declare IOException.
        if (context.challengeState == null)
            try {
                context.challengeState = loadChallenge();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        ChallengeState state = context.challengeState;
        // Both collections are cleared because populate runs every time the page is shown and
        // would otherwise append a second set of buttons.
        buttonRow.clear();
        actors.clear();
        // This flag decides whether the LEADERBOARDS button is created at all and is also captured
        // by its click handler.
        boolean isLeaderboardsSupported = context.game.services.achievements.isAvailable();
        playButton = createButton("PLAY\nNEXT MATCH");
        {
            playButton.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    // Reads the state from the context at click time rather than using the local
                    // from populate, since the context's state can be replaced in between.
                    ChallengeState state = context.challengeState;
                    if (!state.isFinished()) {
                        // the trial edition only allows the first levels
                        if (!context.game.services.purchases.isFullVersion() && state.levelsPlayed() >= 3) {
                            // Desktop gets "DEMO" wording and other platforms "trial period"
                            // wording for the same limit; with levelsPlayed at 0, 1 or 2 the match
                            // starts, and from 3 on the dialog appears.
                            ConfirmDialog dlg = context.menus.confirmDialog.create(Gdx.app.getType().equals(Application.ApplicationType.Desktop)?
                                "NATURAL SOCCER IS FREE-TO-TRY\n\n"+
                                "In the DEMO, you can only play the first 3 levels.\n"+
                                "Please purchase the full version from the main menu to play full challenges.":
                                "NATURAL SOCCER IS FREE-TO-TRY\n\n"+
                                "During the trial period, you can only play the first 3 levels.\n"+
                                "Please purchase the full version from the main menu to play full challenges.",
                                ChallengeMenuPage.this, null);
                            dlg.setDismissable(true);
                            context.navigate(dlg);
                        } else {
                            ChallengeLevel level = state.currentLevel();
                            PlayerTeams playerTeams = context.game.playerTeams;
                            PlayerTeams.Side side = PlayerTeams.Side.HOME;
                            User sessionOwner = context.session.owner;
                            // With no session owner, the first player the platform reports is
                            // used; next() throws if that collection is empty.
                            User owner = sessionOwner != null ?
                                    sessionOwner : PlatformInfo.getInstance().getPlayers().iterator().next();
                            // Maps only the owner, to the HOME side; onMatchResult relies on this
                            // by reading home goals as the player's.
                            playerTeams.setTeams(Collections.singletonMap(owner, side));
                            playerTeams.playerGroups.clear();
                            // Both database team slots receive the current challenge team's
                            // lineup.
                            playerTeams.playerGroups.put(context.game.services.teamDatabase.teams[0], state.currentTeam().lineup);
                            playerTeams.playerGroups.put(context.game.services.teamDatabase.teams[1], state.currentTeam().lineup);
                            int n = state.currentTeam().lineup.size();
                            // The goalkeeper rotates through the lineup by level number: with 5
                            // players, level 1 uses index 0, level 5 index 4 and level 6 wraps
                            // back to index 0. Both slots get the same player.
                            playerTeams.goalkeepers[0] = state.currentTeam().lineup.get((level.number() -1) % n);
                            playerTeams.goalkeepers[1] = state.currentTeam().lineup.get((level.number() -1) % n);
                            context.navigate(context.menus.challengeScreens.opponentTactics.configure(ChallengeMenuPage.this, level, level.team()));
                        }
                    }
                }
            });
        }
        String[] buttonLabels = {
                "STANDINGS",
                "LEADERBOARDS",
                "INFO"
        };
        // k is the position in buttonLabels, not the count of created buttons, so the switch below
        // still maps 0 to standings, 1 to leaderboards and 2 to info when the leaderboards entry
        // is skipped.
        int k = -1;
        for (String label : buttonLabels) {
            k++;
            if (k == 1 && !isLeaderboardsSupported)
                continue;
            HexagonLabel button = new HexagonLabel(label, menu.getSkin());
            buttonRow.addActor(button);
            actors.add(button);
            if (k == 0) standingsButton = button;
            else if (k == 1) leaderboardsButton = button;
            // Copied into a final local so each listener keeps the index of its own iteration.
            final int index = k;
            button.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    switch (index) {
                        case 0:
                            // The standings screen opens only while this button is active.
                            if (standingsButton.isActive())
                                context.navigate(context.menus.challengeScreens.challengeStandings, null);
                            break;
                        case 1:
                            context.navigate(isLeaderboardsSupported ? context.menus.challengeScreens.leaderboard :
                                    context.menus.confirmDialog.create("Leaderboards not available",
                                            ChallengeMenuPage.this, Color.RED), null);
                            break;
                        case 2:
                            // Delegates to the INFO menu item so the button shows the same guide
                            // as that item.
                            infoItem.onSelect();
                            break;
                    }
                }
            });
        }
        contentTable = new Table(menu.getSkin());
        contentTable.setFillParent(true);
        contentTable.add(buttonRow).expand().fill();
        // Disabled once the challenge is finished; the click handler also checks isFinished, so a
        // finished challenge never starts a match.
        playButton.setActive(!state.isFinished());
        // The title and footer use the finished flag read after prepare, whereas the play button's
        // active state above was set from the value read before it.
        state.prepare();
        boolean isFinished = state.isFinished();
        menu.setTitle("CHALLENGE » " +
                (isFinished ? "FINISHED" : "LEVEL " + state.currentLevel().number()));
        menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
        menu.setContent(contentTable);
        // Passes every child of the row to the menu, including the play button, which was not
        // added to actors.
        menu.addActors(buttonRow.getChildren().items);
        // Slot A gets the back action only when this page is not top level. Slot B is first given
        // backAction and then quitItem.
        if (!isTopLevel())
            menu.setButton(MenuBuilder.ButtonSlot.A, backAction);
        menu.setButton(MenuBuilder.ButtonSlot.B, quitItem);
        statusBuffer.setLength(0);
        // For example, with a score of 120 on level 4 the footer reads "SCORE: 120 • NEXT LEVEL:
        // 4".
        if (isFinished)
            footerText = "FINAL SCORE: " + state.score();
        else
            footerText = "SCORE: " + state.score() + " \u2022 NEXT LEVEL: " + state.currentLevel().number();
        // The button's text comes from the achievements service, replacing the fixed LEADERBOARDS
        // label.
        if (leaderboardsButton != null)
            leaderboardsButton.setText(context.game.services.achievements.leaderboardLabel());
    }

    private com.badlogic.gdx.utils.StringBuilder statusBuffer = new com.badlogic.gdx.utils.StringBuilder();

    private MenuItem quitItem = new MenuItem() {
        @Override
        public String getLabel() {
            return "QUIT";
        }

        @Override
        public void onSelect() {
            final ChallengeState state = context.challengeState;
            // The lost-progress warning is added only while the challenge is unfinished and at
            // least one match result exists.
            String prompt = state.isFinished() || state.results.size() == 0 ?
                    "Really quit challenge?" :
                    "Really quit challenge?" + "\n\nWarning: your current progress will be lost!";
            context.navigate(context.menus.confirmMenu.configure(prompt,
                    new Runnable() {
                        public void run() {
                            context.getEvents().log(Analytics.GameEventType.MENU_BACK, 1);
                            // Discards the saved state and clears the context's reference, so the
                            // next populate builds a new challenge through loadChallenge.
                            context.challengeState.discard();
                            context.challengeState = null;
                            context.closeChallenge();
                        }
                    },
                    new Runnable() {
                        public void run() {
                            // Declining simply returns to the previous page with the challenge
                            // untouched.
                            context.goBack();
                        }
                    }), null);
        }
    };

    private MenuItem infoItem = new MenuItem() {
        @Override
        public String getLabel() {
            return "INFO";
        }

        @Override
        public void onSelect() {
            // The array always has seven elements; without achievements, the leaderboard line is a
            // null element rather than being left out.
            String[] lines = {
                    "» You play against up to 10, increasingly stronger, teams.",
                    "» For each match won, your score increases by the level's multiplier times the match's " +
                            "goal difference - the higher the level the more points per goal.",
                    "» For a draw, you gain no points and the challenge continues with the next level.",
                    "» If you loose a match, the challenge is over.",
                    "» Reaching the final level and winning the match, gains you another 300 points win bonus.",
                    context.game.services.achievements.isAvailable() ?
                        "» You compete against other Steam players all around the world and can check your ranking on the leaderboards." :
                            null,
                    "» For equal opportunities, the match settings are fixed (e.g. all matches last 2x3 minutes, " +
                            "dribble mode is 'easy', ...) and the same for everybody, making scores fair comparable."
            };
            context.navigate(context.menus.confirmDialog.create(lines, ChallengeMenuPage.this, Color.DARK_GRAY).withTitle("CHALLENGE GUIDE"));
        }
    };

    /**
     * Parses a tab-separated file in which each TEAM line starts a team and the following lines
     * are that team's players. The first TEAM becomes the player's own team, named "Challenger";
     * later teams become opponents named "Level 1", "Level 2" and so on in file order. Colours,
     * player ids and shirt numbers are hexadecimal; skills are decimal bytes, so values outside
     * -128..127 throw NumberFormatException. Player fields are read by fixed position, 0 to 12.
     */
    protected ChallengeState loadChallenge() throws IOException {
        List<ChallengeTeam> opponents = new ArrayList<ChallengeTeam>();
        String challengeData = Gdx.files.internal("database/challenge_teams").readString("UTF8");
        ChallengeTeam champion = null;
        ChallengeTeam currentTeam = null;
        int teamIndex = 0;
        // The pattern also strips trailing whitespace, including a carriage return, before each
        // newline, so files with CRLF line endings parse the same way.
        for (String line : challengeData.split("\\s*\\n")) {
            String[] fields = line.split("\\t");
            if (line.startsWith("TEAM")) {
                currentTeam = new ChallengeTeam();
                currentTeam.colors = new TeamColors(
                        Integer.parseInt(fields[1], 16), Integer.parseInt(fields[2], 16),
                        Integer.parseInt(fields[3], 16), Integer.parseInt(fields[4], 16),
                        Integer.parseInt(fields[5], 16));
                // Each opponent's away colours copy the champion's home colours. The champion
                // itself is parsed while champion is still null, so its away colours copy its own
                // home colours.
                currentTeam.awayColors = champion != null ?
                        new TeamColors(champion.colors) : new TeamColors(currentTeam.colors);
                currentTeam.name = teamIndex == 0 ? "Challenger" : "Level " + teamIndex;
                if (teamIndex == 0)
                    champion = currentTeam;
                else
                    opponents.add(currentTeam); // champion excluded
                teamIndex++;
            } else {
                // A player line that appears before any TEAM line would find currentTeam null.
                Player player = currentTeam.newPlayer();
                currentTeam.players.add(player);
                player.name = fields[0];
                player.position = Position.valueOf(fields[1]);
                player.nation = fields[2];
                player.id = Integer.parseInt(fields[3], 16);
                player.shirtNumber = Integer.parseInt(fields[4], 16);
                player.skills.pace = Byte.parseByte(fields[5]);
                player.skills.passing = Byte.parseByte(fields[6]);
                player.skills.shooting = Byte.parseByte(fields[7]);
                player.skills.tackling = Byte.parseByte(fields[8]);
                player.skills.dribbling = Byte.parseByte(fields[9]);
                player.skills.stamina = Byte.parseByte(fields[10]);
                player.skills.vision = Byte.parseByte(fields[11]);
                player.skills.finishing = Byte.parseByte(fields[12]);
            }
        }
        InputStream tacticsData = Gdx.files.internal("database/tactics").read();
        TacticsLoader tactics = new TacticsLoader(context.game.services.teamDatabase, tacticsData);
        // The stream is closed right after the loader is constructed, so the loader has to read
        // everything it needs inside its constructor.
        tacticsData.close();
        return new ChallengeState(tactics, champion, opponents);
    }

    @Override
    public void onMatchResult(MatchPairing source, MatchResult result) {
        ChallengeState state = context.challengeState;
        if (result != null) {
            state.recordMatch(result, ((ChallengeLevel)source).team());
            try {
                AchievementsService achievements = context.game.services.achievements;
                int homeGoals = result.home.goals;
                int awayGoals = result.away.goals;
                // Wins, losses and draws are all judged from the home side's goals; the first-win
                // unlock is called on every win.
                if (homeGoals > awayGoals) {
                    achievements.achievementSet().unlock(AchievementType.Achievement.WIN_FIRST_MATCH);
                    achievements.scoreTracker().recordWin(homeGoals, awayGoals);
                } else if (homeGoals != awayGoals)
                    achievements.scoreTracker().recordLoss(homeGoals, awayGoals);
                else
                    achievements.scoreTracker().recordDraw(homeGoals);

                // Checked after recordMatch, so the winning final match already counts.
                if (state.isWon()) {
                    achievements.achievementSet().unlock(AchievementType.Achievement.WIN_CHALLENGE);
                    achievements.scoreTracker().finish();
                }
                // The score is submitted after every recorded match, not only at the end. A
                // ScoreException is printed, and the page still navigates on.
                achievements.scoreService().submitScore(ScoreService.Mode.CHALLENGE, state.score(), false);
            } catch (ScoreException e) {
                e.printStackTrace();
            }
        } else {
            state.abandon();
        }
        context.refreshState();
        // A finished challenge shows a summary dialog with this page as its parent; otherwise the
        // page is shown again, and populate rebuilds it for the next level.
        if (state.isFinished()) {
            String text = (state.isWon() ? "CONGRATULATIONS, YOU WON THE CHALLENGE!" : "CHALLENGE OVER") + "\n\n" +
                    "Your final score: " + state.score();
            context.navigate(context.menus.confirmDialog.create(text, this, Color.DARK_GRAY));
        } else {
            context.navigate(this);
        }
    }

    @Override
    public void dispose() {
        // Saves the challenge state through the game services whenever the page is disposed.
        context.challengeState.saveProgress(context.game.services);
    }
}

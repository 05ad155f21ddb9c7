/*
 * Displays challenge-mode high scores, with a tab button that cycles through the board types the
 * score service supports. populate starts on the first supported type. Each selection shows a
 * pulsing download notice and requests up to 25 entries; the callback hands the board to
 * showScores on the render thread. boardType is both the current selection and a liveness marker:
 * dispose sets it to null, so replies that come back after that are not shown.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixtarix.naturalsoccer.Leaderboard.BoardType;

import java.util.Arrays;

public class LeaderboardPage extends BaseMenu {
    private BoardType boardType;
    protected final MenuItem globalItem = new MenuItem() {
        @Override
        public String getLabel() {
            return "GLOBAL";
        }
        @Override
        public void onSelect() {
            selectBoard(BoardType.TOP_GLOBAL);
        }
    };
    protected final MenuItem friendsItem = new MenuItem() {
        @Override
        public String getLabel() {
            return "FRIENDS";
        }
        @Override
        public void onSelect() {
            selectBoard(BoardType.TOP_FRIENDS);
        }
    };
    protected final MenuItem aroundItem = new MenuItem() {
        @Override
        public String getLabel() {
            return "AROUND YOU";
        }
        @Override
        public void onSelect() {
            selectBoard(BoardType.PLAYER_CENTERED_GLOBAL);
        }
    };
    /**
     * Indexed by BoardType ordinal; only the three types filled in the constructor have an item,
     * and any other type's slot stays null.
     */
    private MenuItem[] tabItems = new MenuItem[BoardType.values().length];
    BoardType[] boardTypes;

    public LeaderboardPage(GameContext context) {
        super(context);
        titleColor = Color.DARK_GRAY;
        // Fixes the order in which the tab button cycles through board types; populate starts at
        // index 0, so at least one entry is needed.
        boardTypes = context.game.services.achievements.scoreService().boardTypes();
        tabItems[BoardType.TOP_GLOBAL.ordinal()] = globalItem;
        tabItems[BoardType.TOP_FRIENDS.ordinal()] = friendsItem;
        tabItems[BoardType.PLAYER_CENTERED_GLOBAL.ordinal()] = aroundItem;
    }

    protected void selectBoard(BoardType type) {
        boardType = type;
        loadBoard();
    }

    @Override
    public synchronized void populate(MenuBuilder menu, Object userData) {
        boardType = boardTypes[0];
        context.getMenuBuilder().setButton(MenuBuilder.ButtonSlot.B, backAction);
        loadBoard();
    }

    protected void loadBoard() {
        MenuBuilder mb = context.getMenuBuilder();
        // The title names the selected tab through its menu item's label.
        mb.setTitle("LEADERBOARD » " + tabItems[boardType.ordinal()].getLabel());
        Label label = new Label("DOWNLOADING SCORES\nPLEASE WAIT...", context.getSkin());
        label.setAlignment(Align.center, Align.center);
        Table contentTable = new Table();
        contentTable.add(label).pad(16);
        // Fades the notice out and in, one second each, until the content is replaced.
        label.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1f), Actions.fadeIn(1f))));
        mb.setContent(contentTable);
        // Remembers which board this request was for, so a reply that arrives after the user has
        // switched tabs can be recognised and skipped.
        final BoardType requested = boardType;
        context.game.services.achievements.scoreService().fetchScores(ScoreService.Mode.CHALLENGE, boardType, 25, new LeaderboardCallback() {
            @Override
            public void onLoaded(final Leaderboard board) {
                // the scores arrive off the render thread; a reply for a board no longer selected is dropped
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        if (requested == boardType) showScores(board);
                    }
                });
            }
        });
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        boardType = null;
    }

    public synchronized void showScores(Leaderboard board) {
        // Stops if the page was disposed before the reply was delivered.
        if (boardType == null) return;
        MenuBuilder mb = context.getMenuBuilder();
        if (boardTypes.length > 1) {
            // The tab button offers the next supported type, wrapping around: with types GLOBAL,
            // FRIENDS, AROUND YOU and AROUND YOU shown, i becomes 3 and the button offers GLOBAL.
            // With only one type, no tab button is set.
            int i = Arrays.asList(boardTypes).indexOf(boardType) + 1;
            BoardType other = i < boardTypes.length ? boardTypes[i] : boardTypes[0];
            mb.setButton(MenuBuilder.ButtonSlot.X, tabItems[other.ordinal()]);
        }

        Table contentTable = new Table();
        contentTable.pad(8);
        Skin skin = mb.getSkin();
        contentTable.defaults().space(0, 4, 0, 4).fillX().right();
        contentTable.add(new Label(" RANK ", skin, "header"));
        contentTable.add(new Label(" NAME ", skin, "header")).expandX();
        contentTable.add(new Label(" SCORE ", skin, "header"));
        contentTable.row();
        // From here on, cells stop filling and get horizontal padding; the header defaults above
        // apply to the header row only.
        contentTable.defaults().fill(false).right().pad(0, 8, 0, 8);
        int row = 0;
        for (LeaderboardEntry e : board.entries) {
            String style = row++ % 2 == 0 ? "default" : "alternate";
            contentTable.add(new Label("" + e.rank, skin, style)).center();
            contentTable.add(new Label(e.name, skin, style)).fillX().left();
            contentTable.add(new Label("" + e.score, skin, style)).center();
            contentTable.row();
        }
        mb.setContent(contentTable);
    }
}

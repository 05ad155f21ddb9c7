/*
 * Shows the current challenge as a table read from context.challengeState, which must already be
 * loaded. Played matches come first, with their result, goal difference, level multiplier and
 * points. Levels still to play follow, showing only their multiplier. An optional win bonus row
 * and the total come last.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class ChallengeStandingsPage extends BaseMenu {

    public ChallengeStandingsPage(GameContext context) {
        super(context);
        titleColor = Color.DARK_GRAY;
    }

    @Override
    public void populate(MenuBuilder menu, Object userData) {
        menu.setTitle("CHALLENGE » STANDINGS");
        menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
        Table contentTable = new Table();
        contentTable.pad(8);
        Skin skin = menu.getSkin();
        // These defaults shape the header row only; they are replaced below, before the data rows
        // are added.
        contentTable.defaults().space(0, 4, 0, 4).fillX().right();
        // Blank header above the team badge column.
        contentTable.add(new  Label(" ", skin, "header"));

        contentTable.add(new Label(" LEVEL ", skin, "header")).expandX();
        Label label = new Label(" RESULT ", skin, "header");
        label.setAlignment(Align.center);
        contentTable.add(label).center();
        contentTable.add(new Label(" DIFF ", skin, "header"));
        label = new Label(" × ", skin, "header");
        label.setAlignment(Align.center);
        contentTable.add(label).center();
        contentTable.add(new Label(" SCORE ", skin, "header"));
        contentTable.row();
        // Data cells stop filling their cell and get horizontal padding, unlike the header cells.
        contentTable.defaults().fill(false).right().pad(0, 8, 0, 8);
        ChallengeState state = context.challengeState;
        int row = 0;
        for (ChallengeResult result : state.results) {
            // row keeps counting across both loops, so the styles alternate without a break: with
            // 3 results, the first pending level is row 3 and gets "alternate".
            String style = row++ % 2 == 0 ? "default" : "alternate";
            final ChallengeTeam team = result.opponent;
            contentTable.add(new TeamBadge(skin).setColors(team.colors));
            contentTable.add(new Label(team.name, skin, style)).fillX().left();
            contentTable.add(new Label(result.goalsFor + " : " + result.goalsAgainst, skin, style)).center();
            contentTable.add(new Label("" + result.difference(), skin, style));
            contentTable.add(new Label("" + result.multiplier(), skin, style)).center();
            contentTable.add(new Label("" + result.score(), skin, style));
            contentTable.row();
        }
        for (ChallengeLevel level : state.pendingLevels()) {
            String style = row++ % 2 == 0 ? "default" : "alternate";
            final ChallengeTeam team = level.team();
            contentTable.add(new TeamBadge(skin).setColors(team.colors));
            contentTable.add(new Label(team.name, skin, style)).fillX().left();
            contentTable.add(new Label("- : -", skin, style)).center();
            contentTable.add(new Label("-", skin, style));
            // A pending level shows the multiplier it would earn, computed from its level number
            // alone.
            contentTable.add(new Label("" + ChallengeResult.multiplierFor(level.number()), skin, style)).center();
            contentTable.add(new Label("-", skin, style));
            contentTable.row();
        }
        if (state.isWon()) {
            contentTable.row();
            // colspan 5 covers the badge, level, result, diff and × columns, so the bonus value
            // lines up under SCORE.
            contentTable.add(new Label("WIN BONUS:", skin, "highlight")).colspan(5).right();
            contentTable.add(new Label("" + ChallengeState.WIN_BONUS, skin, "highlight"));
        }
        contentTable.row();
        // The total is placed the same way as the bonus, so it also lines up under SCORE.
        contentTable.add(new Label("TOTAL:", skin, "highlight")).colspan(5).right();
        contentTable.add(new Label("" + state.score(), skin, "highlight"));
        menu.setContent(contentTable);
        menu.setFooter("TOTAL SCORE: " + state.score());
    }
}

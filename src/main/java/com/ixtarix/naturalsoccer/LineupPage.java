/*
 * Lists a team's players with a running number, name, position and a colour-coded rating. setTeam
 * must be called before the page is populated, because populate reads team straight away for the
 * title and rows.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class LineupPage extends BaseMenu<Object> {
    private Team<? extends Player> team;

    public LineupPage(GameContext context) {
        super(context);
        titleColor = Color.DARK_GRAY;
    }

    /**
     * Returns this so the call can be chained when configuring the page before navigating to it.
     */
    public LineupPage setTeam(Team<? extends Player> team) {
        this.team = team;
        return this;
    }

    @Override
    public void populate(MenuBuilder menu, Object userData) {
        menu.setTitle(team.name);
        menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
        Table contentTable = new Table();
        contentTable.pad(8);
        Skin skin = menu.getSkin();
        contentTable.defaults().space(0, 4, 0, 4).fillX().right();
        Label label = new Label("#", skin, "header");
        label.setAlignment(Align.center);
        contentTable.add(label);
        contentTable.add(new Label("NAME", skin, "header")).expandX();
        contentTable.add(new Label("POS", skin, "header"));
        contentTable.add(new Label("RAT", skin, "header"));
        contentTable.row();
        contentTable.defaults().fill(false).right().pad(0, 8, 0, 8);
        int row = 0;
        // One builder is emptied and refilled with each player's name.
        com.badlogic.gdx.utils.StringBuilder name = new com.badlogic.gdx.utils.StringBuilder();
        for (Player p : team.players) {
            contentTable.add(new Label("" + (++row), skin, "default"));
            name.setLength(0);
            p.appendName(name);
            contentTable.add(new Label(name, skin, "default")).fillX().left();
            contentTable.add(new Label(p.position.name(), skin, "default")).center();
            // Goalkeepers get no rating cell, so their row ends after the position column.
            if (p.position != Position.GK)
                contentTable.add(createRatingLabel(p.rating));
            contentTable.row();
        }
        menu.setContent(contentTable);
    }

    private Actor createRatingLabel(byte rating) {
        Label label = new Label("" + rating, context.getMenuBuilder().getSkin(), "default");
        // Red fades to green linearly over 0..99: a rating of 0 is pure red and 99 pure green, and
        // 50 gives red ≈ 0.49 and green ≈ 0.51.
        label.getColor().r = 1 - rating / 99f;
        label.getColor().g = rating / 99f;
        label.getColor().b = 0;
        return label;
    }
}

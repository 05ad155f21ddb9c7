/*
 * Rebuilds the league table on each populate. It adds a header row, then one row per standing in
 * the order League.getTable returns them, numbered from 1. Columns are right-aligned except TEAM,
 * which is left-aligned and takes the spare width.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/** The league table, best first. */
public class TablePage extends BaseMenu<Object> {
    public TablePage(GameContext context) {
        super(context);
        titleColor = Color.DARK_GRAY;
    }

    @Override
    public void populate(MenuBuilder menu, Object data) {
        menu.setTitle("TABLE");
        menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
        Skin skin = menu.getSkin();
        Table table = new Table(skin);
        table.pad(8);
        table.defaults().space(0, 8, 0, 8).right();
        for (String header : new String[] {"#", "TEAM", "P", "W", "D", "L", "GOALS", "PTS"}) {
            table.add(new Label(header, skin, "header")).align(header.equals("TEAM") ? Align.left : Align.right);
        }
        table.row();
        int place = 0;
        for (League.Standing s : context.league.getTable()) {
            // The human team's row is highlighted. Other rows alternate by place before the
            // increment: row one (place 0) is default and row two alternate. A highlighted row
            // still uses up its turn in the alternation.
            String style = s.team.isHuman() ? "highlight" : place % 2 == 0 ? "default" : "alternate";
            table.add(new Label("" + ++place, skin, style));
            table.add(new Label(s.team.name, skin, style)).expandX().left();
            // Goals show as for:against, so 12 for and 7 against reads 12:7.
            for (String value : new String[] {"" + s.played, "" + s.won, "" + s.drawn, "" + s.lost,
                    s.goalsFor + ":" + s.goalsAgainst, "" + s.points}) {
                table.add(new Label(value, skin, style));
            }
            table.row();
        }
        menu.setContent(table);
    }
}

/*
 * Shows the two teams of the current match side by side, one value per statistic. The constructor
 * builds a three-column table once: a value column for each side around a stat title. It keeps
 * each side's value labels in a map keyed by Stat. populate then writes the team names and values
 * into those labels and tints each side with its kit colour.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixtarix.naturalsoccer.MatchStatistics.Stat;
import com.ixtarix.naturalsoccer.MenuBuilder.ButtonSlot;

import java.util.HashMap;
import java.util.Map;

public class MatchStatisticsMenu extends BaseMenu {
    /**
     * Keyed by every Stat plus a null key for the team-name header; both maps hold the same keys.
     */
    private Map<Stat, Label> homeLabels = new HashMap<Stat, Label>();
    private Map<Stat, Label> awayLabels = new HashMap<Stat, Label>();
	private Table statsTable;

	public MatchStatisticsMenu(GameContext context) {
		super(context);
		backgroundColor = Color.DARK_GRAY;

        Skin skin = context.getMenuBuilder().getSkin();

        statsTable = new Table(skin);
		statsTable.pad(8);

		statsTable.defaults().space(8, 16, 8, 16).center();
		// Extra horizontal padding on the middle column separates the stat names from the two
		// value columns.
		statsTable.columnDefaults(1).pad(0, 32, 0, 32);

        // The header row is stored under the null key in both maps (HashMap allows it). populate reads
        // it back with get(null) to set the team names.
        statsTable.add(createHomeLabel(null));
		statsTable.add("");
        statsTable.add(createAwayLabel(null));
        statsTable.row();

		// One row per Stat in enum order. Every stat gets a label in both maps, so populate can fill
		// each one.
		for (Stat stat : MatchStatistics.Stat.values()) {
            statsTable.add(createHomeLabel(stat));
			// The title is the enum name with underscores turned into spaces, so a constant named
			// A_B shows as "A B".
			statsTable.add(stat.name().replaceAll("_", " "));
            statsTable.add(createAwayLabel(stat));
			statsTable.row();
		}
	}

    protected Label createHomeLabel(Stat stat) {
        Label label = new Label("", context.getSkin());
        homeLabels.put(stat, label);
        return label;
    }

    protected Label createAwayLabel(Stat stat) {
        Label label = new Label("", context.getSkin());
        awayLabels.put(stat, label);
        return label;
    }

	@Override
	public void populate(MenuBuilder menuBuilder, Object params) {
		menuBuilder.setTitle("MATCH STATISTICS");
		menuBuilder.setButton(ButtonSlot.B, backAction);

        MatchState matchState = context.matchScreen.game;
        Team a = matchState.match.teams[0];
        Team b = matchState.match.teams[1];
		StatisticsTracker stats = matchState.tracker;
        MatchStatistics aStats = stats.statsFor(a);
        MatchStatistics bStats = stats.statsFor(b);

        homeLabels.get(null).setText(a.name);
        awayLabels.get(null).setText(b.name);

		for (Stat stat : MatchStatistics.Stat.values()) {
			// Possession is read per team from the tracker instead of from the team's
			// MatchStatistics.
			if (stat == Stat.POSSESSION) {
                homeLabels.get(stat).setText("" + stats.possessionOf(a));
				awayLabels.get(stat).setText("" + stats.possessionOf(b));
			} else {
				homeLabels.get(stat).setText("" + aStats.get(stat));
                awayLabels.get(stat).setText("" + bStats.get(stat));
			}
		}

        Color c = TeamPalette.colorFor(a.getKit());
        // Color.add adds the components and clamps each channel at 1, so adding gray (0.5 per
        // channel) lightens the kit colour: a red of 0.2 becomes 0.7, and anything above 0.5
        // saturates at 1.
        c.add(Color.GRAY);
        // values() includes the null header label, so the team name takes the same tint as that
        // side's numbers.
        for (Label label : homeLabels.values()) {
            label.setColor(c);
        }

        c = TeamPalette.colorFor(b.getKit());
        c.add(Color.GRAY);
        for (Label label : awayLabels.values()) {
            label.setColor(c);
        }

		menuBuilder.setContent(statsTable);
	}
}

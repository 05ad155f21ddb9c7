/*
 * Builds a scrollable table of every match day and fixture in the league schedule, then on each
 * show fills in the scores of played fixtures and scrolls to the current match day. buildFixtures
 * creates all labels once and keeps them in two arrays. populate reaches them only by position,
 * walking the schedule in the same order, so the schedule must keep its shape between the two
 * calls. A footer repeats the league's leg count and points rules.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.ixtarix.naturalsoccer.MenuBuilder.ButtonSlot;

import java.util.List;

/**
 * Lists every fixture grouped by match day, with a score for each played match. buildFixtures must
 * run before populate, which indexes the label arrays it fills.
 */
public class FixturesMenu extends BaseMenu {
	/**
	 * Built once by buildFixtures and handed to the menu builder as content on every populate.
	 */
	private Table fixturesTable;
	/**
	 * Indexed by MatchDay.index in populate, so each day's index must equal its position in the
	 * schedule list.
	 */
	private Label[] matchDayLabels;
	private Label[] scoreLabels;
	/**
	 * Scratch point reused for the coordinate conversion in populate, so scrolling allocates
	 * nothing.
	 */
	private final Vector2 tmpPoint = new Vector2();

	public FixturesMenu(GameContext context) {
		super(context);
		backgroundColor = Color.DARK_GRAY;
	}

	public void buildFixtures() {
        League league = context.league;

        MenuBuilder menuBuilder = context.getMenuBuilder();

        fixturesTable = new Table(menuBuilder.getSkin());
        fixturesTable.pad(8);

        Skin skin = menuBuilder.getSkin();
        fixturesTable.defaults().space(8, 16, 8, 16).fillX().right();

        int i = 0;
        int j = 0;
        List<MatchDay> matchDays = league.schedule.getMatchDays();
        // The score array is sized as match days times team count, which is exactly two labels per
        // fixture when each day has half the team count in fixtures; for example, 10 teams give 5
        // fixtures and 10 slots per day.
        matchDayLabels = new Label[matchDays.size()];
        // Home and away score labels for each fixture are stored in schedule order, two slots per
        // fixture. populate walks the schedule in that same order.
        scoreLabels = new Label[matchDays.size() * league.format.getTeamCount()];
        for (MatchDay d : matchDays) {
            // The leg is the index divided by matches per leg, plus one; with 3 per leg, indexes 0
            // to 2 give leg 1 and index 3 gives leg 2.
            Label dayLabel = new Label("Match Day " + d.getNumber()
                    + " \u2022 Leg " + (d.index / league.format.getMatchesPerLeg() + 1), skin, "default");
            dayLabel.setColor(Color.CYAN);
            dayLabel.setAlignment(Align.center);
            fixturesTable.add(dayLabel).colspan(5).fillX().spaceTop(32);
            fixturesTable.row();
            matchDayLabels[j++] = dayLabel;

            for (Fixture m : d.getMatches()) {
                Team home = m.homeTeam;
                Team away = m.awayTeam;
                // Human teams use the skin's highlight style so the user's fixtures stand out from
                // the rest.
                Label homeCell = new Label(home.name, skin, home.isHuman() ? "highlight" : "default");
                homeCell.setAlignment(Align.right);
                Label awayCell = new Label(away.name, skin, away.isHuman() ? "highlight" : "default");
                Label homeScore = new Label("-", skin, "default");
                homeScore.setAlignment(Align.center);
                homeScore.setColor(Color.YELLOW);
                Label awayScore = new Label("-", skin, "default");
                awayScore.setAlignment(Align.center);
                awayScore.setColor(Color.YELLOW);

                scoreLabels[i++] = homeScore;
                scoreLabels[i++] = awayScore;

                // expandX and uniformX on both name cells give them equal width, which keeps the
                // score columns in the middle of each row.
                fixturesTable.add(homeCell).fillX().expandX().uniformX();
                fixturesTable.add(homeScore).fillX();
                fixturesTable.add(new Label(" : ", skin, "default"));
                fixturesTable.add(awayScore).fillX();
                fixturesTable.add(awayCell).fillX().expandX().uniformX();
                fixturesTable.row();
            }
        }

        fixturesTable.layout();
    }

	@Override
	public void populate(MenuBuilder menuBuilder, Object o) {
		menuBuilder.setTitle("FIXTURES");
		menuBuilder.setButton(ButtonSlot.B, backAction);

        League league = context.league;

        MatchDay currentDay = league.getCurrentMatchDay();
		Label scrollCell = null;

		if (currentDay != null) {
			scrollCell = matchDayLabels[currentDay.index];
		}

		// k advances by two for every fixture, played or not, so it stays aligned with the slots
		// buildFixtures assigned; unplayed fixtures keep their existing text, initially a dash.
		int k = 0;
		for (MatchDay d : league.schedule.getMatchDays()) {
			for (Fixture f : d.getMatches()) {
				if (f.isPlayed()) {
					scoreLabels[k++].setText("" + f.result.home.goals);
					scoreLabels[k++].setText("" + f.result.away.goals);
				} else {
					k += 2;
				}
			}
		}

		menuBuilder.setContent(fixturesTable);
		// Packing first sets the final actor positions, and the scroll computation below depends
		// on them.
		menuBuilder.pack();

		if (scrollCell != null) {
			// The label's bottom-left corner is converted to content coordinates, where y grows
			// upward, while scrollY counts down from the top. Subtracting y and the label height
			// puts the label's top edge at the top of the view: content 2000 high with a label at
			// y 1500 that is 20 high gives scrollY 480.
			scrollCell.localToAscendantCoordinates(menuBuilder.getContent(), tmpPoint.set(0, 0));
            menuBuilder.getScrollPane().setScrollY(menuBuilder.getContent().getHeight() - tmpPoint.y - scrollCell.getHeight());
		}

		LeagueRules rules = league.rules;
		menuBuilder.setFooter("Number of legs: " + rules.numberOfLegs
				+ " \u2022 Points for Win: " + rules.pointsForWin
				+ " \u2022 Points for Draw: " + rules.pointsForDraw);
	}
}

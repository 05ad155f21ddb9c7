/*
 * Shows the user's next opponent with a badge and a tactic selector; on confirm it stores the
 * chosen tactic in the match setup and starts the match. Its widgets are built lazily on the first
 * populate and reused afterwards; only the opponent name, badge colours and tactic options are
 * refreshed on each show. One of the two configure overloads sets the opponent, pairing and return
 * page before each show. applySelection then writes into the setup slot chosen by the opponent's
 * side and posts the match start.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixtarix.naturalsoccer.Analytics.GameEventType;
import com.ixtarix.naturalsoccer.MenuBuilder.ButtonSlot;

import java.util.List;

/**
 * Pre-match screen that shows the next opponent and lets the user pick a tactic. configure must
 * run before populate, because populate reads opponent.
 */
public class OpponentTacticsMenu extends OptionsMenu<Object> {
	private Label opponentLabel;
	private Table contentTable;
	/**
	 * Kept across shows so the selector reopens on the last applied tactic.
	 */
	Tactic selectedTactic;
	private Team opponent;
	private MatchPairing pairing;
	private TeamBadge teamBadge;
	private ChallengeMenuPage returnScreen;
	private MenuField<Tactic> tacticsSelector;

	public OpponentTacticsMenu(GameContext context) {
		super(context);
		backgroundColor = Color.DARK_GRAY;
	}

	@Override
	public void populate(MenuBuilder menuBuilder, Object params) {
        // Built only once; the null check also keeps tacticsSelector from being added to actors
        // more than once.
        if (contentTable == null) {
            contentTable = new Table();

            Skin skin = context.getSkin();

            contentTable.add(new Label("Your Opponent", skin, "default"));
            contentTable.row();

            // This placeholder text is replaced by the opponent's name below on every show.
            opponentLabel = new Label("TEST", skin, "default");
            opponentLabel.setColor(1, 1, 0, 1);
            contentTable.add(opponentLabel);
            contentTable.row();

            Table teamTable = new Table();
            teamTable.defaults().space(1).pad(16, 8, 16, 8);
            teamBadge = new TeamBadge(skin);
            teamTable.add(teamBadge);
            contentTable.add(teamTable);
            contentTable.row();

            contentTable.add(new Label(" ", skin, "default"));
            contentTable.row();
            contentTable.add(new Label("Choose your tactics", skin, "default"));
            contentTable.row();

            SettingsTable settingsTable = new SettingsTable(context.getMenuBuilder());
            contentTable.add(settingsTable);
            tacticsSelector = settingsTable.addSetting(createTacticsList());
            actors.add(tacticsSelector);
        }

        // opponent must be set by configure beforehand, or this line throws a
        // NullPointerException.
        opponentLabel.setText(opponent.name);

		menuBuilder.setTitle("NEXT MATCH");
		menuBuilder.setContent(contentTable);
        menuBuilder.addActors(actors);

		menuBuilder.setButton(ButtonSlot.A, applyAction);
		menuBuilder.setButton(ButtonSlot.B, cancelAction);

		ChallengeTeam myTeam = context.session.getUserTeam();
		// The badge pairs the user's primary colour with the opponent's primary and secondary
		// colours.
		teamBadge.setColors(TeamColors.of(myTeam.colors.primaryColor, opponent.colors.primaryColor, opponent.colors.secondaryColor));

        // Options are rebuilt from the session's tactic list on every show, so tactics added since
        // the last show appear.
        tacticsSelector.setOptions(createTacticsList());

		// Falls back to the first tactic in the session list, which therefore must not be empty.
		if (selectedTactic != null) {
            tacticsSelector.setValue(selectedTactic);
        } else {
            tacticsSelector.setValue(context.session.getTacticList().list.get(0));
        }
	}

    protected OptionSelector<Tactic> createTacticsList() {
        List<Tactic> tactics = context.session.getTacticList().list;
        return new OptionSelector<Tactic>("Tactics", tactics.toArray(new Tactic[tactics.size()])) {
            @Override
            public String getOptionLabel(Tactic item) {
                return item.getName();
            }
        };
    }

	@Override
	protected boolean onConfirm() {
        context.getEvents().log(GameEventType.MENU_OK, 1);
		applySelection();
		return false;
	}

	@Override
	protected boolean onCancel() {
        context.getEvents().log(GameEventType.MENU_CANCEL, 1);
		context.navigate(returnScreen);
		return false;
	}

	protected void applySelection() {
		// When the session is locked, nothing is stored and no match starts.
		if (!context.session.isLocked()) {
            // The tactic goes into slot 1 when opponent is the very object returned by
            // pairing.getAwayTeam(), else into slot 0. It is also kept in selectedTactic for the
            // next show.
            context.matchScreen.setup.tactics[(opponent == pairing.getAwayTeam() ? 1 : 0)] = selectedTactic = tacticsSelector.getValue();
            context.session.tactic = selectedTactic;

            // Going back and starting the match are deferred through context.post instead of
            // running inside this confirm handler.
            context.post(new Runnable() {
                @Override
                public void run() {
                    context.goBack();
                    // returnScreen is null when this menu was configured from the pause menu.
                    context.matchScreen.startMatch(pairing, returnScreen);
                }
            });
		}
	}

	/**
	 * From the pause menu: chooses the tactic of team in the match being played. Cancelling goes
	 * back (returnScreen is null) and confirming lets that match go on.
	 */
	public BaseMenu configure(Team team) {
		this.returnScreen = null;
		this.pairing = context.matchScreen.pairing;
		this.opponent = team;
		return this;
	}

	/**
	 * From the challenge pages: cancel navigates to returnScreen, and confirm starts a match for
	 * pairing against opponent.
	 */
	public BaseMenu configure(ChallengeMenuPage returnScreen, ChallengeLevel pairing, ChallengeTeam opponent) {
		this.returnScreen = returnScreen;
		this.pairing = pairing;
		this.opponent = opponent;
		return this;
	}
}

/*
 * Builds the in-match pause screen: five hexagon buttons in a zigzag layout for action replay,
 * tactics, statistics, options and quitting. It also sets an A slot for confirming and a B slot
 * that resumes play. Each button first closes the pause menu, then either hands input back to the
 * match or navigates to another menu. Buttons and their listeners are created once in the
 * constructor; populate only installs the table and passes the buttons to the builder in creation
 * order.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixtarix.naturalsoccer.Analytics.GameEventType;
import com.ixtarix.naturalsoccer.MenuBuilder.ButtonSlot;

import java.util.Arrays;

public class PauseMenu extends BaseMenu {
	ZigzagLayout buttonList = new ZigzagLayout();
	private HexagonLabel quitButton;
	private Table layoutTable;
	private MenuItem backToMatchAction;

	public PauseMenu(GameContext context) {
		super(context);

		createButton("ACTION\nREPLAY", this).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PauseMenu.this.closeMenu();
				// Input goes back to the match's processor with the cursor captured, as when
				// resuming, and then the game switches to its replay state.
				Gdx.input.setInputProcessor(context.matchScreen.inputProcessor);
				Gdx.input.setCursorCatched(true);
				context.matchScreen.game.setState(context.matchScreen.game.states.replay);
			}
		});

		createButton("TACTICS", this).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PauseMenu.this.closeMenu();
                Team a = context.matchScreen.game.match.teams[0];
                Team b = context.matchScreen.game.match.teams[1];

                // prefer the only human team; otherwise decide by the user's tactic
                Team home = null;
                if (a.isHuman()) {
                    if (!b.isHuman()) {
                        home = a;
                    }
                } else {
                    if (b.isHuman()) {
                        home = b;
                    }
                }

                // With exactly one human team, that team is chosen. Otherwise b is chosen when
                // slot 1 of the setup tactics equals the session's tactic, a pair that
                // applySelection writes together, and a is chosen in every other case. For
                // example, two CPU teams where the user last set slot 1 pick b.
                Team team;
                if (home == null) {
                    if (Arrays.asList(context.matchScreen.setup.tactics[1]).contains(context.session.tactic)) {
                        team = b;
                    } else {
                        team = a;
                    }
                } else {
                    team = home;
                }

                context.navigate(context.menus.challengeScreens.opponentTactics.configure(team));
            }
		});

        createButton("MATCH\nSTATISTICS", this).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PauseMenu.this.closeMenu();
				context.navigate(context.menus.pauseScreens.matchStatistics);
			}
		});

        createButton("OPTIONS", this).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PauseMenu.this.closeMenu();
				context.navigate(context.menus.pauseScreens.controlsOptions);
			}
		});

        quitButton = createButton("QUIT MATCH", this);
		quitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PauseMenu.this.closeMenu();
				// When the game has an info message, it is added under the question.
				String quitMsg = context.matchScreen.game.info.message != null
						? "Really quit match?\n\n" + context.matchScreen.game.info.message
						: "Really quit match?";
				// Confirming ends the match through its controller, drops the pending result and
				// marks the game as not running; declining reopens this pause menu.
				context.navigate(context.menus.confirmMenu.configure(quitMsg, new Runnable() {
					@Override
					public void run() {
						context.matchScreen.game.controller.end(context.matchScreen.game, true);
						context.matchScreen.game.pendingResult = null;
						context.matchScreen.game.setRunning(false);
					}
				}, new Runnable() {
					@Override
					public void run() {
						context.navigate(context.menus.pauseScreens.pauseMenu);
					}
				}), null);
			}
		});

		layoutTable = new Table(context.getSkin());
		layoutTable.setFillParent(true);
		layoutTable.add(buttonList).expand().fill();

		// Resumes play: logs a menu confirm, restores the match input processor with the cursor
		// captured, and sets the game to its playing state.
		backToMatchAction = new MenuItem() {
			@Override
			public String getLabel() {
				return "BACK TO MATCH";
			}

			@Override
			public void onSelect() {
                context.getEvents().log(GameEventType.MENU_OK, 1);
				Gdx.input.setInputProcessor(context.matchScreen.inputProcessor);
				Gdx.input.setCursorCatched(true);
				context.matchScreen.game.setState(context.matchScreen.game.states.playing);
			}
		};
	}

	/**
	 * Each button is appended to buttonList, so call order fixes both the layout and the order the
	 * items are handed to the builder in populate.
	 */
	private HexagonLabel createButton(String str, PauseMenu pauseMenu) {
		HexagonLabel button = new HexagonLabel(str, pauseMenu.context.getSkin());
		buttonList.addActor(button);
		return button;
	}

	@Override
	public void populate(MenuBuilder menuBuilder, Object params) {
		menuBuilder.setTitle("PAUSE");
		menuBuilder.setContent(layoutTable);
		// The A button is left unset while the menu is locked.
		if (!isLocked())
			menuBuilder.setButton(ButtonSlot.A, confirmAction);
		menuBuilder.setButton(ButtonSlot.B, backToMatchAction);
		// items is the children's backing array, so the builder receives the buttons in the order
		// createButton added them.
		menuBuilder.addActors(buttonList.getChildren().items);
	}
}

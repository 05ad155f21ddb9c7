/*
 * Builds the match settings page once, in the constructor: a settings table with one selector per
 * option, of which the CPU level, goalie level, game speed and after-touch selectors are always
 * made and the rest only on the matching platform or feature flag, staying null otherwise.
 * populate runs on each show, loading the current GameSettings into the selectors. The OK item
 * copies the selectors back into GameSettings, saves storage and goes to the main menu. The cancel
 * item goes to the main menu without writing anything.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.io.IOException;

/**
 * Match options page: CPU and goalie strength, speed and the play modes.
 */
public class MatchOptionsMenu extends OptionsMenu<Object> {
    private MenuItem okButton;
    private MenuItem cancelButton;

    private Table table;

    /**
     * Any selector below other than the CPU level, goalie level, game speed and after-touch ones
     * can be null, so every read of those must check first.
     */
    private MenuField<PlayerTeams.CpuLevel> cpuLevelSelector;
    private MenuField<PlayerTeams.GoalieLevel> goalieLevelSelector;
    private MenuField<PlayerTeams.GameSpeed> gameSpeedSelector;
    private MenuField<PlayerTeams.Dribbling> dribblingSelector;
    private MenuField<PlayerTeams.SprintingMode> sprintingSelector;
    private MenuField<PlayerTeams.PlayerSwitching> playerSwitchingSelector;
    private MenuField<PlayerTeams.IndoorMode> indoorSelector;
    private MenuField<PlayerTeams.AfterTouch> afterTouchSelector;
    private MenuField<PlayerTeams.HumanVsHumanLevel> humanVsHumanSelector;
    private MenuField<PlayerTeams.OnScreenControlsLayout> onScreenLayoutSelector;
    private MenuField<PlayerTeams.OnScreenControlsSize> onScreenSizeSelector;
    private MenuField<PlayerTeams.VirtualJoystickMode> virtualJoystickSelector;

    public MatchOptionsMenu(final GameContext context) {
        super(context);

        okButton = new MenuItem() {
            @Override
            public String getLabel() {
                return "OK";
            }

            @Override
            public void onSelect() {
                GameSettings settings = context.game.settings;
                settings.cpuLevel = cpuLevelSelector.getValue();
                settings.goalieLevel = goalieLevelSelector.getValue();
                settings.gameSpeed = gameSpeedSelector.getValue();
                // A null selector leaves its setting untouched, so a value stored on another
                // platform survives being saved here.
                if (humanVsHumanSelector != null) {
                    settings.humanVsHumanLevel = humanVsHumanSelector.getValue();
                }
                // The size selector stands for the whole touch group, since layout, size and
                // joystick selectors are created together in one branch; that is why the joystick
                // selector is read without its own check.
                if (onScreenSizeSelector != null) {
                    if (onScreenLayoutSelector != null) {
                        settings.onScreenControlsLayout = onScreenLayoutSelector.getValue();
                    }
                    settings.onScreenControlsSize = onScreenSizeSelector.getValue();
                    settings.virtualJoystickMode = virtualJoystickSelector.getValue();
                }
                if (dribblingSelector != null) {
                    settings.dribbling = dribblingSelector.getValue();
                }
                if (sprintingSelector != null) {
                    settings.sprinting = sprintingSelector.getValue();
                }
                if (playerSwitchingSelector != null) {
                    settings.playerSwitching = playerSwitchingSelector.getValue();
                }
                if (indoorSelector != null) {
                    settings.indoor = indoorSelector.getValue();
                }
                if (afterTouchSelector != null) {
                    settings.afterTouch = afterTouchSelector.getValue();
                }
                // A failed save is only reported; the new values stay in the settings object for
                // this run and the page still closes.
                try {
                    context.game.storage.save();
                } catch (IOException e) {
                    ErrorReporter.getInstance().getReporter().report(e);
                }
                // If the main menu is already in the history, navigate pops back to it instead of
                // pushing this page on top.
                context.navigate(context.menus.mainMenu);
                context.getEvents().log(Analytics.GameEventType.MENU_OK, 1);
            }
        };

        cancelButton = new MenuItem() {
            @Override
            public String getLabel() {
                return "CANCEL";
            }

            @Override
            public void onSelect() {
                context.getEvents().log(Analytics.GameEventType.MENU_CANCEL, 1);
                context.navigate(context.menus.mainMenu);
            }
        };

        // The table and selectors are built once and reused on every show; populate only refreshes
        // their values, so the same actor instances are added to the builder each time.
        table = new Table();
        SettingsTable settingsTable = new SettingsTable(context.getMenuBuilder());
        table.add(settingsTable);
        cpuLevelSelector = settingsTable.addSetting(cpuLevelOption);
        // The order of additions to actors is the order the arrow keys move focus, and it matches
        // the row order of the table.
        actors.add(cpuLevelSelector);

        goalieLevelSelector = settingsTable.addSetting(goalieLevelOption);
        actors.add(goalieLevelSelector);

        gameSpeedSelector = settingsTable.addSetting(gameSpeedOption);
        actors.add(gameSpeedSelector);

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            dribblingSelector = settingsTable.addSetting(dribblingOption);
            actors.add(dribblingSelector);
        }

        if (GameConfig.Features.sprinting) {
            sprintingSelector = settingsTable.addSetting(sprintingOption);
            actors.add(sprintingSelector);
        }

        if (GameConfig.Features.playerSwitching) {
            playerSwitchingSelector = settingsTable.addSetting(playerSwitchOption);
            actors.add(playerSwitchingSelector);
        }

        if (GameConfig.Features.indoor) {
            indoorSelector = settingsTable.addSetting(indoorOption);
            actors.add(indoorSelector);
        }

        afterTouchSelector = settingsTable.addSetting(aftertouchOption);
        actors.add(afterTouchSelector);

        // The human-vs-human selector exists only without touch and the three on-screen control
        // selectors only with touch, so exactly one of these groups is built.
        if (!PlatformInfo.getInstance().isTouch()) {
            humanVsHumanSelector = settingsTable.addSetting(humanVsHumanOption);
            actors.add(humanVsHumanSelector);
        }

        if (PlatformInfo.getInstance().isTouch()) {
            onScreenLayoutSelector = settingsTable.addSetting(controlsLayoutOption);
            actors.add(onScreenLayoutSelector);
            onScreenSizeSelector = settingsTable.addSetting(controlsSizeOption);
            actors.add(onScreenSizeSelector);
            virtualJoystickSelector = settingsTable.addSetting(virtualJoystickOption);
            actors.add(virtualJoystickSelector);
        }
    }

    @Override
    public void populate(MenuBuilder builder, Object extra) {
        builder.setTitle("OPTIONS \u00bb MATCH SETTINGS");
        builder.setButton(MenuBuilder.ButtonSlot.B, okButton);
        // The defaults item gets the X slot only on non-touch platforms.
        if (!PlatformInfo.getInstance().isTouch()) {
            builder.setButton(MenuBuilder.ButtonSlot.X, defaultOption);
        }

        builder.setContent(table);
        builder.addActors(actors);
        GameSettings settings = context.game.settings;
        // Reloading from the settings on each show drops any edits left behind by leaving the page
        // without OK.
        cpuLevelSelector.setValue(settings.cpuLevel);
        goalieLevelSelector.setValue(settings.goalieLevel);
        gameSpeedSelector.setValue(settings.gameSpeed);
        // These selectors may be null depending on platform and feature flags, so they go through
        // setSelectorValue rather than setValue.
        setSelectorValue(onScreenLayoutSelector, settings.onScreenControlsLayout);
        setSelectorValue(onScreenSizeSelector, settings.onScreenControlsSize);
        setSelectorValue(virtualJoystickSelector, settings.virtualJoystickMode);
        setSelectorValue(humanVsHumanSelector, settings.humanVsHumanLevel);
        setSelectorValue(dribblingSelector, settings.dribbling);
        setSelectorValue(sprintingSelector, settings.sprinting);
        setSelectorValue(playerSwitchingSelector, settings.playerSwitching);
        setSelectorValue(indoorSelector, settings.indoor);
        setSelectorValue(afterTouchSelector, settings.afterTouch);
    }
}

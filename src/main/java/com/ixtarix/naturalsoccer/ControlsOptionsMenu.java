/*
 * Builds an options screen of camera, radar and auto-replay selectors, plus three on-screen
 * control selectors on touch devices, and writes their values back to the shared game settings.
 * Camera and touch-control selectors push each change straight to the camera or controls through
 * change listeners, so the effect shows while the menu is still open. The settings object and
 * storage are only updated when OK is chosen. populate must run on each showing to load the
 * selectors from the settings before the user edits them.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import java.io.IOException;
import java.util.EnumSet;

public class ControlsOptionsMenu extends OptionsMenu<Void> {
    /**
     * OK handler: copies each selector into GameSettings, refreshes the radar when needed and
     * saves before leaving.
     */
    private MenuItem okAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "OK";
        }

        @Override
        public void onSelect() {
            // The boolean copy lives in the service config; ON maps to true and every other
            // auto-replay value maps to false.
            context.game.services.config.autoReplayEnabled = autoReplaySelector.getValue() == PlayerTeams.AutoReplay.ON;

            final GameSettings settings = context.game.settings;

            // This must be computed before the next line overwrites settings.pitchView. It lets a
            // pitch view change refresh the radar even when the radar scale is unchanged, since
            // the update flag covers orientation as well as size.
            boolean pitchViewChanged = settings.pitchView != pitchViewSelector.getValue();
            settings.pitchView = pitchViewSelector.getValue();
            settings.cameraHeight = cameraHeightSelector.getValue();
            settings.cameraTilt = cameraTiltSelector.getValue();
            settings.autoReplay = autoReplaySelector.getValue();

            if (radarSizeSelector != null) {
                settings.radarSize = radarSizeSelector.getValue();

                // The radar size's value is used as the scale. The display is refreshed only
                // when the scale or the pitch view actually changed.
                float radarScale = radarSizeSelector.getValue().value;
                if (context.game.services.config.radarScale != radarScale || pitchViewChanged) {
                    context.game.services.config.radarScale = radarScale;
                    context.game.services.display.update(EnumSet.of(DisplayUpdate.Flag.RADAR_SIZE_OR_ORIENTATION));
                }
            }

            // Touch selectors exist only when the constructor ran on a touch platform, so checking
            // one of them stands for all three.
            if (onScreenControlsLayoutSelector != null) {
                settings.onScreenControlsLayout = onScreenControlsLayoutSelector.getValue();
                settings.onScreenControlsSize = onScreenControlsSizeSelector.getValue();
                settings.virtualJoystickMode = virtualJoystickModeSelector.getValue();
            }

            // A failed save is only reported; the new values stay in memory for the current run.
            try {
                context.game.storage.save();
            } catch (IOException e) {
                ErrorReporter.getInstance().getReporter().report(e);
            }

            // This logs MENU_BACK rather than MENU_OK, and it returns to the previous menu instead
            // of the options hub.
            context.getEvents().log(Analytics.GameEventType.MENU_BACK, 1);

            context.goBack();
        }
    };


    /**
     * Wraps the SettingsTable and is the content handed to the menu in populate.
     */
    private Table table;
    private MenuField<PlayerTeams.PitchView> pitchViewSelector;
    private MenuField<PlayerTeams.CameraHeight> cameraHeightSelector;
    private MenuField<PlayerTeams.CameraTilt> cameraTiltSelector;
    private MenuField<PlayerTeams.RadarSize> radarSizeSelector;
    private MenuField<PlayerTeams.AutoReplay> autoReplaySelector;

    // touch controls menu fields
    private MenuField<PlayerTeams.OnScreenControlsLayout> onScreenControlsLayoutSelector;
    private MenuField<PlayerTeams.OnScreenControlsSize> onScreenControlsSizeSelector;
    private MenuField<PlayerTeams.VirtualJoystickMode> virtualJoystickModeSelector;

    public ControlsOptionsMenu(GameContext context) {
        super(context);

        // Rows appear in the order addSetting is called, and actors receives the selectors in that
        // same order for populate to pass to the menu.
        table = new Table();
        final SettingsTable settingsTable = new SettingsTable(context.getMenuBuilder());
        table.add(settingsTable);

        pitchViewSelector = settingsTable.addSetting(pitchViewOption);
        actors.add(pitchViewSelector);

        cameraHeightSelector = settingsTable.addSetting(cameraHeightOption);
        actors.add(cameraHeightSelector);

        cameraTiltSelector = settingsTable.addSetting(cameraTiltOption);
        actors.add(cameraTiltSelector);

        radarSizeSelector = settingsTable.addSetting(radarSizeOption);
        actors.add(radarSizeSelector);

        autoReplaySelector = settingsTable.addSetting(autoReplayOption);
        actors.add(autoReplaySelector);

        // Touch-only section: a centered heading spanning three columns, then the three on-screen
        // control selectors with live listeners.
        if (PlatformInfo.getInstance().isTouch()) {
            final Label touchControlsLabel = new Label("TOUCH CONTROLS", context.getSkin());
            settingsTable.add(touchControlsLabel).colspan(3).align(Align.center).row();

            onScreenControlsLayoutSelector = settingsTable.addSetting(controlsLayoutOption);
            actors.add(onScreenControlsLayoutSelector);

            onScreenControlsSizeSelector = settingsTable.addSetting(controlsSizeOption);
            actors.add(onScreenControlsSizeSelector);

            virtualJoystickModeSelector = settingsTable.addSetting(virtualJoystickOption);
            actors.add(virtualJoystickModeSelector);

            // update settings event listeners
            onScreenControlsLayoutSelector.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The layout is passed by enum ordinal, so reordering the
                    // OnScreenControlsLayout constants changes which layout each option selects.
                    context.game.controls.setControlsLayout(onScreenControlsLayoutSelector.getValue().ordinal());
                }
            });

            onScreenControlsSizeSelector.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The controls receive the size option's scale field, not its ordinal.
                    context.game.controls.setControlsSize(onScreenControlsSizeSelector.getValue().scale);
                }
            });

            virtualJoystickModeSelector.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Only FIXED yields true; any other mode makes the joystick non-fixed.
                    context.game.controls.setVirtualJoystickFixed(PlayerTeams.VirtualJoystickMode.FIXED.equals(virtualJoystickModeSelector.getValue()));
                }
            });
        }

        // Camera listeners apply each change immediately, while the settings object is still
        // written only by OK.
        pitchViewSelector.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                context.game.services.cameraControls.setPitchAngle(pitchViewSelector.getValue().angle);
            }
        });

        cameraHeightSelector.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                context.game.services.cameraControls.setCameraHeight(cameraHeightSelector.getValue().value);
            }
        });

        cameraTiltSelector.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                context.game.services.cameraControls.setCameraTilt(cameraTiltSelector.getValue().value);
            }
        });

    }

    /**
     * OK sits on slot B; the reset-to-default button on slot X is offered only off touch
     * platforms.
     */
    @Override
    public void populate(MenuBuilder menu, Void dto) {
        menu.setTitle("OPTIONS");
        menu.setButton(MenuBuilder.ButtonSlot.B, okAction);
        if (!PlatformInfo.getInstance().isTouch()) {
            menu.setButton(MenuBuilder.ButtonSlot.X, defaultOption);
        }
        menu.setContent(table);
        menu.addActors(actors);

        GameSettings settings = context.game.settings;
        // Reloaded on every showing. The touch selectors are null off touch devices and are passed
        // to setSelectorValue as they are.
        pitchViewSelector.setValue(settings.pitchView);
        cameraHeightSelector.setValue(settings.cameraHeight);
        cameraTiltSelector.setValue(settings.cameraTilt);
        setSelectorValue(autoReplaySelector, settings.autoReplay);
        setSelectorValue(radarSizeSelector, settings.radarSize);
        setSelectorValue(onScreenControlsLayoutSelector, settings.onScreenControlsLayout);
        setSelectorValue(onScreenControlsSizeSelector, settings.onScreenControlsSize);
        setSelectorValue(virtualJoystickModeSelector, settings.virtualJoystickMode);
    }
}

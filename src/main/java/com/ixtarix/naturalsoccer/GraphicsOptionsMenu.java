/*
 * Offers pitch view, camera height, camera tilt and radar size selectors, plus an overscan
 * compensation selector where the service config says overscan is supported. Unlike the controls
 * screen it registers no change listeners, so nothing takes effect until OK copies the selectors
 * into GameSettings, applies the overscan threshold and saves. CANCEL leaves the settings
 * untouched. Both actions return to the options hub, and populate reloads the selectors from
 * settings on every showing, which discards a cancelled edit.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.io.IOException;

public class GraphicsOptionsMenu extends OptionsMenu<Void> {
    private MenuItem okAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "OK";
        }

        @Override
        public void onSelect() {
            // Copies every selector into the settings, saves them and returns to the options hub.
            // A failed save is only reported, so the new values still apply in memory for this
            // run.
            final GameSettings settings = context.game.settings;

            settings.pitchView = pitchViewSelector.getValue();
            settings.cameraHeight = cameraHeightSelector.getValue();
            settings.cameraTilt = cameraTiltSelector.getValue();

            // Overscan exists only when supported; its threshold is pushed to the menu builder
            // right away so the builder uses the new value at once.
            if (overscanSelector != null) {
                settings.overscanCompensation = overscanSelector.getValue();
                context.getMenuBuilder().setOverscanThreshold(settings.overscanCompensation.threshold);
            }

            // Radar size is stored here, but unlike the controls screen this path does not change
            // the radar scale in the service config.
            if (radarSizeSelector != null) {
                settings.radarSize = radarSizeSelector.getValue();
            }

            try {
                context.game.storage.save();
            } catch (IOException e) {
                ErrorReporter.getInstance().getReporter().report(e);
            }

            context.getEvents().log(Analytics.GameEventType.MENU_OK, 1);

            context.navigate(context.menus.optionsHubMenu);
        }
    };

    /**
     * Logs the cancel and leaves without reading any selector, so GameSettings keeps its previous
     * values.
     */
    private MenuItem cancelAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "CANCEL";
        }

        @Override
        public void onSelect() {
            context.getEvents().log(Analytics.GameEventType.MENU_CANCEL, 1);

            context.navigate(context.menus.optionsHubMenu);
        }
    };
    private Table table;
    private MenuField<PlayerTeams.PitchView> pitchViewSelector;
    private MenuField<PlayerTeams.CameraHeight> cameraHeightSelector;
    private MenuField<PlayerTeams.CameraTilt> cameraTiltSelector;
    private MenuField<PlayerTeams.RadarSize> radarSizeSelector;
    private MenuField<PlayerTeams.OverscanCompensation> overscanSelector;

    public GraphicsOptionsMenu(GameContext context) {
        super(context);

        table = new Table(context.getSkin());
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

        // Adding the row conditionally keeps overscanSelector null on unsupported platforms, which
        // the null check in onSelect relies on.
        if (context.game.services.config.overscanSupported) {
            overscanSelector = settingsTable.addSetting(overscanOption);
            actors.add(overscanSelector);
        }
    }

    /**
     * Slot B confirms, Y cancels, and X restores defaults off touch platforms.
     */
    @Override
    public void populate(MenuBuilder menu, Void dto) {
        menu.setTitle("OPTIONS » GRAPHICS");
        menu.setButton(MenuBuilder.ButtonSlot.B, okAction);
        menu.setButton(MenuBuilder.ButtonSlot.Y, cancelAction);
        if (!PlatformInfo.getInstance().isTouch()) {
            menu.setButton(MenuBuilder.ButtonSlot.X, defaultOption);
        }
        menu.setContent(table);
        menu.addActors(actors);

        GameSettings settings = context.game.settings;

        pitchViewSelector.setValue(settings.pitchView);
        cameraHeightSelector.setValue(settings.cameraHeight);
        cameraTiltSelector.setValue(settings.cameraTilt);
        setSelectorValue(overscanSelector, settings.overscanCompensation);
        setSelectorValue(radarSizeSelector, settings.radarSize);
    }
}

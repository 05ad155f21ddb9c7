/*
 * Edits match settings (pitch profile, duration, draw handling, auto replay and offside) through
 * five selectors, which the constructor builds once from option definitions inherited from
 * OptionsMenu. populate loads the current GameSettings into the selectors on every visit. OK
 * writes them back, saves storage and returns to the options hub. CANCEL returns without writing,
 * and since the next populate reloads the stored values, any unsaved edits are dropped. update
 * runs every frame and enables the duration selector only while the ad-free purchase is active.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.io.IOException;
import java.util.ArrayList;

public class MatchSettingsMenu extends OptionsMenu<Void> {
    private MenuItem okAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "OK";
        }

        @Override
        public void onSelect() {
            final GameSettings settings = context.game.settings;
            // Values are copied into the shared settings object before saving, so they stay in
            // effect for this session even if the save below fails.
            settings.pitchProfile = pitchProfileSelector.getValue();
            settings.duration = durationSelector.getValue();
            if (drawHandlingSelector != null) {
                settings.drawHandling = drawHandlingSelector.getValue();
            }
            if (offsideSelector != null) {
                settings.offside = offsideSelector.getValue();
            }
            settings.autoReplay = autoReplaySelector.getValue();

            try {
                context.game.storage.save();
            } catch (IOException e) {
                // A failed save is reported and the menu still navigates away.
                ErrorReporter.getInstance().getReporter().report(e);
            }

            context.getEvents().log(Analytics.GameEventType.MENU_OK, 1);

            context.navigate(context.menus.optionsHubMenu);
        }
    };

    private MenuItem cancelAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "CANCEL";
        }

        @Override
        public void onSelect() {
            context.getEvents().log(Analytics.GameEventType.MENU_CANCEL, 1);

            // The selectors are left as they are. The next populate overwrites them from settings,
            // so nothing edited here persists.
            context.navigate(context.menus.optionsHubMenu);
        }
    };
    private Table table;
    private ArrayList<Actor> settingActors;
    private MenuField<PlayerTeams.PitchProfile> pitchProfileSelector;
    private MenuField<PlayerTeams.Duration> durationSelector;
    private MenuField<PlayerTeams.DrawHandling> drawHandlingSelector;
    private MenuField<PlayerTeams.AutoReplay> autoReplaySelector;
    private MenuField<PlayerTeams.Offside> offsideSelector;

    public MatchSettingsMenu(GameContext context) {
        super(context);
        table = new Table();
        // Each addSetting call below adds a row to this table and returns the field that edits it.
        // Those fields are also kept in settingActors for populate.
        SettingsTable settingsTable = new SettingsTable(context.getMenuBuilder());
        table.add(settingsTable);

        settingActors = new ArrayList<>();
        
        pitchProfileSelector = settingsTable.addSetting(pitchOption);
        settingActors.add(pitchProfileSelector);

        durationSelector = settingsTable.addSetting(matchDurationOption);
        settingActors.add(durationSelector);
        
        drawHandlingSelector = settingsTable.addSetting(drawHandlingOption);
        settingActors.add(drawHandlingSelector);
        
        autoReplaySelector = settingsTable.addSetting(autoReplayOption);
        settingActors.add(autoReplaySelector);
        
        offsideSelector = settingsTable.addSetting(offsideOption);
        settingActors.add(offsideSelector);

    }

    @Override
    public void populate(MenuBuilder menu, Void dto) {
        menu.setTitle("OPTIONS » MATCH SETTINGS");
        // OK sits on slot B and CANCEL on slot Y. The inherited defaultOption goes on slot X only
        // on platforms without touch input.
        menu.setButton(MenuBuilder.ButtonSlot.B, okAction);
        menu.setButton(MenuBuilder.ButtonSlot.Y, cancelAction);
        if (!PlatformInfo.getInstance().isTouch()) {
            menu.setButton(MenuBuilder.ButtonSlot.X, defaultOption);
        }
        menu.setContent(table);
        menu.addActors(settingActors);

        // Loading on every populate means a visit always starts from the stored settings, not from
        // an earlier cancelled edit.
        GameSettings settings = context.game.settings;
        pitchProfileSelector.setValue(settings.pitchProfile);
        durationSelector.setValue(settings.duration);

        if (drawHandlingSelector != null) {
            drawHandlingSelector.setValue(settings.drawHandling);
        }

        autoReplaySelector.setValue(settings.autoReplay);

        if (offsideSelector != null) {
            offsideSelector.setValue(settings.offside);
        }
    }

    @Override
    public void update(float delta) {
        // Checked every frame, so a purchase completed while this menu is open enables the
        // duration selector without reopening the menu.
        boolean premium = context.game.services.purchases.isAdFree();
        durationSelector.setEnabled(premium);
    }
}

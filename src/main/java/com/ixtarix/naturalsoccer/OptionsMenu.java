/*
 * Builds, in its constructor, one option selector per game setting plus a DEFAULT item, and keeps
 * them in protected fields. Each selector is an anonymous subclass supplying getOptionLabel, which
 * turns an enum constant into the text shown for it, and gets help text through setDescription.
 * The class is abstract and places none of these on screen itself, leaving which ones appear and
 * in what order to extending screens. The DEFAULT item acts on whichever actor holds keyboard
 * focus, so it only does anything when that actor is an option field.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixtarix.soccer.i18n.T;

/**
 * The type parameter E is only passed on to MenuScreen; nothing in this class uses it.
 */
public abstract class OptionsMenu<E> extends MenuScreen<E> {

    /**
     * View and display selectors. Like every field below, each is assigned once in the constructor
     * after super(context) returns, so all are still null while the MenuScreen constructor runs.
     */
    protected OptionSelector<PlayerTeams.PitchView> pitchViewOption;
    protected OptionSelector<PlayerTeams.CameraHeight> cameraHeightOption;
    protected OptionSelector<PlayerTeams.CameraTilt> cameraTiltOption;
    protected OptionSelector<PlayerTeams.OverscanCompensation> overscanOption;
    /**
     * Computer and goalkeeper strength: the only two selectors whose title and value labels go
     * through the T translation helper.
     */
    protected OptionSelector<PlayerTeams.CpuLevel> cpuLevelOption;
    protected OptionSelector<PlayerTeams.GoalieLevel> goalieLevelOption;
    /**
     * Offers only what GameSpeed.getAvailable() returns at construction time, not necessarily
     * every constant.
     */
    protected OptionSelector<PlayerTeams.GameSpeed> gameSpeedOption;
    /**
     * Touch controls and radar settings.
     */
    protected OptionSelector<PlayerTeams.OnScreenControlsLayout> controlsLayoutOption;
    protected OptionSelector<PlayerTeams.OnScreenControlsSize> controlsSizeOption;
    protected OptionSelector<PlayerTeams.RadarSize> radarSizeOption;
    protected OptionSelector<PlayerTeams.VirtualJoystickMode> virtualJoystickOption;
    /**
     * Match settings: pitch surface, match length, replays and the skill level used for human-only
     * matches.
     */
    protected OptionSelector<PlayerTeams.PitchProfile> pitchOption;
    protected OptionSelector<PlayerTeams.Duration> matchDurationOption;
    protected OptionSelector<PlayerTeams.AutoReplay> autoReplayOption;
    protected OptionSelector<PlayerTeams.HumanVsHumanLevel> humanVsHumanOption;
    /**
     * Four volume settings, each backed by its own enum type.
     */
    protected OptionSelector<PlayerTeams.AudioMasterVolume> soundOption;
    protected OptionSelector<PlayerTeams.AudioEffectsVolume> effectsOption;
    protected OptionSelector<PlayerTeams.AudioMusicVolume> menuMusicOption;
    protected OptionSelector<PlayerTeams.AudioMenuEffectsVolume> menuEffectsOption;
    /**
     * Ball handling, sprinting, player switching and how draws are resolved.
     */
    protected OptionSelector<PlayerTeams.Dribbling> dribblingOption;
    protected OptionSelector<PlayerTeams.SprintingMode> sprintingOption;
    protected OptionSelector<PlayerTeams.PlayerSwitching> playerSwitchOption;
    protected OptionSelector<PlayerTeams.DrawHandling> drawHandlingOption;
    /**
     * The only field that is not a selector: an item that resets the focused option instead of
     * holding a value.
     */
    protected MenuItem defaultOption;
    /**
     * Rules and balance settings, the last four objects the constructor creates.
     */
    protected OptionSelector<PlayerTeams.Offside> offsideOption;
    protected OptionSelector<PlayerTeams.Positioning> tacticsBalanceOption;
    protected OptionSelector<PlayerTeams.IndoorMode> indoorOption;
    protected OptionSelector<PlayerTeams.AfterTouch> aftertouchOption;

    /**
     * context is final so the DEFAULT item's onSelect can capture it; the full-version check below
     * also reads it, once, at construction.
     */
    public OptionsMenu(final GameContext context) {
        super(context);

        // Most selectors below follow this pattern with the enum's getLabel(); others use name(),
        // a label field, getText() or T.enumValue, depending on how their enum supplies its text.
        pitchViewOption = new OptionSelector<PlayerTeams.PitchView>("PITCH VIEW", PlayerTeams.PitchView.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.PitchView option) {
                return option.getLabel();
            }
        };
        pitchViewOption.setDescription("Choose between playing with an up/down (vertical) or left/right (horizontal) view.");
        cameraHeightOption = new OptionSelector<PlayerTeams.CameraHeight>("CAMERA HEIGHT", PlayerTeams.CameraHeight.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.CameraHeight option) {
                return option.getLabel();
            }
        };
        cameraHeightOption.setDescription("Choose a camera height from very close to the action to up high for maximum overview.");
        cameraTiltOption = new OptionSelector<PlayerTeams.CameraTilt>("CAMERA TILT", PlayerTeams.CameraTilt.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.CameraTilt option) {
                return option.getLabel();
            }
        };
        cameraTiltOption.setDescription("Set the camera tilt.");
        overscanOption = new OptionSelector<PlayerTeams.OverscanCompensation>("OVERSCAN COMPENSATION", PlayerTeams.OverscanCompensation.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.OverscanCompensation option) {
                return option.getLabel();
            }
        };
        overscanOption.setDescription("Setup the game to match your TV's \"overscan\". Turn it off, if your screen/TV does not do overscan. Increase it, if the time or score display is not visible or gets cut off.");
        // Title is a translation key and each value is translated through T.enumValue, unlike the
        // fixed English titles and labels elsewhere.
        cpuLevelOption = new OptionSelector<PlayerTeams.CpuLevel>(T.optionsMenus_cpuLevel, PlayerTeams.CpuLevel.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.CpuLevel option) {
                return T.enumValue(option);
            }
        };
        cpuLevelOption.setDescription("Select the strength of CPU controlled teams.");
        // Mirrors the CPU level selector: translated title and translated value names.
        goalieLevelOption = new OptionSelector<PlayerTeams.GoalieLevel>(T.optionsMenus_goalieLevel, PlayerTeams.GoalieLevel.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.GoalieLevel option) {
                return T.enumValue(option);
            }
        };
        goalieLevelOption.setDescription("Select the strength of goalies from \"incapable\" to \"almost impossible to beat\".");
        // Unlike the other selectors, the values come from a method call instead of values(), so
        // the list is fixed when this menu is built.
        gameSpeedOption = new OptionSelector<PlayerTeams.GameSpeed>("GAME SPEED", PlayerTeams.GameSpeed.getAvailable()) {
            @Override
            public String getOptionLabel(PlayerTeams.GameSpeed option) {
                return option.getLabel();
            }
        };
        gameSpeedOption.setDescription("Set the overall game speed. While \"NORMAL\" is highly recommended, you may find slower speeds more playable.");
        controlsLayoutOption = new OptionSelector<PlayerTeams.OnScreenControlsLayout>("ON-SCREEN CONTROLS LAYOUT", PlayerTeams.OnScreenControlsLayout.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.OnScreenControlsLayout option) {
                return option.getLabel();
            }
        };
        controlsLayoutOption.setDescription("Choose a layout for the on-screen controls that best fits your style of play.");
        // Sizes and layout for touch controls are independent selectors; changing one doesn't
        // touch the other here.
        controlsSizeOption = new OptionSelector<PlayerTeams.OnScreenControlsSize>("ON-SCREEN CONTROLS SIZE", PlayerTeams.OnScreenControlsSize.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.OnScreenControlsSize option) {
                return option.getLabel();
            }
        };
        controlsSizeOption.setDescription("Select the size of the on-screen controls to best fit your screen size and style of play.");
        radarSizeOption = new OptionSelector<PlayerTeams.RadarSize>("RADAR SIZE", PlayerTeams.RadarSize.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.RadarSize option) {
                return option.getLabel();
            }
        };
        radarSizeOption.setDescription("Set the radar size or turn it off altogether.");
        // name() shows the raw constant identifier, so renaming a constant changes what players
        // see.
        virtualJoystickOption = new OptionSelector<PlayerTeams.VirtualJoystickMode>("VIRTUAL JOYSTICK", PlayerTeams.VirtualJoystickMode.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.VirtualJoystickMode option) {
                return option.name();
            }
        };
        virtualJoystickOption.setDescription("FIXED: The virtual joystick stays at a fixed position. DYNAMIC: The virtual joystick is always (re-)centered to where you first touch the screen before dragging the knob around.");
        pitchOption = new OptionSelector<PlayerTeams.PitchProfile>("PITCH", PlayerTeams.PitchProfile.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.PitchProfile option) {
                return option.getLabel();
            }
        };
        pitchOption.setDescription("Choose type of pitch to play on: normal, wet (slightly slower ball with medium bounce), muddy (slow ball with low bounce) or plastic (quick ball with high bounce).");
        // Duration.values() is passed whatever the version; only the description text depends on
        // it.
        matchDurationOption = new OptionSelector<PlayerTeams.Duration>("MATCH DURATION", PlayerTeams.Duration.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.Duration option) {
                return option.getLabel();
            }
        };
        // The prefix is computed once, so a purchase made after this menu is built doesn't change
        // the text until a new menu is created.
        matchDurationOption.setDescription((!context.game.services.purchases.isFullVersion() ? "THIS OPTION IS ONLY AVAILABLE IN FULL VERSION - " : "") +
                "Choose the match length given in real time.");
        // Shown by constant name, as with the virtual joystick.
        autoReplayOption = new OptionSelector<PlayerTeams.AutoReplay>("AUTO REPLAY", PlayerTeams.AutoReplay.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.AutoReplay option) {
                return option.name();
            }
        };
        autoReplayOption.setDescription("Choose if there is an automatic replay of any goal scored or not.");
        // Values map to skill handling in human-only matches; the label comes from getLabel().
        humanVsHumanOption = new OptionSelector<PlayerTeams.HumanVsHumanLevel>("HUMAN VS. HUMAN LEVEL", PlayerTeams.HumanVsHumanLevel.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.HumanVsHumanLevel option) {
                return option.getLabel();
            }
        };
        humanVsHumanOption.setDescription("Sets the team skills for matches between human players. Options AMATEUR, PRO and WORLD CLASS set the teams and each player to an EQUAL SKILL LEVEL. This guarantees maximum fairness in human vs. human matches. Setting this to INDIVIDUAL makes the game use individual team and player skills as defined in the database.");
        soundOption = new OptionSelector<PlayerTeams.AudioMasterVolume>("SOUND", PlayerTeams.AudioMasterVolume.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.AudioMasterVolume option) {
                return option.getLabel();
            }
        };
        soundOption.setDescription("Toggle sound on/off.");
        effectsOption = new OptionSelector<PlayerTeams.AudioEffectsVolume>("EFFECTS", PlayerTeams.AudioEffectsVolume.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.AudioEffectsVolume option) {
                return option.getLabel();
            }
        };
        effectsOption.setDescription("Set volume of sound effects.");
        menuMusicOption = new OptionSelector<PlayerTeams.AudioMusicVolume>("MENU MUSIC", PlayerTeams.AudioMusicVolume.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.AudioMusicVolume option) {
                return option.getLabel();
            }
        };
        menuMusicOption.setDescription("Set volume of menu music.");
        menuEffectsOption = new OptionSelector<PlayerTeams.AudioMenuEffectsVolume>("MENU EFFECTS", PlayerTeams.AudioMenuEffectsVolume.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.AudioMenuEffectsVolume option) {
                return option.getLabel();
            }
        };
        menuEffectsOption.setDescription("Set volume of menu sound effects.");
        // Reads the enum's public label field instead of a getter; sprinting, player switching,
        // indoor mode and aftertouch do the same.
        dribblingOption = new OptionSelector<PlayerTeams.Dribbling>("DRIBBLING MODE", PlayerTeams.Dribbling.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.Dribbling option) {
                return option.label;
            }
        };
        dribblingOption.setDescription("EASY: the ball is dribbled very tightly, making it easy to turn and hard to loose the ball. NATURAL: ball is dribbled in a realistic manner and the game slightly assists picking up and handling the ball. Changing direction is only possible when actually touching the ball, adding a realistic 'lag'. HARD: no assistance at all, harder to play. For players preferring full and direct control.");
        // Offers the SprintingMode.digitalModes array rather than values(), so only the constants
        // that array holds can be picked.
        sprintingOption = new OptionSelector<PlayerTeams.SprintingMode>("SPRINTING", PlayerTeams.SprintingMode.digitalModes) {
            @Override
            public String getOptionLabel(PlayerTeams.SprintingMode option) {
                return option.label;
            }
        };
        sprintingOption.setDescription("Choose whether sprinting is available or not. (Applies to both human players and computer controlled teams.)");
        // Player switching choices come straight from PlayerSwitching.values(), so every constant
        // is offered.
        playerSwitchOption = new OptionSelector<PlayerTeams.PlayerSwitching>("PLAYER SWITCHING", PlayerTeams.PlayerSwitching.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.PlayerSwitching option) {
                return option.label;
            }
        };
        playerSwitchOption.setDescription("Select how you switch the player you control. AUTO (recommended): the game automatically selects the best player to control for you. MANUAL: you press the 'player switch button' (default is left button) to switch players manually (you always gain control once a player gets the ball).");
        // The only selector that reads its text through getText().
        drawHandlingOption = new OptionSelector<PlayerTeams.DrawHandling>("DRAW HANDLING", PlayerTeams.DrawHandling.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.DrawHandling option) {
                return option.getText();
            }
        };
        drawHandlingOption.setDescription("Select how draws are handled in friendly matches.");
        // Its label is fixed and untranslated; all its behavior is in onSelect.
        defaultOption = new MenuItem() {
            @Override
            public String getLabel() {
                return "DEFAULT";
            }

            @Override
            public void onSelect() {
                // Logs a MENU_BACK event with value 1 before anything else, so the event is
                // recorded even when nothing gets reset.
                context.getEvents().log(Analytics.GameEventType.MENU_BACK, 1);

                // Reset the focused option to its default value
                Actor actor = context.getStage().getKeyboardFocus();

                if (null != actor) {
                    if (actor instanceof MenuField) {
                        ((MenuField) actor).resetToDefault();
                    }
                }
            }
        };
        // Shown by constant name, so the displayed choices are the enum identifiers themselves.
        offsideOption = new OptionSelector<PlayerTeams.Offside>("OFFSIDE RULE", PlayerTeams.Offside.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.Offside option) {
                return option.name();
            }
        };
        offsideOption.setDescription("Enables or disables the offside rule.");
        // Shows the Positioning enum's getLabel() text under the title TACTICS BALANCE.
        tacticsBalanceOption = new OptionSelector<PlayerTeams.Positioning>("TACTICS BALANCE", PlayerTeams.Positioning.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.Positioning option) {
                return option.getLabel();
            }
        };
        tacticsBalanceOption.setDescription("Select tactics balance. This allows you to play with the selected formation in a neutral style, more defensively-minded or more attacking.");
        // Offers the IndoorMode.enabledModes array rather than values(), limiting the choices to
        // what that array holds.
        indoorOption = new OptionSelector<PlayerTeams.IndoorMode>("INDOOR MODE", PlayerTeams.IndoorMode.enabledModes) {
            @Override
            public String getOptionLabel(PlayerTeams.IndoorMode option) {
                return option.label;
            }
        };
        indoorOption.setDescription("Turn walls on or off. OFF: the (more realisitc) default. ON: Less realistic, more arcadey without any breaks by throw-ins, corner kicks and such.");
        // Every AfterTouch constant is offered, labeled by its label field.
        aftertouchOption = new OptionSelector<PlayerTeams.AfterTouch>("AFTERTOUCH POWER", PlayerTeams.AfterTouch.values()) {
            @Override
            public String getOptionLabel(PlayerTeams.AfterTouch option) {
                return option.label;
            }
        };
        aftertouchOption.setDescription("Sets the Aftertouch power - the higher the more you can bend/lift the ball by moving the stick after shooting. Choose a lower setting for more realistic gameplay, while higher settings can lead to some awesome, crazy action. (Please note that higher values make scoring goals easier and might lead to exploitable 'always-a-goal' scoring patterns ;-) )");
    }

}

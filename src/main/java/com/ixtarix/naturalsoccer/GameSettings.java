/*
 * Holds the chosen value of each game option and pushes those values into a match context or an
 * audio mixer. A static DEFAULTS instance supplies starting values. createFromDefaults and
 * resetToDefaults copy it by writing it to JSON and reading the text back, so neither hands out or
 * edits DEFAULTS itself. A freshly constructed instance has every field null, and apply
 * dereferences most of them. It therefore needs values from one of those two paths, or from loaded
 * JSON, before apply is called.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.ixtarix.games.ballsports.base.JsonBean;
import com.ixtarix.naturalsoccer.PlayerTeams.*;

@JsonBean public class GameSettings
{
  public AutoReplay autoReplay;
  public CpuLevel cpuLevel;
  public HumanVsHumanLevel humanVsHumanLevel;
  public Duration duration;
  public OverscanCompensation overscanCompensation;
  public RadarSize radarSize;
  public PitchProfile pitchProfile;

  public Dribbling dribbling;
  public GoalieLevel goalieLevel;
  public GameSpeed gameSpeed;
  public DrawHandling drawHandling;
  public Offside offside;
  public SprintingMode sprinting;
  public PlayerSwitching playerSwitching;
  public IndoorMode indoor;
  public AfterTouch afterTouch;

  public VirtualJoystickMode virtualJoystickMode;
  public OnScreenControlsLayout onScreenControlsLayout;
  public OnScreenControlsSize onScreenControlsSize;
  public PitchView pitchView;
  public CameraHeight cameraHeight;
  public CameraTilt cameraTilt;
  public AudioMasterVolume audioMasterVolume;
  public AudioEffectsVolume audioEffectsVolume;
  public AudioMusicVolume audioMusicVolume;
  public AudioMenuEffectsVolume audioMenuEffectsVolume;

  public static final GameSettings DEFAULTS;

  static
  {
    DEFAULTS = new GameSettings();
    DEFAULTS.autoReplay = AutoReplay.ON;
    DEFAULTS.gameSpeed = GameSpeed._100;
    DEFAULTS.onScreenControlsLayout = OnScreenControlsLayout.CIRCULAR;
    DEFAULTS.onScreenControlsSize = OnScreenControlsSize.NORMAL;
    DEFAULTS.virtualJoystickMode = VirtualJoystickMode.FIXED;
    DEFAULTS.overscanCompensation = OverscanCompensation.OFF;
    DEFAULTS.pitchView = PitchView.VERTICAL;
    DEFAULTS.cameraHeight = CameraHeight._70;
    DEFAULTS.cameraTilt = CameraTilt.OFF;
    DEFAULTS.radarSize = RadarSize._20;
    DEFAULTS.duration = Duration._2X5;
    DEFAULTS.cpuLevel = CpuLevel.EASY;
    DEFAULTS.goalieLevel = GoalieLevel.NORMAL;
    DEFAULTS.pitchProfile = PitchProfile.NORMAL;
    DEFAULTS.humanVsHumanLevel = HumanVsHumanLevel.INDIVIDUAL;
    DEFAULTS.dribbling = Dribbling.TIGHT;
    DEFAULTS.drawHandling = DrawHandling.DRAW;
    DEFAULTS.offside = Offside.ON;
    DEFAULTS.sprinting = SprintingMode.DIGITAL;
    DEFAULTS.playerSwitching = PlayerSwitching.AUTO;
    DEFAULTS.indoor = IndoorMode.OFF;
    DEFAULTS.afterTouch = AfterTouch.NORMAL;
    DEFAULTS.audioMasterVolume = AudioMasterVolume.ON;
    DEFAULTS.audioEffectsVolume = AudioEffectsVolume._100;
    DEFAULTS.audioMusicVolume = AudioMusicVolume._30;
    DEFAULTS.audioMenuEffectsVolume = AudioMenuEffectsVolume._50;
  }

  /**
   * The JSON round trip yields a distinct GameSettings whose fields match DEFAULTS, so editing the
   * result leaves DEFAULTS unchanged.
   */
  public static GameSettings createFromDefaults() {
    Json ser = new Json();
    return ser.fromJson(GameSettings.class, ser.toJson(DEFAULTS));
  }

  /**
   * Translates each stored enum into the numbers and flags the match context expects. Several
   * results also depend on the context itself: fixed-duration modes, unsupported overscan and
   * plastic-only pitches override the stored choice.
   */
  public void apply(MatchContext matchConfig)
  {
    matchConfig.options.autoReplay = autoReplay == AutoReplay.ON;
    matchConfig.options.cpuLevel = cpuLevel.value;
    // Rescales the CPU level so VERY_EASY gives 0 and VERY_HARD gives 1; EASY gives (0.8 - 0.6) /
    // (1.2 - 0.6) ≈ 0.33.
    matchConfig.options.cpuLevelNormalized = cpuLevel.getNormalized();
    matchConfig.options.humanVsHumanSkill = humanVsHumanLevel.skill;
    // Fixed-duration modes ignore the stored duration and take _2X5, which is 5 * 60 = 300
    // seconds.
    matchConfig.options.durationSeconds = matchConfig.mode.usesFixedDuration() ? Duration._2X5.getSeconds() : duration.getSeconds();
    matchConfig.options.overscanCompensation = matchConfig.options.overscanSupported ? overscanCompensation.threshold : 0;
    matchConfig.options.radarSize = radarSize.value;
    // With PitchProfile.RANDOM, getSurface draws a fresh surface on each apply call, so two
    // matches with the same settings can differ.
    matchConfig.options.pitchSurface = matchConfig.options.plasticPitchOnly ? PitchSurface.PLASTIC : pitchProfile.getSurface();
    matchConfig.options.dribbling = DribbleAssist.of(dribbling);
    matchConfig.camera.setup(cameraHeight.value, cameraTilt.value, pitchView.angle);
    matchConfig.options.goalieErrorChance = goalieLevel.profile.errorChance;
    matchConfig.options.goalieReactionDelay = goalieLevel.profile.reactionDelay;
    matchConfig.gameSpeed = gameSpeed.multiplier;
    matchConfig.rules.drawHandling = drawHandling;
    // Comparing through ON.equals makes a null offside yield false rather than an exception.
    matchConfig.options.offside = PlayerTeams.Offside.ON.equals(offside);
    // Sprinting and indoor walls also need their feature flag; with the flag off they become OFF
    // and false whatever is stored here.
    matchConfig.options.sprinting = GameConfig.Features.sprinting ? sprinting : SprintingMode.OFF;
    matchConfig.options.playerSwitching = playerSwitching;
    matchConfig.options.indoorWalls = GameConfig.Features.indoor && indoor.hasWalls;
    // These two options take fixed values on every apply rather than anything stored in this
    // object.
    matchConfig.options.presetOverride = null;
    matchConfig.options.afterTouch = afterTouch.strength;
    matchConfig.options.adjustCamera = false;
  }

  public void resetToDefaults()
  {
    Json ser = new Json();
    // Reads the defaults' JSON into this existing object, overwriting each field it contains, so
    // references already held to this instance stay valid.
    ser.readFields(this, new JsonReader().parse(ser.toJson(DEFAULTS)));
  }

  public void apply(AudioMixer mixer)
  {
    // With the defaults this passes 1, 1, 0.3 and 0.5.
    mixer.setVolumes(audioMasterVolume.value, audioEffectsVolume.value, audioMusicVolume.value, audioMenuEffectsVolume.value);
  }
}

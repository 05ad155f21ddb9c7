/*
 * Tracks which side each user is on and keeps per-side arrays rebuilt from that map. It also nests
 * the enums whose constants are the selectable game options. setTeams is the only writer of the
 * assignments: it replaces the identity map and regenerates the home and away arrays, which
 * getPlayers then returns directly. Most option enums carry a display label plus a value that the
 * settings code copies into a match. Several build their labels as rows of '≤' and '≥' marks
 * showing the choice's position within its range.
 */
package com.ixtarix.naturalsoccer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PlayerTeams
{
  public enum Side { NONE, HOME, AWAY }

  /**
   * Keys are compared by reference, so two distinct User objects that are equal by
   * equals() are still separate entries.
   */
  private Map<User, Side> teamByPlayer = new IdentityHashMap<>();
  public Map<Team, List<Player>> playerGroups = new HashMap<>();
  public Player[] goalkeepers = new Player[2];

  public enum PlayerSwitching
  {
    AUTO("AUTO"), MANUAL("MANUAL");
    public final String label;

    PlayerSwitching(String label)
    {
      this.label = label;
    }
  }

  public enum AutoReplay
  {
    ON, OFF;
  }

  public enum Duration
  {
    /**
     * The constructor takes minutes; for example, _2X5 stores 300 seconds and the label "2×5'".
     */
    _2X1(1), _2X2(2), _2X3(3), _2X5(5), _2X10(10), _2X20(20), _2X45(45);

    private int seconds;
    final String label;

    Duration(int minutes)
    {
      this.seconds = minutes * 60;
      this.label = "2×" + minutes + "'";
    }

    public String getLabel()
    {
      return label;
    }

    public int getSeconds()
    {
      return seconds;
    }
  }

  public enum Dribbling {
    TIGHT("EASY"), NATURAL("NATURAL"), UNASSISTED("HARD");

    public final String label;

    Dribbling(String label) {
      this.label = label;
    }
  }

  public enum DrawHandling {
    DRAW("END MATCH IN A DRAW"),

    EXTRA_TIME_THEN_PENALTY_SHOOT_OUT("EXTRA-TIME & PENALTY SHOOTOUT");

    private final String text;

    DrawHandling(String text)
    {
      this.text = text;
    }

    public String getText()
    {
      return text;
    }
  }

  public enum IndoorMode {
    OFF("OFF", false), WALLS("ON", true), FULL("FULL", true);

    /**
     * Lists only OFF and WALLS, leaving out FULL even though FULL also has walls.
     */
    public static final IndoorMode[] enabledModes = new IndoorMode[] {OFF, WALLS};

    public final String label;
    public final boolean hasWalls;

    IndoorMode(String label, boolean hasWalls) {
      this.label = label;
      this.hasWalls = hasWalls;
    }
  }

  public enum Offside
  {
    ON, OFF;
  }

  public enum OnScreenControlsLayout
  {
    CIRCULAR, CORNER, GAMEPAD;

    public String getLabel()
    {
      return name();
    }
  }

  public enum OnScreenControlsSize
  {
    /**
     * The label is six marks: '≤' for each position up to and including the ordinal, '≥' after it.
     * TINY gives "≤≥≥≥≥≥" and NORMAL (ordinal 3) gives "≤≤≤≤≥≥".
     */
    TINY(0.7f), VERY_SMALL(0.9f), SMALL(1.1f), NORMAL(1.3f), LARGE(1.5f), VERY_LARGE(1.7f);

    public final float scale;
    private final String label;

    OnScreenControlsSize(float scale)
    {
      this.scale = scale;
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < 6; i++)
        sb.append(ordinal() >= i ? "≤" : "≥");
      this.label = sb.toString();
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum OverscanCompensation
  {
    OFF(0f), _25(0.25f), _50(0.5f), _75(0.75f), FULL(1.0f);

    public final float threshold;
    private final String label;

    OverscanCompensation(float threshold)
    {
      this.threshold = threshold;
      // OFF gets a text label. Each other constant gets four marks, '≤' while its ordinal exceeds
      // i: _25 gives "≤≥≥≥" and FULL gives "≤≤≤≤".
      if (ordinal() == 0) this.label = "OFF";
      else
      {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 3; i++)
          sb.append(ordinal() > i ? "≤" : "≥");
        this.label = sb.toString();
      }
    }

    public String getLabel() {
      return label;
    }
  }

  public enum PitchView
  {
    /**
     * GameSettings.apply passes the angle to the camera setup. The label is the upper-cased name,
     * e.g. "VERTICAL".
     */
    VERTICAL("vertical", 0), HORIZONTAL("horizontal", -90);

    private final String name;
    public final float angle;

    PitchView(String name, float angle)
    {
      this.name = name.toUpperCase();
      this.angle = angle;
    }

    public String getLabel()
    {
      return this.name;
    }
  }

  public enum CameraHeight
  {
    _40(40), _45(45), _50(50), _55(55), _60(60),
    _65(65), _70(70), _75(75), _80(80);

    private String label;
    public final float value;

    CameraHeight(float value)
    {
      this.value = value;
    }

    /**
     * Labels are set here, after all constants exist, because values() cannot yet supply the
     * constants while an enum constructor is running. Each label is nine marks: _70 (ordinal 6)
     * gives "≤≤≤≤≤≤≤≥≥".
     */
    static
    {
      final CameraHeight[] values = CameraHeight.values();
      final int numSteps = values.length;

      for (CameraHeight cameraHeight : values)
      {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numSteps; i++)
          sb.append(cameraHeight.ordinal() >= i ? "≤" : "≥");
        cameraHeight.label = sb.toString();
      }
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum CameraTilt
  {
    OFF(0), _5(5), _10(10), _15(15);

    private String label;
    public final float value;

    CameraTilt(float value)
    {
      this.value = value;
    }

    static
    {
      final CameraTilt[] values = CameraTilt.values();
      final int numSteps = values.length;

      for (CameraTilt tilt : values)
      {
        // OFF is labelled in text. The others get three marks: _10 (ordinal 2) gives "≤≤≥" and _15
        // gives "≤≤≤".
        if (tilt.ordinal() == 0)
          tilt.label = "OFF";
        else
        {
          final StringBuilder sb = new StringBuilder();
          for (int i = 0; i < numSteps - 1; i++)
            sb.append(tilt.ordinal() > i ? "≤" : "≥");
          tilt.label = sb.toString();
        }
      }
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum RadarSize
  {
    /**
     * OFF carries -1 rather than 0. Labels for the rest are five marks: _20 gives "≤≥≥≥≥" and _100
     * gives "≤≤≤≤≤".
     */
    OFF(-1f), _20(0.2f), _40(0.4f), _60(0.6f), _80(0.8f), _100(1f);

    private String label;

    final public float value;

    RadarSize(float value)
    {
      this.value = value;
    }

    static
    {
      RadarSize[] values = RadarSize.values();
      final int numSteps = values.length;

      for (RadarSize size : values)
      {
        if (size.ordinal() == 0)
          size.label = "OFF";
        else
        {
          final StringBuilder sb = new StringBuilder();
          for (int i = 0; i < numSteps - 1; i++)
            sb.append(size.ordinal() > i ? "≤" : "≥");
          size.label = sb.toString();
        }
      }
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum GameSpeed
  {
    _75(0.75f, "75%"), _90(0.9f, "90%"), _100(1f, "NORMAL"), _105(1.05f, "105%"), _110(1.1f, "110%"),
    _115(1.15f, "115%"), _120(1.2f, "120%"), _125(1.25f, "125%"), _130(1.3f, "130%"),
    _140(1.4f, "140%"), _150(1.5f, "150%");

    public final float multiplier;
    private String label;

    GameSpeed(float multiplier, String label)
    {
      this.multiplier = multiplier;
      this.label = label;
    }

    public String getLabel()
    {
      return label;
    }

    private static GameSpeed[] cachedValues;

    /**
     * Builds the list on the first call and caches it, so the license is checked once and later
     * license changes do not alter the result. Without the full version, the choices stop at _125.
     * Synchronization prevents two concurrent first calls from racing, and each caller receives
     * the cached array itself.
     */
    public static synchronized GameSpeed[] getAvailable()
    {
      if (cachedValues == null)
        cachedValues = AppFeatures.license.isFullVersion() ? values() :
            new GameSpeed[] { _75, _90, _100, _105, _110, _115, _120, _125 };
      return cachedValues;
    }
  }

  public enum PitchProfile
  {
    NORMAL(PitchSurface.NORMAL), WET(PitchSurface.WET), MUDDY(PitchSurface.MUDDY), PLASTIC(PitchSurface.PLASTIC), RANDOM(null);

    private final PitchSurface surfaceType;
    private final String label;

    PitchProfile(PitchSurface surfaceType)
    {
      this.surfaceType = surfaceType;
      label = name().replace("_", " ");
    }

    public String getLabel()
    {
      return label;
    }

    public PitchSurface getSurface()
    {
      // RANDOM has no fixed surface, so each call picks uniformly among all PitchSurface
      // constants.
      return surfaceType != null ? surfaceType : PitchSurface.values()[GameRandom.random.nextInt(PitchSurface.values().length)];
    }
  }

  public enum HumanVsHumanLevel
  {
    INDIVIDUAL(-1), AMATEUR(50), PRO(75), WORLD_CLASS(99);

    public final PlayerSkill skill;
    private final String label;

    HumanVsHumanLevel(int skill)
    {
      // A skill value of zero or below (only INDIVIDUAL here) gives a null skill, which
      // GameSettings.apply copies as is. Every other value is wrapped in a PlayerSkill as a byte.
      this.skill = skill > 0 ? new PlayerSkill((byte) skill) : null;
      label = name().replace("_", " ");
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum GoalieLevel
  {
    /**
     * GameSettings.apply copies each profile's errorChance and reactionDelay into the match
     * options.
     */
    VERY_EASY(new GoalieProfile(0.5f, 3)),
    EASY(new GoalieProfile(0.3f, 2.5f)),
    NORMAL(new GoalieProfile(0.2f, 2.0f)),
    HARD(new GoalieProfile(0.1f, 1.5f)),
    VERY_HARD(new GoalieProfile(0.03f, 1.3f));

    public final GoalieProfile profile;
    private final String label;

    GoalieLevel(GoalieProfile profile)
    {
      this.profile = profile;
      label = name().replace("_", " ");
    }
  }

  public enum CpuLevel
  {
    VERY_EASY(0.6f), EASY(0.8f), NORMAL(1f), HARD(1.1f), VERY_HARD(1.2f);

    public final float value;
    private final String label;

    CpuLevel(float value)
    {
      this.value = value;
      label = name().replace("_", " ");
    }

    /**
     * Rescales linearly against the two extreme constants, so NORMAL gives (1 - 0.6) / 0.6 ≈ 0.67.
     * The result stays within 0 to 1 only while VERY_EASY and VERY_HARD hold the smallest and
     * largest values.
     */
    public float getNormalized()
    {
      float range = VERY_HARD.value - VERY_EASY.value;
      return (value - VERY_EASY.value) / range;
    }
  }

  public enum VirtualJoystickMode
  {
    FIXED, DYNAMIC
  }

  public enum AudioMusicVolume
  {
    OFF(0), _10(0.1f), _20(0.2f), _30(0.3f), _40(0.4f), _50(0.5f), _60(0.6f), _70(0.7f), _80(0.8f), _90(.9f), _100(1f);

    private String label;
    public final float value;

    AudioMusicVolume(float value)
    {
      this.value = value;
    }

    static
    {
      final AudioMusicVolume[] values = values();
      final int numSteps = values.length;

      for (AudioMusicVolume volume : values)
      {
        // OFF is picked by its value of 0, not by ordinal. Every other constant gets ten marks:
        // _30 (ordinal 3) gives "≤≤≤≥≥≥≥≥≥≥".
        if (volume.value == 0) volume.label = "OFF";
        else
        {
          final StringBuilder sb = new StringBuilder();
          for (int i = 0; i < numSteps - 1; i++)
            sb.append(volume.ordinal() > i ? "≤" : "≥");
          volume.label = sb.toString();
        }
      }
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum AudioMenuEffectsVolume
  {
    OFF(0), _10(0.1f), _20(0.2f), _30(0.3f), _40(0.4f), _50(0.5f), _60(0.6f), _70(0.7f), _80(0.8f), _90(.9f), _100(1f);

    private String label;
    public final float value;

    AudioMenuEffectsVolume(float value)
    {
      this.value = value;
    }

    static
    {
      final AudioMenuEffectsVolume[] values = values();
      final int numSteps = values.length;

      for (AudioMenuEffectsVolume volume : values)
      {
        // Labels follow the same rule as AudioMusicVolume; _50 gives five '≤' followed by five
        // '≥'.
        if (volume.value == 0) volume.label = "OFF";
        else
        {
          final StringBuilder sb = new StringBuilder();
          for (int i = 0; i < numSteps - 1; i++)
            sb.append(volume.ordinal() > i ? "≤" : "≥");
          volume.label = sb.toString();
        }
      }
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum AudioEffectsVolume
  {
    OFF(0), _10(0.1f), _20(0.2f), _30(0.3f), _40(0.4f), _50(0.5f), _60(0.6f), _70(0.7f), _80(0.8f), _90(.9f), _100(1f);

    private String label;
    public final float value;

    AudioEffectsVolume(float value)
    {
      this.value = value;
    }

    static
    {
      final AudioEffectsVolume[] values = values();
      final int numSteps = values.length;

      for (AudioEffectsVolume volume : values)
      {
        // Labels follow the same rule as AudioMusicVolume; _100 gives ten '≤'.
        if (volume.value == 0) volume.label = "OFF";
        else
        {
          final StringBuilder sb = new StringBuilder();
          for (int i = 0; i < numSteps - 1; i++)
            sb.append(volume.ordinal() > i ? "≤" : "≥");
          volume.label = sb.toString();
        }
      }
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum AudioMasterVolume
  {
    OFF(0), ON(1);

    private String label;

    public final float value;

    AudioMasterVolume(float value)
    {
      this.value = value;
    }

    static
    {
      final AudioMasterVolume[] values = values();

      for (AudioMasterVolume volume : values)
      {
        // Labels are chosen by value, so only 0 and 1 receive one.
        if (volume.value == 0) volume.label = "OFF";
        if (volume.value == 1) volume.label = "ON";
      }
    }

    public String getLabel()
    {
      return label;
    }
  }

  public enum AfterTouch
  {
    OFF("OFF", 0.0f),
    LOW("LOW", 0.3f),
    NORMAL("NORMAL", 0.6f),
    HIGH("HIGH", 1.0f),
    VERY_HIGH("VERY HIGH", 1.5f),
    ULTRA("ULTRA", 2.0f);

    public final String label;
    /**
     * GameSettings.apply copies strength into the match options as the after-touch value.
     */
    public final float strength;

    AfterTouch(String label, float strength)
    {
      this.label = label;
      this.strength = strength;
    }
  }

  /**
   * Each constant supplies its own compute, mapping an input level and a speed value to a sprint
   * amount.
   */
  public enum SprintingMode
  {
    OFF("OFF")
    {
      @Override
      public float compute(float input, float speedValue)
      {
        return 0f;
      }
    }, DIGITAL("ON")
    {
      @Override
      public float compute(float input, float speedValue)
      {
        // The input counts as pressed from 0.5 upward: input 0.7 with speedValue 2 gives 2, while
        // input 0.4 gives 0.
        return (input >= 0.5 ? 1 : 0) * speedValue;
      }
    }, ANALOGUE("?")
    {
      @Override
      public float compute(float input, float speedValue)
      {
        // Scales linearly: input 0.25 with speedValue 2 gives 0.5.
        return input * speedValue;
      }
    };

    /**
     * Leaves out ANALOGUE.
     */
    public static final SprintingMode[] digitalModes = new SprintingMode[] {OFF, DIGITAL};

    public final String label;

    SprintingMode(String label)
    {
      this.label = label;
    }

    public abstract float compute(float input, float speedValue);
  }

  public enum Positioning
  {
    DEF_5(-1f),
    DEF_4(-0.8f),
    DEF_3(-0.6f),
    DEF_2(-0.4f),
    DEF_1(-0.2f),
    NEUTRAL(0f),
    ATT_1(0.2f),
    ATT_2(0.4f),
    ATT_3(0.6f),
    ATT_4(0.8f),
    ATT_5(1f);

    private String label;
    public final float offset;

    Positioning(float offset)
    {
      this.offset = offset;
    }

    static
    {
      // Labels swap the underscore for '+', e.g. "DEF+5" and "ATT+1"; NEUTRAL keeps its name.
      for (Positioning p : values())
        p.label = p.name().replace('_', '+');
    }

    public String getLabel()
    {
      return label;
    }

    /**
     * Scans all constants for the smallest absolute distance to the input. The strict < means a
     * tie keeps the earlier, more defensive constant. An input of 0.25 gives ATT_1 (0.05 away)
     * over ATT_2 (0.15 away). Inputs beyond ±1 land on DEF_5 or ATT_5, and NaN matches nothing, so
     * it returns NEUTRAL.
     */
    public static Positioning nearest(float initialValue)
    {
      float currentDiffToInitialValue = Float.MAX_VALUE;
      Positioning nearest = NEUTRAL;
      for (Positioning p : Positioning.values())
      {
        float diffToInitialValue = Math.abs(p.offset - initialValue);
        if (diffToInitialValue < currentDiffToInitialValue)
        {
          currentDiffToInitialValue = diffToInitialValue;
          nearest = p;
        }
      }
      return nearest;
    }
  }

  /**
   * One array of users per side; only indices 0 and 1 are filled, from the HOME and AWAY entries.
   */
  private User[][] playersBySide;

  public PlayerTeams(MatchSetup setup)
  {
    // setTeams writes indices 0 and 1, so setup.sideCount must be at least 2. Starting from an
    // empty map leaves both sides as empty arrays rather than null.
    playersBySide = new User[setup.sideCount][];
    setTeams(Collections.emptyMap());
  }

  public void setTeams(Map<User, Side> teamByPlayer)
  {
    // Copies the argument's entries into the identity map, so later changes to the argument do not
    // affect this object.
    this.teamByPlayer.clear();
    this.teamByPlayer.putAll(teamByPlayer);

    List<User> homeList = new ArrayList<>();
    List<User> awayList = new ArrayList<>();
    // Order within each side array follows the identity map's iteration order, not the argument's
    // order. NONE entries join neither list but remain in the map.
    for (Map.Entry<User, Side> e : this.teamByPlayer.entrySet())
    {
      if (e.getValue() == Side.HOME) homeList.add(e.getKey());
      else if (e.getValue() == Side.AWAY) awayList.add(e.getKey());
    }

    playersBySide[0] = homeList.toArray(new User[homeList.size()]);
    playersBySide[1] = awayList.toArray(new User[awayList.size()]);
  }

  public User[] getPlayers(int side)
  {
    // Returns the stored array itself, so changes made through it show in later calls until
    // setTeams replaces it.
    return playersBySide[side];
  }

  public User[] getAllPlayers()
  {
    // Builds a new array on each call, including users assigned to Side.NONE.
    return teamByPlayer.keySet().toArray(new User[0]);
  }
}

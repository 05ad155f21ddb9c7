package com.ixtarix.naturalsoccer;

/** The match's mode and what the settings set for it (see GameSettings.apply). */
public class MatchContext {
    /** The kind of match being played. */
    public enum Mode {
        LEAGUE, CHALLENGE;

        /** Challenge matches always last 2×5 minutes, whatever duration is chosen. */
        public boolean usesFixedDuration() {
            return this == CHALLENGE;
        }
    }

    /** The match options written from the settings. */
    public static class Options {
        public boolean autoReplay;
        public float cpuLevel;
        public float cpuLevelNormalized;
        public PlayerSkill humanVsHumanSkill;
        public int durationSeconds;
        public float overscanCompensation;
        public boolean overscanSupported;
        public float radarSize;
        public PitchSurface pitchSurface;
        public boolean plasticPitchOnly;
        public DribbleAssist dribbling;
        public float goalieErrorChance;
        public float goalieReactionDelay;
        public boolean offside;
        public PlayerTeams.SprintingMode sprinting;
        public PlayerTeams.PlayerSwitching playerSwitching;
        public boolean indoorWalls;
        public String presetOverride;
        public float afterTouch;
        public boolean adjustCamera;
    }

    /** The view on the pitch. */
    public static class Camera {
        public float height, tilt, angle;

        public void setup(float height, float tilt, float angle) {
            this.height = height;
            this.tilt = tilt;
            this.angle = angle;
        }
    }

    /** The rules of the match. */
    public static class Rules {
        public PlayerTeams.DrawHandling drawHandling;
    }

    public final Options options = new Options();
    public final Mode mode;
    public final Camera camera = new Camera();
    public float gameSpeed = 1f;
    public final Rules rules = new Rules();

    public MatchContext(Mode mode) {
        this.mode = mode;
    }
}

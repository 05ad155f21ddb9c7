package com.ixtarix.naturalsoccer;

/** Settings of the running match display, and the features and colours of this build. */
public class GameConfig {
    public boolean autoReplayEnabled = true;
    public float radarScale = GameSettings.DEFAULTS.radarSize.value;
    public boolean overscanSupported;

    public static class Features {
        public static boolean sprinting = true;
        public static boolean playerSwitching = true;
        public static boolean indoor = true;
    }

    /** Each player's colour as 0xRRGGBB, by colorIndex. */
    public static final int[] PLAYER_COLORS = {0xFF4040, 0x4080FF, 0x40FF40, 0xFFFF40, 0xFF40FF, 0x40FFFF, 0xFF8000, 0xFFFFFF};
}

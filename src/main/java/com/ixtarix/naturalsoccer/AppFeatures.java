package com.ixtarix.naturalsoccer;

/** The purchases the game's limits are read from; set by the start. */
public class AppFeatures {
    public static Purchases license;
}

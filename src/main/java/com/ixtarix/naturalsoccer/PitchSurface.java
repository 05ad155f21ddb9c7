package com.ixtarix.naturalsoccer;

/** The ground a match is played on. */
public enum PitchSurface {
    NORMAL, WET, MUDDY, PLASTIC
}

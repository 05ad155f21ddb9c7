package com.ixtarix.naturalsoccer;

/** A player's stick, -1 to 1 (x right, y up). */
public class InputState {
    public float x, y;
}

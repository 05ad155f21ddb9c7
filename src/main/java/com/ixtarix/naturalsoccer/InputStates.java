package com.ixtarix.naturalsoccer;

/** Hands out input states to fill. */
public class InputStates {
    public static InputState obtain() {
        return new InputState();
    }
}

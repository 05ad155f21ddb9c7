package com.ixtarix.naturalsoccer;

import java.util.Arrays;

/**
 * Someone who plays: a colour, a stick and four buttons. The buttons are read once a frame
 * (PlatformInfo.poll), so isPressed is true only in the frame a button goes down, and not for a
 * button held since hold (the press that opened a page).
 */
public abstract class User {
    public enum Action { PASS, SHOOT, CHIP, PAUSE }

    public final int colorIndex;
    private final boolean[] down = new boolean[Action.values().length];
    private final boolean[] before = new boolean[Action.values().length];
    private final boolean[] held = new boolean[Action.values().length];

    protected User(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    void poll() {
        System.arraycopy(down, 0, before, 0, down.length);
        for (Action action : Action.values()) {
            down[action.ordinal()] = isDown(action);
            held[action.ordinal()] &= down[action.ordinal()];
        }
    }

    public boolean isPressed(Action action) {
        return down[action.ordinal()] && !before[action.ordinal()] && !held[action.ordinal()];
    }

    /** Buttons down now or at the next poll count as pressed again only after they are let go. */
    void hold() {
        Arrays.fill(held, true);
    }

    /** Fills state with the stick. */
    public abstract void update(InputState state);

    protected abstract boolean isDown(Action action);
}

package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.PovDirection;

/**
 * A person at the keyboard (controller null: arrows, D = PASS, S = SHOOT, A = CHIP, ESC = PAUSE)
 * or at a controller, read through the button mapping stored under the controller's name.
 */
public class HumanPlayer extends User {
    private static final int[] KEYS = {Keys.D, Keys.S, Keys.A, Keys.ESCAPE};
    public final Controller controller;
    ButtonMappings mappings;

    public HumanPlayer(int colorIndex, Controller controller, ButtonMappings mappings) {
        super(colorIndex);
        this.controller = controller;
        this.mappings = mappings;
    }

    @Override
    public void update(InputState state) {
        if (controller == null) {
            state.x = (Gdx.input.isKeyPressed(Keys.RIGHT) ? 1 : 0) - (Gdx.input.isKeyPressed(Keys.LEFT) ? 1 : 0);
            state.y = (Gdx.input.isKeyPressed(Keys.UP) ? 1 : 0) - (Gdx.input.isKeyPressed(Keys.DOWN) ? 1 : 0);
            return;
        }
        ButtonMappings.Mapping m = mappings.getOrDefault(controller.getName());
        state.x = axis(m.STICK_X, (m.INVERT_AXIS & 1) != 0, PovDirection.east, PovDirection.west);
        state.y = -axis(m.STICK_Y, (m.INVERT_AXIS & 2) != 0, PovDirection.south, PovDirection.north);
    }

    /** An axis number, or -(100 + hat index) for a hat read along one direction. */
    private float axis(int index, boolean inverted, PovDirection plus, PovDirection minus) {
        float value;
        if (index <= -100) {
            PovDirection pov = controller.getPov(-(index + 100));
            value = pov == plus ? 1 : pov == minus ? -1 : 0;
        } else {
            value = index < 0 ? 0 : controller.getAxis(index);
        }
        return inverted ? -value : value;
    }

    @Override
    protected boolean isDown(Action action) {
        if (controller == null) {
            return Gdx.input.isKeyPressed(KEYS[action.ordinal()]);
        }
        ButtonMappings.Mapping m = mappings.getOrDefault(controller.getName());
        int[] buttons = {m.A, m.B, m.X, m.Y};
        return buttons[action.ordinal()] >= 0 && controller.getButton(buttons[action.ordinal()]);
    }
}

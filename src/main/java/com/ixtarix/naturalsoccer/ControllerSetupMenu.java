/*
 * Guides the user through mapping one controller's inputs, one ControlSlot at a time in
 * declaration order, and stores the result keyed by controller name. update alternates between two
 * phases. While timeout is positive it waits until every controller is idle, or until the time
 * runs out, and then calls advance to show the next slot. Once timeout reaches zero it records the
 * first new button, axis or POV hat input for currentSlot and restarts the timeout. After the last
 * slot, advance builds a ButtonMappings.Mapping, saves it and goes back. populate resets all of
 * this state, so each visit starts with no slot and no controller.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.util.Arrays;

/**
 * Controller configuration screen.
 *
 */
public class ControllerSetupMenu extends BaseMenu {
    /** Bit mask of the axes that should be inverted. */
    private int invertMask;

    /** How much time the user have to release a key press. */
    private float timeout;

    /** The controller being configured. */
    private Controller controller;

    /** The slot being configured. */
    private ControlSlot currentSlot;

    /** Keeps which buttons have been pressed. */
    private boolean[] buttonPressed = new boolean[32];
    /**
     * Indexed by ControlSlot.buttonIndex; -99 marks a slot with no button recorded.
     */
    private int[] buttonMapping = new int[ControlSlot.values().length];

    /** Keeps which axis have been pressed. */
    private boolean[] axisUsed = new boolean[32];
    // 10 slots for the direction ordinals of each of 32 POV indexes
    private boolean[] povUsed = new boolean[32*10];
    /**
     * Indexed by ControlSlot.axisIndex. Holds an axis index, -(100 + povIndex) for a hat, or -99
     * when nothing was recorded.
     */
    private int[] axisMapping = new int[4];

    private Table table;
    private Label titleLabel;
    private Label controllerNameLabel;

    public ControllerSetupMenu(final GameContext context) {
        super(context);
        backgroundColor = Color.LIGHT_GRAY;
        Skin skin = context.getSkin();

        table = new Table(skin);
        titleLabel = new Label(" ", skin);
        titleLabel.setAlignment(Align.center, Align.center);
        controllerNameLabel = new Label(" ", skin);
        controllerNameLabel.setColor(Color.LIGHT_GRAY);
        table.add(titleLabel);
        table.row();
        table.add(controllerNameLabel).pad(64);
        // The prompt pulses forever between 75% and full opacity, taking half a second each way.
        titleLabel.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.75f, 0.5f, Interpolation.pow2),
                Actions.alpha(1f, 0.5f, Interpolation.pow2)
        )));
    }

    @Override
    public void populate(MenuBuilder builder, Object extra) {
        builder.setTitle("CONTROLLER SETUP");
        builder.setContent(table);
        builder.addActors((java.util.Collection) null);
        builder.setFooter("Take the controller you want to setup and follow the instructions above to choose buttons for passing, " +
                "shooting, etc. Please note that the game uses the same mapping for controllers of the same kind. " +
                "So if you have connected more than one controller with the same name, you only have to setup one of them.");
        // A null slot makes the first advance start at slot A, and a null controller lets any
        // controller claim the session.
        currentSlot = null;
        controller = null;
        // The first update waits in the timeout phase. If nothing is held, it advances to slot A
        // at once; otherwise it waits until the input is released or three seconds pass.
        timeout = 3f;
        Arrays.fill(buttonPressed, false);
        Arrays.fill(axisUsed, false);
        Arrays.fill(povUsed, false);
        // -99 is the "unassigned" value. Because SPRINTING accepts either a button or an axis, the
        // kind not chosen keeps -99 in the saved mapping.
        Arrays.fill(axisMapping, -99);
        Arrays.fill(buttonMapping, -99);
        invertMask = 0;
        titleLabel.setText(" ");
        controllerNameLabel.setText(" ");
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // ESC leaves the setup
        if (Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            context.goBack();
        }
        Array<Controller> controllers = Controllers.getControllers();
        // Timeout phase. Any held button, or any axis past half range, on any controller keeps the
        // countdown running. Releasing everything zeroes it at once, so a slot advances only after
        // release or three seconds after the last capture.
        if (timeout > 0) {
            timeout -= delta;
            boolean inputDetected = false;
            for (Controller controller : controllers) {
                for (int s = 0; s < 32; s++) {
                    if (controller.getButton(s)) {
                        inputDetected = true;
                    }
                }
                for (int s = 0; s < 32; s++) {
                    // an axis counts only beyond half of its range
                    if (Math.abs(controller.getAxis(s)) > 0.5f) {
                        inputDetected = true;
                    }
                }
            }
            if (!inputDetected) {
                timeout = 0f;
            }
            if (timeout <= 0) {
                advance();
            }
        } else {
            // Capture phase. There is no timeout here, so each slot waits until an input arrives.
            for (Controller controller : controllers) {
                // Once a controller is claimed, input from the others is ignored.
                if (this.controller != null && this.controller != controller) {
                    continue;
                }
                if (currentSlot.hasButton()) {
                    for (int s = 0; s < 32; s++) {
                        if (controller.getButton(s)) {
                            // The controller is claimed only on a button press. Slot A is
                            // button-only and comes first, so a controller is claimed before
                            // advance reaches the save step.
                            if (this.controller == null) {
                                this.controller = controller;
                                controllerNameLabel.setText(controller.getName());
                            }
                            // Each button index can be mapped once. A held button that is already
                            // used is skipped so that another pressed button in the same scan can
                            // still be taken.
                            if (buttonPressed[s]) {
                                continue;
                            }
                            onInputRecorded();
                            buttonMapping[currentSlot.buttonIndex] = s;
                            buttonPressed[s] = true;
                            // Returning after one capture restarts the timeout phase, so the same
                            // press cannot also fill the next slot.
                            timeout = 3f;
                            return;
                        }
                    }
                }
                if (currentSlot.hasAxis()) {
                    for (int s = 0; s < 32; s++) {
                        float axis = controller.getAxis(s);
                        if (Math.abs(axis) > 0.5f && !axisUsed[s]) {
                            onInputRecorded();
                            axisMapping[currentSlot.axisIndex] = s;
                            axisUsed[s] = true;
                            timeout = 3f;
                            if (axis < 0) {
                                // A negative deflection sets this slot's bit. For example, pushing
                                // left to -0.9 on STICK_LEFT (axisIndex 0) gives invertMask 1, and
                                // pushing up to a negative value on STICK_UP (axisIndex 1) adds 2.
                                invertMask |= (1 << currentSlot.axisIndex);
                            }
                            return;
                        }
                    }
                    // The stick slots also accept a POV hat.
                    if (currentSlot == ControlSlot.STICK_LEFT || currentSlot == ControlSlot.STICK_UP) {
                        boolean horizontal = currentSlot == ControlSlot.STICK_LEFT;
                        for (int s = 0; s < 32; s++) {
                            PovDirection pov = controller.getPov(s);
                            if ((horizontal && (pov.equals(PovDirection.east) || pov.equals(PovDirection.west))) ||
                                (!horizontal && (pov.equals(PovDirection.north) || pov.equals(PovDirection.south)))) {
                                // povUsed is indexed by hat and direction together. For example,
                                // hat 2 pointing in the direction with ordinal 3 uses entry 23, so
                                // each direction of each hat is taken only once.
                                if (!povUsed[s * 10 + pov.ordinal()]) {
                                    onInputRecorded();
                                    // POV index is stored as -(100 + index)
                                    axisMapping[horizontal ?
                                            ControlSlot.STICK_LEFT.axisIndex :
                                            ControlSlot.STICK_UP.axisIndex] = -(100 + s);
                                    povUsed[s * 10 + pov.ordinal()] = true;
                                    timeout = 3f;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void onInputRecorded() {
        playSound();
    }

    private void advance() {
        if (currentSlot == null) {
            currentSlot = ControlSlot.A;
        } else {
            // Finds the current slot by scanning and steps to the next ordinal. Only the last slot
            // falls through to the save branch.
            for (ControlSlot slot : ControlSlot.values()) {
                if (slot == currentSlot) {
                    int next = slot.ordinal() + 1;
                    if (next < ControlSlot.values().length) {
                        currentSlot = ControlSlot.values()[next];
                        break;
                    } else {
                        // Done, save it and return to where we were before
                        ButtonMappings.Mapping mapping = new ButtonMappings.Mapping();
                        mapping.A = buttonMapping[ControlSlot.A.buttonIndex];
                        mapping.B = buttonMapping[ControlSlot.B.buttonIndex];
                        mapping.X = buttonMapping[ControlSlot.X.buttonIndex];
                        mapping.Y = buttonMapping[ControlSlot.Y.buttonIndex];
                        mapping.LEFT_BUTTON = buttonMapping[ControlSlot.SWITCHING.buttonIndex];
                        mapping.RIGHT_BUTTON = buttonMapping[ControlSlot.SPRINTING.buttonIndex];
                        mapping.STICK_X = axisMapping[ControlSlot.STICK_LEFT.axisIndex];
                        mapping.STICK_Y = axisMapping[ControlSlot.STICK_UP.axisIndex];
                        // no left trigger mapping
                        mapping.LEFT_TRIGGER = -99;
                        // The trigger comes from SPRINTING's axis capture. RIGHT_BUTTON, set
                        // above, comes from SWITCHING's button, and SPRINTING's own button capture
                        // is not copied into the mapping.
                        mapping.RIGHT_TRIGGER = axisMapping[ControlSlot.SPRINTING.axisIndex];
                        mapping.INVERT_AXIS = invertMask;
                        
                        // Keyed by controller name, so every connected controller with the same
                        // name shares this mapping and replaces any earlier one.
                        context.game.buttonMappings.put(controller.getName(), mapping);
                        try {
                            context.game.storage.saveMappings();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Passes the updated map to the platform layer so it takes effect.
                        PlatformInfo.getInstance().setButtonMappings(context.game.buttonMappings);
                        context.goBack();
                    }
                }
            }
        }
        titleLabel.setText(currentSlot.label);
    }

    @Override
    protected boolean isBackAllowed() {
        // Leaving this screen is handled by the ESC check in update and by advance after the last
        // slot.
        return false;
    }

    @Override
    protected boolean isNextAllowed() {
        return false;
    }

    /**
     * Slots are visited in declaration order. An index of -1 means the slot takes no input of that
     * kind. buttonIndex selects the entry in buttonMapping, and axisIndex selects both the entry
     * in axisMapping and the bit in invertMask.
     */
    enum ControlSlot {

        A("Push button for\n\n\uE101 PASS", 0, -1),
        B("Push button for\n\n\uE102 SHOOT", 1, -1),
        X("Push button for\n\n\uE103 CHIP", 2, -1),
        Y("Push button for\n\n\uE104 PAUSE", 3, -1),
        STICK_LEFT("Move Stick Left or Right", -1, 0),
        STICK_UP("Move Stick Up or Down", -1, 1),
        /**
         * The only slot that accepts either a button or an axis. Whichever is captured first is
         * recorded and the slot moves on.
         */
        SPRINTING("Push [RIGHT TRIGGER] or [RIGHT BUTTON] (SPRINTING)", 4, 3),
        SWITCHING("Push [LEFT BUTTON] (PLAYER SWITCHING)", 5, -1);

        private int buttonIndex;
        private final int axisIndex;
        public final String label;

        ControlSlot(String label, int buttonIndex, int axisIndex) {
            this.label = label;
            this.buttonIndex = buttonIndex;
            this.axisIndex = axisIndex;
        }

        boolean hasAxis() {
            return axisIndex >= 0;
        }

        boolean hasButton() {
            return buttonIndex >= 0;
        }
    }
}

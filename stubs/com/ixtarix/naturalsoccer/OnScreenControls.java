// Stand-in for the touch-screen controls: they hold the values they are given.
package com.ixtarix.naturalsoccer;

/**
 * The on-screen touch controls' settings.
 */
public class OnScreenControls {
    public int controlsLayout;
    public float controlsSize;
    public boolean virtualJoystickFixed;

    public void setControlsLayout(int controlsLayout) {
        this.controlsLayout = controlsLayout;
    }

    public void setControlsSize(float controlsSize) {
        this.controlsSize = controlsSize;
    }

    public void setVirtualJoystickFixed(boolean virtualJoystickFixed) {
        this.virtualJoystickFixed = virtualJoystickFixed;
    }
}

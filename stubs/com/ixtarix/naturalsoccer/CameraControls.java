// Stand-in for the match camera: it holds the values it is given.
package com.ixtarix.naturalsoccer;

/**
 * The match camera's view settings.
 */
public class CameraControls {
    public float pitchAngle;
    public float cameraHeight;
    public float cameraTilt;

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public void setCameraHeight(float cameraHeight) {
        this.cameraHeight = cameraHeight;
    }

    public void setCameraTilt(float cameraTilt) {
        this.cameraTilt = cameraTilt;
    }
}

/*
 * Starts the game on the desktop in a 1280 by 720 window capped at 60 frames per second, giving
 * SoccerGame the .football folder under the user's home directory.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.io.File;

/** Opens the game's window; settings are kept in ~/.football. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Football");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new SoccerGame(new File(System.getProperty("user.home"), ".football")), config);
    }
}

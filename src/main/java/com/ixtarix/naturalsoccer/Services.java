/*
 * Creates the game's service objects together. The team database reads the internal file
 * database/teams during construction, so libGDX's file system must be ready, as it is in
 * SoccerGame.create.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;

/** The services the game talks to, and the team data. */
public class Services {
    public final Purchases purchases = new Purchases();
    public final AchievementsService achievements = new AchievementsService();
    public final GameConfig config = new GameConfig();
    public final DisplayUpdate display = new DisplayUpdate();
    public final CameraControls cameraControls = new CameraControls();
    public final TeamDatabase teamDatabase = new TeamDatabase(Gdx.files.internal("database/teams"));
}

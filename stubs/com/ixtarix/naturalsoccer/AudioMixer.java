// Stand-in for the audio device's mixer: it holds the volumes it is given.
package com.ixtarix.naturalsoccer;

/**
 * The game's volume levels.
 */
public class AudioMixer {
    public float master;
    public float effects;
    public float music;
    public float menuEffects;

    public void setVolumes(float master, float effects, float music, float menuEffects) {
        this.master = master;
        this.effects = effects;
        this.music = music;
        this.menuEffects = menuEffects;
    }
}

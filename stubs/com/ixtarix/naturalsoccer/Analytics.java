// Stand-in for the analytics service: events are logged and counted locally.
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;

import java.util.EnumMap;
import java.util.Map;

/**
 * Logs game events and counts them per type.
 */
public class Analytics {
    public enum GameEventType {
        MENU_OK,
        MENU_CANCEL,
        MENU_BACK,
        MENU_FOCUS
    }

    private final Map<GameEventType, Integer> counts = new EnumMap<>(GameEventType.class);

    public void log(GameEventType type, int value) {
        Gdx.app.log("Analytics", type.name() + " " + value);
        counts.put(type, count(type) + 1);
    }

    public int count(GameEventType type) {
        return counts.getOrDefault(type, 0);
    }
}

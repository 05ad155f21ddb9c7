// Stand-in for the match display: it counts the updates it is asked for.
package com.ixtarix.naturalsoccer;

import java.util.EnumSet;

/**
 * Takes requests to refresh parts of the match display.
 */
public class DisplayUpdate {
    public enum Flag {
        RADAR_SIZE_OR_ORIENTATION
    }

    public int updates;

    public void update(EnumSet<Flag> flags) {
        updates++;
    }
}

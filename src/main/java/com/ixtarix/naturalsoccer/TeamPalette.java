package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;

/** Turns kit colours into drawing colours. */
public class TeamPalette {
    /** A new, opaque Color of the kit's primary colour; the caller may change it. */
    static Color colorFor(TeamColors kit) {
        return new Color((kit.primaryColor << 8) | 0xff);
    }
}

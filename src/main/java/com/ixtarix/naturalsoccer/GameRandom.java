package com.ixtarix.naturalsoccer;

import java.util.Random;

/** The one source of chance the game draws from. */
public class GameRandom {
    public static final Random random = new Random();
}

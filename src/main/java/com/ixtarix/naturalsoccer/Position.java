package com.ixtarix.naturalsoccer;

/** Goalkeeper, defender, midfielder, forward. */
public enum Position {
    GK, DF, MF, FW
}

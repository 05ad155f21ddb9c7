package com.ixtarix.naturalsoccer;

/** The editions a build can be; every edition but FULL is restricted. */
public enum Edition {
    FULL, DEMO, TRIAL, PREVIEW;

    public boolean isRestricted() {
        return this != FULL;
    }

    public boolean isPreview() {
        return this == PREVIEW;
    }
}

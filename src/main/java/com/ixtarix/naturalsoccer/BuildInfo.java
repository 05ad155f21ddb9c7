package com.ixtarix.naturalsoccer;

/** This build: the desktop demo, in which nothing can be bought. */
public class BuildInfo {
    public static final Edition edition = Edition.DEMO;
    public static final String versionNumber = "1.0";
}

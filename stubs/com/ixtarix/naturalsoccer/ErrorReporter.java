// Stand-in for the crash-report service: errors are only logged.
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;

/**
 * Reports caught errors to the log.
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    /** Logs a reported error. */
    public static class Reporter {
        public void report(Throwable e) {
            Gdx.app.error("ErrorReporter", "reported error", e);
        }
    }

    private final Reporter reporter = new Reporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public Reporter getReporter() {
        return reporter;
    }
}

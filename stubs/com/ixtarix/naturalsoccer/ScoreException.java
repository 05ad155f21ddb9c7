// Stand-in for the online leaderboard service's error on submitting a score.
package com.ixtarix.naturalsoccer;

/**
 * A score could not be submitted.
 */
public class ScoreException extends Exception {
    public ScoreException(String message) {
        super(message);
    }
}

package com.ixtarix.naturalsoccer;

/** Told the result of a match once it stops running; result is null when it was quit. */
public interface MatchResultListener {
    void onMatchResult(MatchPairing source, MatchResult result);
}

// Stand-in for the store's billing service: nothing can be bought here, so the game stays unpaid.
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * In-app purchases. Always unpaid: a purchase asks the store, which answers a second later that
 * nothing can be bought; restore() finds nothing to restore.
 */
public class Purchases {
    private static final long ANSWER_MILLIS = 1000;
    private boolean fullVersion;
    private String statusText;
    private long answerAt;

    public boolean isFullVersion() {
        return fullVersion;
    }

    public boolean isAdFree() {
        return fullVersion;
    }

    public boolean isPurchaseInProgress() {
        if (answerAt != 0 && TimeUtils.millis() >= answerAt) {
            answerAt = 0;
            statusText = "NOT AVAILABLE";
        }
        return answerAt != 0;
    }

    public void purchase() {
        statusText = null;
        answerAt = TimeUtils.millis() + ANSWER_MILLIS;
    }

    public void restore() {
        statusText = "NOTHING TO RESTORE";
    }

    /** The outcome of the last purchase() or restore(), or null before either. */
    public String getStatusText() {
        isPurchaseInProgress();
        return statusText;
    }

    /** Only tests call this, to play as a paid (full, ad-free) version. */
    void setFullVersion(boolean paid) {
        fullVersion = paid;
    }
}

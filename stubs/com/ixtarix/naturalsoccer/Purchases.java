// Stand-in for the store's billing service: nothing can be bought here, so the game stays unpaid.
package com.ixtarix.naturalsoccer;

/**
 * In-app purchases. Always unpaid: purchase() and restore() finish at once with a status text and
 * buy nothing.
 */
public class Purchases {
    private boolean fullVersion;
    private String statusText;

    public boolean isFullVersion() {
        return fullVersion;
    }

    public boolean isAdFree() {
        return fullVersion;
    }

    /** No purchase is ever left running: purchase() ends before it returns. */
    public boolean isPurchaseInProgress() {
        return false;
    }

    public void purchase() {
        statusText = "PURCHASES ARE NOT AVAILABLE";
    }

    public void restore() {
        statusText = "NOTHING TO RESTORE";
    }

    /** The outcome of the last purchase() or restore(), or null before either. */
    public String getStatusText() {
        return statusText;
    }

    /** Only tests call this, to play as a paid (full, ad-free) version. */
    void setFullVersion(boolean paid) {
        fullVersion = paid;
    }
}

/*
 * Page titled REPLAY that holds only its title and the back action.
 */
package com.ixtarix.naturalsoccer;

public class ReplayMenu extends TitledPage {
    public ReplayMenu(GameContext context) {
        super(context, "REPLAY");
    }
}

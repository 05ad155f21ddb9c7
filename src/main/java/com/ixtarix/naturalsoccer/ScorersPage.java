/*
 * Page titled SCORERS that holds only its title and the back action.
 */
package com.ixtarix.naturalsoccer;

public class ScorersPage extends TitledPage {
    public ScorersPage(GameContext context) {
        super(context, "SCORERS");
    }
}

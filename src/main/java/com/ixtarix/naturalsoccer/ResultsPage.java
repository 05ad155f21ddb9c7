/*
 * Page titled RESULTS that holds only its title and the back action.
 */
package com.ixtarix.naturalsoccer;

public class ResultsPage extends TitledPage {
    public ResultsPage(GameContext context) {
        super(context, "RESULTS");
    }
}

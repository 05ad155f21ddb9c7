/*
 * Page titled RULES that holds only its title and the back action.
 */
package com.ixtarix.naturalsoccer;

public class RulesPage extends TitledPage {
    public RulesPage(GameContext context) {
        super(context, "RULES");
    }
}

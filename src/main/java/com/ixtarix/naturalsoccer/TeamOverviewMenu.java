/*
 * Page titled TEAM OVERVIEW that holds only its title and the back action.
 */
package com.ixtarix.naturalsoccer;

public class TeamOverviewMenu extends TitledPage {
    public TeamOverviewMenu(GameContext context) {
        super(context, "TEAM OVERVIEW");
    }
}

/*
 * A page that hands TitledPage the title CLUB and adds nothing.
 */
package com.ixtarix.naturalsoccer;

public class ClubPage extends TitledPage {
    public ClubPage(GameContext context) {
        super(context, "CLUB");
    }
}

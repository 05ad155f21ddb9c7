/*
 * Page titled NEWS that holds only its title and the back action.
 */
package com.ixtarix.naturalsoccer;

public class NewsPage extends TitledPage {
    public NewsPage(GameContext context) {
        super(context, "NEWS");
    }
}

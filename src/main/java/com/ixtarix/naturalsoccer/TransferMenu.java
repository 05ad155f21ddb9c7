/*
 * A TitledPage whose only own content is the title TRANSFERS.
 */
package com.ixtarix.naturalsoccer;

public class TransferMenu extends TitledPage {
    public TransferMenu(GameContext context) {
        super(context, "TRANSFERS");
    }
}

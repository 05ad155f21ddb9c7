/*
 * Shows a centered message with YES on button slot A and NO on slot B, each logging an analytics
 * event before running its callback. configure stores the message and both callbacks, and populate
 * copies the message into the label each time the menu is built. So configure must run before
 * populate, and before any selection, because selecting YES or NO runs the stored Runnable
 * directly. The table and buttons are built once in the constructor and reused on every visit.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Displays a confirmation dialog with a message and choices YES and NO,
 * which when selected, call respectively the runnables specified on {@link #configure(String, Runnable, Runnable)}.
 *
 */
public class ConfirmMenu extends BaseMenu {
    private Runnable onYes;
    private Runnable onNo;
    private String message;
    private Label messageLabel;
    private Table table;
    private MenuItem yesButton;
    private MenuItem noButton;

    public ConfirmMenu(final GameContext context) {
        super(context);
        messageLabel = new Label("", context.getSkin());
        messageLabel.setAlignment(Align.center);
        table = new Table();
        table.add(messageLabel).pad(16);

        yesButton = new MenuItem() {
            @Override
            public String getLabel() {
                return "YES";
            }

            @Override
            public void onSelect() {
                context.getEvents().log(Analytics.GameEventType.MENU_OK, 1);
                // Called after the event is logged, so the callback may navigate away without
                // losing the log entry.
                onYes.run();
            }
        };

        noButton = new MenuItem() {
            @Override
            public String getLabel() {
                return "NO";
            }

            @Override
            public void onSelect() {
                context.getEvents().log(Analytics.GameEventType.MENU_CANCEL, 1);
                onNo.run();
            }
        };
        backgroundColor = new Color(0.7f, 0.25f, 0f, 1f);
    }

    @Override
    public void populate(MenuBuilder builder, Object extra) {
        builder.setTitle("");
        builder.setContent(table);
        builder.addActors((java.util.Collection) null);

        // The text is applied here rather than in configure, so a message set by a later configure
        // call appears the next time the menu is populated.
        messageLabel.setText(message);

        builder.setButton(MenuBuilder.ButtonSlot.A, yesButton);
        builder.setButton(MenuBuilder.ButtonSlot.B, noButton);
    }

    /** Configures the dialog and returns this instance. */
    public ConfirmMenu configure(String message, Runnable onYes, Runnable onNo) {
        this.message = message;
        this.onYes = onYes;
        this.onNo = onNo;
        // Returning this lets the configure call be chained where the menu is used.
        return this;
    }
}

/*
 * Shows a title and lines of text with an OK button that navigates to the page given to create,
 * plus BACK when made dismissable. One instance is reused: create resets the lines, target, title,
 * dismissable flag and background, so withTitle and setDismissable only take effect when called
 * after create. populate then builds a fresh table of wrapped labels each time the page is shown.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/** A message (or lines of one) with OK, which goes to the page it was created with. */
public class ConfirmDialog extends BaseMenu<Object> {
    /**
     * Taken at construction, before any create call changes backgroundColor, so a null colour
     * passed to create brings back the starting colour.
     */
    private final Color defaultColor = backgroundColor;
    private String title;
    private String[] lines;
    private BaseMenu returnTo;
    private boolean dismissable;

    private final MenuItem okAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "OK";
        }

        @Override
        public void onSelect() {
            playSound();
            // A null returnTo makes navigate go back instead.
            context.navigate(returnTo);
        }
    };

    public ConfirmDialog(GameContext context) {
        super(context);
    }

    public ConfirmDialog create(String text, BaseMenu returnTo, Color color) {
        return create(new String[] {text}, returnTo, color);
    }

    /** Null lines are left out. */
    public ConfirmDialog create(String[] lines, BaseMenu returnTo, Color color) {
        this.lines = lines;
        this.returnTo = returnTo;
        this.title = "";
        this.dismissable = false;
        backgroundColor = color != null ? color : defaultColor;
        return this;
    }

    public ConfirmDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    /** A dismissable dialog also has BACK. */
    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    @Override
    public void populate(MenuBuilder menu, Object data) {
        menu.setTitle(title);
        Table table = new Table(menu.getSkin());
        for (String line : lines) {
            if (line != null) {
                Label label = new Label(line, menu.getSkin());
                label.setWrap(true);
                // A lone line is centred; several lines are aligned left.
                label.setAlignment(lines.length == 1 ? Align.center : Align.left);
                // The fixed width of 70% of the stage gives the wrapping label a width to break
                // its text at.
                table.add(label).width(menu.getStage().getWidth() * 0.7f).pad(6).row();
            }
        }
        menu.setContent(table);
        menu.setButton(MenuBuilder.ButtonSlot.A, okAction);
        if (dismissable) {
            menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
        }
    }
}

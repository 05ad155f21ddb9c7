/*
 * Pages of hexagon buttons set in a ZigzagLayout; subclasses add them with addButton, and each
 * click logs the OK event before running its action. The table is built once in the constructor
 * and reused: populate puts it in the frame each time the page is shown and hands the buttons to
 * the menu builder.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** A page of hexagon buttons in a zigzag row, as the main menu, with SELECT and BACK. */
public abstract class HubMenu extends BaseMenu<Object> {
    private final ZigzagLayout buttonGroup = new ZigzagLayout();
    private final Table table;
    private final String title;

    protected HubMenu(GameContext context, String title) {
        super(context);
        this.title = title;
        table = new Table(context.getSkin());
        table.setFillParent(true);
        table.add(buttonGroup).expand().fill();
    }

    protected void addButton(String text, final Runnable action) {
        HexagonLabel button = new HexagonLabel(text, context.getSkin(), 1f);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playSound();
                action.run();
            }
        });
        buttonGroup.addActor(button);
    }

    @Override
    public void populate(MenuBuilder menu, Object data) {
        menu.setTitle(title);
        menu.setContent(table);
        // SELECT clicks whichever button holds the keyboard focus, through confirmAction.
        menu.setButton(MenuBuilder.ButtonSlot.A, confirmAction);
        menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
        menu.addActors(buttonGroup.getChildren().items);
    }
}

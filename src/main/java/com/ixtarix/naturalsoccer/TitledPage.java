package com.ixtarix.naturalsoccer;

/** A page that shows only its title, with BACK. */
public abstract class TitledPage extends BaseMenu<Object> {
    private final String title;

    protected TitledPage(GameContext context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public void populate(MenuBuilder menu, Object data) {
        menu.setTitle(title);
        menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
    }
}

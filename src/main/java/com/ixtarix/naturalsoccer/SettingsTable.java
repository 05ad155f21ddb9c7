/*
 * Lays out settings as rows pairing a left-aligned title with a MenuField at least 260 wide,
 * padded 4 by 16 through the defaults. Each added field gets a focus listener that puts its
 * selector's description in the menu footer when the field gains keyboard focus. The returned
 * field lets the caller read the value or listen for changes.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.utils.Align;

/** One row a setting: its title and its field. A focused field's description is the footer. */
public class SettingsTable extends Table {
    private final MenuBuilder menu;

    public SettingsTable(MenuBuilder menu) {
        super(menu.getSkin());
        this.menu = menu;
        defaults().pad(4, 16, 4, 16);
    }

    public <T> MenuField<T> addSetting(final OptionSelector<T> selector) {
        final MenuField<T> field = new MenuField<>(selector, getSkin());
        add(new Label(selector.title, getSkin())).align(Align.left);
        add(field).minWidth(260).fillX();
        row();
        field.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused && actor == field) {
                    menu.setFooter(field.getSelector().getDescription());
                }
            }
        });
        return field;
    }
}

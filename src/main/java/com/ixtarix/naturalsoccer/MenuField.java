/*
 * Shows the current choice of an OptionSelector as a centred, clickable label and lets the player
 * cycle through the choices. The state is the selector's options array and an index into it. step
 * and setValue move the index and end in changed, which rewrites the text and fires a ChangeEvent
 * for the page's listeners. setOptions resets the index to the first choice without firing. draw
 * picks the colour each frame from the enabled flag and keyboard focus.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Shows one choice of an OptionSelector as "< CHOICE >". Left and right (or a click on either
 * half) step through the choices; every change fires a ChangeEvent.
 */
public class MenuField<T> extends Label {
    private OptionSelector<T> selector;
    /**
     * Position in selector.options of the shown choice; floorMod and indexOf keep it in range.
     */
    private int index;
    private boolean enabled = true;

    public MenuField(OptionSelector<T> selector, Skin skin) {
        super("", skin);
        setAlignment(Align.center);
        setTouchable(Touchable.enabled);
        setOptions(selector);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getStage().setKeyboardFocus(MenuField.this);
                // A click left of the middle steps back and any other click steps forward: at
                // width 260, x 100 steps -1 and x 200 steps +1.
                step(x < getWidth() / 2 ? -1 : 1);
            }
        });
    }

    public OptionSelector<T> getSelector() {
        return selector;
    }

    public void setOptions(OptionSelector<T> selector) {
        this.selector = selector;
        index = 0;
        refresh();
    }

    public T getValue() {
        return selector.options[index];
    }

    /** A value that is not among the choices is ignored. */
    public void setValue(T value) {
        int i = Arrays.asList(selector.options).indexOf(value);
        // Setting the value already shown fires no event.
        if (i >= 0 && i != index) {
            index = i;
            changed();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Moves by steps choices, wrapping around; nothing while disabled. */
    public void step(int steps) {
        if (enabled) {
            // floorMod keeps a negative sum in range: with 4 options, index 0 and steps -1 gives
            // 3. The event fires even when steps is 0.
            index = Math.floorMod(index + steps, selector.options.length);
            changed();
        }
    }

    /** Takes the value the default settings hold for this field's type. */
    @SuppressWarnings("unchecked")
    public void resetToDefault() {
        for (Field field : GameSettings.class.getFields()) {
            // Each instance field of GameSettings whose type accepts the current value is tried in
            // turn. setValue ignores values that are not among the choices, so when several fields
            // match, the last one whose value is a choice wins.
            if (!Modifier.isStatic(field.getModifiers()) && field.getType().isInstance(getValue())) {
                try {
                    setValue((T) field.get(GameSettings.DEFAULTS));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void changed() {
        refresh();
        ChangeEvent event = new ChangeEvent();
        fire(event);
    }

    private void refresh() {
        setText("<  " + selector.getOptionLabel(getValue()) + "  >");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        boolean focused = getStage() != null && getStage().getKeyboardFocus() == this;
        // Disabled wins over focused.
        setColor(!enabled ? Color.GRAY : focused ? Color.YELLOW : Color.WHITE);
        super.draw(batch, parentAlpha);
    }
}

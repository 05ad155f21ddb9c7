package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A page shown in the menu frame. populate fills the frame each time the page is shown; update
 * runs every frame while it is shown; dispose runs whenever it stops being the current page.
 */
public abstract class BaseMenu<T> {
    protected final GameContext context;
    public Color backgroundColor = new Color(0.1f, 0.35f, 0.15f, 1f);
    public Color titleColor = Color.BLACK;
    public Color accentColor = Color.WHITE;
    public String footerText;
    /** The actors the arrow keys move the focus among, in order. */
    protected final List<Actor> actors = new ArrayList<>();

    protected final MenuItem backAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "BACK";
        }

        @Override
        public void onSelect() {
            context.getEvents().log(Analytics.GameEventType.MENU_BACK, 1);
            context.goBack();
        }
    };

    /** Clicks the actor that has the keyboard focus. */
    protected final MenuItem confirmAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "SELECT";
        }

        @Override
        public void onSelect() {
            Actor focus = context.getStage().getKeyboardFocus();
            if (focus != null) {
                click(focus);
            }
        }
    };

    public BaseMenu(GameContext context) {
        this.context = context;
    }

    public abstract void populate(MenuBuilder menu, T data);

    public void update(float delta) {
    }

    public void dispose() {
    }

    protected boolean isReady() {
        return true;
    }

    protected boolean isBackAllowed() {
        return true;
    }

    protected boolean isNextAllowed() {
        return true;
    }

    protected boolean isLocked() {
        return context.session.isLocked();
    }

    protected boolean isPremium() {
        return context.game.services.purchases.isAdFree();
    }

    /** True when the page was opened straight from the main menu. */
    protected boolean isTopLevel() {
        return context.previousMenu() == context.menus.mainMenu;
    }

    /** Clicks the middle of actor, as the mouse does. */
    static void click(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setStage(actor.getStage());
            event.setType(type);
            event.setStageX(p.x);
            event.setStageY(p.y);
            actor.fire(event);
        }
    }

    protected void playSound() {
        context.getEvents().log(Analytics.GameEventType.MENU_OK, 1);
    }

    /** Takes this page off the screen; it is not gone back to. */
    protected void closeMenu() {
        context.closeMenu(this);
    }
}

/*
 * Builds the shared frame once on the stage and lets each page fill it between begin and end.
 * begin clears the title, footer, content, focus list and slot items and applies the page's
 * colours. The page then sets its title, content, actors and slot items, and end refreshes the
 * slot labels, lays the frame out and focuses the first actor. Keys from the stage listener and
 * controller input from update both go through keyDown, which maps slot keys to items and arrows
 * to focus moves or MenuField steps.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame every page is shown in: a title, scrollable content, a footer and the four slot
 * buttons. Keys: D = A, S = B, A = X, ESC = Y; the arrows move the focus among the page's actors
 * and change a focused MenuField. Controllers reach it through the players (PASS = A, SHOOT = B).
 */
public class MenuBuilder {
    public enum ButtonSlot { A, B, X, Y }

    /**
     * Indexed by ButtonSlot ordinal, so the order must match the enum. update also indexes this
     * array by User.Action ordinal, so each action presses the slot key at its own position.
     */
    private static final int[] SLOT_KEYS = {Keys.D, Keys.S, Keys.A, Keys.ESCAPE};
    /**
     * Parallel to SLOT_KEYS and shown before each slot's label, for example "S: OK".
     */
    private static final String[] KEY_NAMES = {"D", "S", "A", "ESC"};

    private final GameContext context;
    private final Stage stage;
    private final Skin skin;
    private final Table root = new Table();
    private final Table titleBar = new Table();
    private final Label title;
    private final Table content = new Table();
    private final ScrollPane scrollPane = new ScrollPane(content);
    private final Label footer;
    /**
     * These three arrays hold one entry per ButtonSlot, by ordinal.
     */
    private final Label[] slotLabels = new Label[ButtonSlot.values().length];
    private final MenuItem[] items = new MenuItem[ButtonSlot.values().length];
    private final boolean[] enabled = new boolean[ButtonSlot.values().length];
    private final List<Actor> focusables = new ArrayList<>();
    /**
     * Holds the last stick direction for each player, compared by identity, so a held stick fires
     * one arrow press rather than one per frame.
     */
    private final Map<User, Integer> stickKeys = new IdentityHashMap<>();
    /**
     * The page currently shown; it is null until the first begin, and refreshSlots colours enabled
     * labels white until then.
     */
    private BaseMenu menu;
    private boolean backEnabled;

    public MenuBuilder(GameContext context, Stage stage, Skin skin) {
        this.context = context;
        this.stage = stage;
        this.skin = skin;
        title = new Label("", skin, "header");
        footer = new Label("", skin);
        footer.setWrap(true);
        footer.setAlignment(Align.center);
        root.setFillParent(true);
        root.setBackground(skin.getDrawable("white"));
        titleBar.setBackground(skin.getDrawable("white"));
        titleBar.add(title).pad(8);
        Table slotBar = new Table();
        for (final ButtonSlot slot : ButtonSlot.values()) {
            slotLabels[slot.ordinal()] = new Label("", skin);
            // Clicking a slot label calls select directly, so it skips the next and back checks
            // that keyDown applies to the A and B keys.
            slotLabels[slot.ordinal()].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    select(slot);
                }
            });
            slotBar.add(slotLabels[slot.ordinal()]).expandX().uniformX();
        }
        root.add(titleBar).expandX().fillX().row();
        root.add(scrollPane).expand().fill().row();
        root.add(footer).expandX().fillX().pad(4, 16, 4, 16).row();
        root.add(slotBar).expandX().fillX().pad(8);
        stage.addActor(root);
        // Keys reach this listener only while the stage is the input processor, which MatchScreen
        // takes away while a match is played.
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                return MenuBuilder.this.keyDown(keycode);
            }
        });
    }

    public Stage getStage() {
        return stage;
    }

    public Skin getSkin() {
        return skin;
    }

    /** Empties the frame for menu and takes its colours. */
    void begin(BaseMenu menu) {
        this.menu = menu;
        title.setText("");
        footer.setText("");
        content.clearChildren();
        focusables.clear();
        Arrays.fill(items, null);
        // Every slot starts empty and enabled, so a page must set its buttons again on each
        // populate.
        Arrays.fill(enabled, true);
        backEnabled = true;
        // Scrolling is re-enabled and reset to the top, so one page's setScrollable(false) or
        // scroll position does not carry over to the next page.
        scrollPane.setScrollingDisabled(false, false);
        scrollPane.setScrollY(0);
        root.setColor(menu.backgroundColor);
        titleBar.setColor(menu.titleColor);
        title.setColor(menu.accentColor);
        // Focus is cleared so that end can focus the new page's first actor, and a stale focus on
        // a removed actor does not steer the arrows.
        stage.setKeyboardFocus(null);
    }

    /** Lays the frame out and focuses the first actor. */
    void end() {
        refreshSlots();
        pack();
        // A page with no actors keeps no focus, and the arrows then do nothing.
        if (!focusables.isEmpty()) {
            focus(focusables.get(0));
        }
    }

    void setVisible(boolean visible) {
        root.setVisible(visible);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setContent(Actor actor) {
        // Only one content actor is held, so a second call replaces the first.
        content.clearChildren();
        content.add(actor).expand().fill();
    }

    public Table getContent() {
        return content;
    }

    public ScrollPane getScrollPane() {
        return scrollPane;
    }

    /** The actors the arrows move the focus among; null adds none. */
    public void addActors(Collection<? extends Actor> actors) {
        if (actors != null) {
            focusables.addAll(actors);
        }
    }

    /** Null entries (an array's unused tail) are skipped. */
    public void addActors(Actor[] actors) {
        for (Actor actor : actors) {
            if (actor != null) {
                focusables.add(actor);
            }
        }
    }

    public void setButton(ButtonSlot slot, MenuItem item) {
        items[slot.ordinal()] = item;
        // Setting a button re-enables its slot, so setButtonEnabled(false) must come after
        // setButton.
        enabled[slot.ordinal()] = true;
        refreshSlots();
    }

    public MenuItem getButton(ButtonSlot slot) {
        return items[slot.ordinal()];
    }

    public void setButtonEnabled(ButtonSlot slot, boolean enabled) {
        this.enabled[slot.ordinal()] = enabled;
        refreshSlots();
    }

    public void setFooter(String text) {
        footer.setText(text == null ? "" : text);
    }

    public CharSequence getFooter() {
        return footer.getText();
    }

    /** Whether ESC goes back on a page with nothing on Y. */
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    public void setScrollable(boolean scrollable) {
        scrollPane.setScrollingDisabled(!scrollable, !scrollable);
    }

    /** Lays the frame out now, so positions and sizes can be read. */
    public void pack() {
        // Invalidating the whole hierarchy first makes validate redo the layout even when only
        // text changed, so sizes read afterwards are current.
        root.invalidateHierarchy();
        root.validate();
    }

    /** Pads the frame by the given share of a TV's overscan (5% of the screen). */
    public void setOverscanThreshold(float threshold) {
        // Each side gets threshold times 5% of the stage size. On a 1920x1080 stage, threshold 1
        // pads 54 at the top and bottom and 96 at the left and right.
        root.pad(threshold * 0.05f * stage.getHeight(), threshold * 0.05f * stage.getWidth(),
                threshold * 0.05f * stage.getHeight(), threshold * 0.05f * stage.getWidth());
    }

    /** Runs the item on slot, when there is one and it is enabled. */
    public void select(ButtonSlot slot) {
        MenuItem item = items[slot.ordinal()];
        if (item != null && enabled[slot.ordinal()]) {
            item.onSelect();
        }
    }

    private void refreshSlots() {
        for (ButtonSlot slot : ButtonSlot.values()) {
            MenuItem item = items[slot.ordinal()];
            Label label = slotLabels[slot.ordinal()];
            label.setText(item == null ? "" : KEY_NAMES[slot.ordinal()] + ": " + item.getLabel());
            // Enabled slots use the page's accent colour and disabled ones grey, so a disabled
            // item stays visible but does nothing.
            label.setColor(enabled[slot.ordinal()] ? menu == null ? Color.WHITE : menu.accentColor : Color.GRAY);
        }
    }

    boolean keyDown(int keycode) {
        for (ButtonSlot slot : ButtonSlot.values()) {
            if (keycode == SLOT_KEYS[slot.ordinal()]) {
                // A or B blocked by the page returns false, leaving the key unhandled.
                if (slot == ButtonSlot.A && !menu.isNextAllowed() || slot == ButtonSlot.B && !menu.isBackAllowed()) {
                    return false;
                }
                // An empty Y slot acts as back: ESC goes back when both the frame and the page
                // allow it, and the key counts as handled either way.
                if (slot == ButtonSlot.Y && items[slot.ordinal()] == null) {
                    if (backEnabled && menu.isBackAllowed()) {
                        context.goBack();
                    }
                    return true;
                }
                select(slot);
                return true;
            }
        }
        Actor focused = stage.getKeyboardFocus();
        // Left and right step a focused MenuField only if it belongs to this page; otherwise they
        // move the focus like up and down do.
        boolean field = focused instanceof MenuField && focusables.contains(focused);
        switch (keycode) {
            case Keys.LEFT:
            case Keys.RIGHT:
                if (field) {
                    ((MenuField) focused).step(keycode == Keys.LEFT ? -1 : 1);
                } else {
                    moveFocus(keycode == Keys.LEFT ? -1 : 1);
                }
                return true;
            case Keys.UP:
            case Keys.DOWN:
                moveFocus(keycode == Keys.UP ? -1 : 1);
                return true;
            default:
                return false;
        }
    }

    private void moveFocus(int step) {
        if (!focusables.isEmpty()) {
            int i = focusables.indexOf(stage.getKeyboardFocus());
            // Focus wraps around. With 3 actors, +1 from index 2 gives floorMod(3, 3) = 0, and -1
            // from index 0 gives 2. A focus outside the list jumps to the first actor.
            focus(focusables.get(i < 0 ? 0 : Math.floorMod(i + step, focusables.size())));
            context.getEvents().log(Analytics.GameEventType.MENU_FOCUS, 1);
        }
    }

    private void focus(Actor actor) {
        stage.setKeyboardFocus(actor);
        // Only actors inside the scrolling content are scrolled into view.
        if (actor.isDescendantOf(content)) {
            Vector2 p = actor.localToAscendantCoordinates(content, new Vector2());
            scrollPane.scrollTo(p.x, p.y, actor.getWidth(), actor.getHeight());
        }
    }

    /** Controllers work the frame as the keys do: their buttons press slots, their sticks the arrows. */
    void update(float delta) {
        for (User player : PlatformInfo.getInstance().getPlayers()) {
            // Players without a controller are skipped here.
            if (((HumanPlayer) player).controller == null) {
                continue;
            }
            for (User.Action action : User.Action.values()) {
                // Each pressed action is fed in as the slot key at its ordinal, so PASS presses D
                // for slot A and SHOOT presses S for slot B.
                if (player.isPressed(action)) {
                    keyDown(SLOT_KEYS[action.ordinal()]);
                }
            }
            InputState stick = InputStates.obtain();
            player.update(stick);
            // A stick axis beyond ±0.5 counts as an arrow. x is checked first, so a diagonal reads
            // as left or right, and inside the dead zone the key is 0.
            int key = stick.x > .5f ? Keys.RIGHT : stick.x < -.5f ? Keys.LEFT
                    : stick.y > .5f ? Keys.UP : stick.y < -.5f ? Keys.DOWN : 0;
            Integer last = stickKeys.put(player, key);
            // An arrow fires only when the direction changes, so a held stick moves one step.
            // Returning to centre stores 0, so the same direction can fire again.
            if (key != 0 && (last == null || last != key)) {
                keyDown(key);
            }
        }
    }
}

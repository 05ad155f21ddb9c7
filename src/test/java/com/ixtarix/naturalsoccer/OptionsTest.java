/*
 * Walks the OPTIONS pages with the keys described below and checks that edits reach the game's
 * settings, config and camera, are saved through Storage and are shown again after a restart. It
 * also checks the unpaid-version limits, the overscan row, that all text on the graphics page has
 * glyphs in the default font, and the controller-setup flow. The helper open goes through the hub
 * by page index, and stored finds a setting by the type of its value through reflection.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import static com.badlogic.gdx.Input.Keys.*;
import static com.ixtarix.naturalsoccer.Analytics.GameEventType.*;
import static org.junit.jupiter.api.Assertions.*;

/** The slot keys: D is slot A (SELECT), S is slot B (OK), A is slot X (DEFAULT). */
class OptionsTest extends GameTest {
    private void keys(int... codes) {
        for (int code : codes) {
            key(code);
        }
    }

    /** Opens the page at index of the OPTIONS hub, with SELECT on its hexagon. */
    private BaseMenu open(int index) {
        context.navigate(context.menus.optionsHubMenu);
        for (int i = 0; i < index; i++) {
            // The array below must follow the hub's page order, because the index both moves the
            // selection and picks the expected page.
            key(RIGHT);
        }
        key(D);
        MenuRegistry m = context.menus;
        return new BaseMenu[] {m.matchSettingsMenu, m.matchOptionsMenu, m.graphicsMenu, m.pauseScreens.controlsOptions,
                m.controllerSetupMenu}[index];
    }

    private MenuField<?> focused() {
        return (MenuField<?>) context.getStage().getKeyboardFocus();
    }

    /** What settings holds in the field of value's type. */
    private static Object stored(GameSettings settings, Object value) throws Exception {
        // Returns the first public instance field whose type accepts value, such as the duration
        // field for a Duration. This only works while each option type appears in one field; with
        // no match it returns null.
        for (Field f : GameSettings.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.getType().isInstance(value)) {
                return f.get(settings);
            }
        }
        return null;
    }

    @Test
    void pagesEditSaveAndShowTheSavedValuesAfterARestart() throws Exception {
        MenuRegistry m = context.menus;
        // Saving page 1 leads to the main menu and the others return to the hub. Page 3 logs
        // MENU_BACK where the rest log MENU_OK.
        BaseMenu[] after = {m.optionsHubMenu, m.mainMenu, m.optionsHubMenu, m.optionsHubMenu};
        Analytics.GameEventType[] events = {MENU_OK, MENU_OK, MENU_OK, MENU_BACK};
        Object[] saved = new Object[4];
        for (int i = 0; i < 4; i++) {
            assertSame(open(i), current());
            key(UP);
            MenuField<?> field = focused();
            assertEquals(field.getSelector().getDescription(), context.getMenuBuilder().getFooter().toString());
            key(RIGHT);
            saved[i] = field.getValue();
            // A (slot X, DEFAULT) must restore exactly the value held in GameSettings.DEFAULTS.
            key(A);
            assertSame(stored(GameSettings.DEFAULTS, saved[i]), field.getValue());
            // The click brings back saved, the value one RIGHT past the default.
            BaseMenu.click(field);
            assertSame(saved[i], field.getValue());
            int logged = context.getEvents().count(events[i]);
            key(S);
            assertSame(after[i], current());
            assertEquals(logged + 1, context.getEvents().count(events[i]));
            // A fresh Storage reads from the folder, which proves that S wrote the value to disk
            // and did not just keep it in memory.
            assertSame(saved[i], stored(new Storage(game, folder).loadSettings(), saved[i]));
        }
        for (int i : new int[] {0, 2}) {
            open(i);
            key(UP);
            key(RIGHT);
            int cancels = context.getEvents().count(MENU_CANCEL);
            // For pages 0 and 2, ESC after a change logs one MENU_CANCEL and leaves the saved
            // value in game.settings.
            key(ESCAPE);
            assertSame(m.optionsHubMenu, current());
            assertEquals(cancels + 1, context.getEvents().count(MENU_CANCEL));
            assertSame(saved[i], stored(game.settings, saved[i]));
        }
        restart();
        for (int i = 0; i < 4; i++) {
            open(i);
            key(UP);
            assertSame(saved[i], focused().getValue());
        }
    }

    @Test
    void unpaidGameHasSlowerSpeedsAndNoDuration() {
        Object[] speeds = ((MenuField<?>) context.menus.matchOptionsMenu.actors.get(2)).getSelector().options;
        // The unpaid game offers 8 speed options.
        assertEquals(8, speeds.length);
        open(0);
        key(DOWN);
        MenuField<?> duration = focused();
        assertTrue(context.getMenuBuilder().getFooter().toString().startsWith("THIS OPTION IS ONLY AVAILABLE IN FULL VERSION - "));
        frames(1, 0.1f);
        key(RIGHT);
        // Before the purchase, RIGHT leaves the duration as it was; after setFullVersion it
        // changes.
        assertSame(game.settings.duration, duration.getValue());
        game.services.purchases.setFullVersion(true);
        frames(1, 0.1f);
        key(RIGHT);
        assertNotSame(game.settings.duration, duration.getValue());
    }

    @Test
    void controlsMoveTheCameraAndRefreshTheRadarOnChange() {
        CameraControls camera = game.services.cameraControls;
        GameConfig config = game.services.config;
        open(3);
        keys(RIGHT, DOWN, RIGHT, DOWN, RIGHT);
        // RIGHT on each of the first three rows sets the camera's pitch, height and tilt to -90,
        // 75 and 5.
        assertArrayEquals(new float[] {-90, 75, 5}, new float[] {camera.pitchAngle, camera.cameraHeight, camera.cameraTilt});
        keys(UP, UP, UP, RIGHT, S);
        assertFalse(config.autoReplayEnabled);
        // Changing the auto-replay row and saving asks for one display update.
        assertEquals(1, game.services.display.updates);
        open(3);
        keys(S);
        // Saving with nothing changed asks for no further update.
        assertEquals(1, game.services.display.updates);
        open(3);
        keys(UP, UP, RIGHT, S);
        assertEquals(PlayerTeams.RadarSize._40.value, config.radarScale);
        // A radar size change asks for a second update.
        assertEquals(2, game.services.display.updates);
    }

    @Test
    void graphicsOffersOverscanOnlyWhereSupported() throws Exception {
        // The shared page was built without overscan support, so a new page is built after the
        // flag is set to get the extra row.
        assertEquals(4, context.menus.graphicsMenu.actors.size());
        game.services.config.overscanSupported = true;
        GraphicsOptionsMenu page = new GraphicsOptionsMenu(context);
        assertEquals(5, page.actors.size());
        game.resize(800, 600);
        context.navigate(page);
        keys(UP, RIGHT, S);
        assertSame(PlayerTeams.OverscanCompensation._25, game.settings.overscanCompensation);
        Table frame = (Table) context.getMenuBuilder().getScrollPane().getParent();
        // With _25 and a height of 600 px, the frame's top pad is 0.25 × 0.05 × 600 = 7.5.
        assertEquals(0.25f * 0.05f * 600, frame.getPadTop(), 1e-3);
    }

    /**
     * Depth first, appends the text of every Label under actor and skips any other kind of actor.
     */
    private static void texts(Actor actor, StringBuilder into) {
        if (actor instanceof Label) {
            into.append(((Label) actor).getText());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                texts(child, into);
            }
        }
    }

    @Test
    void everyMarkOnTheGraphicsPageHasAGlyph() {
        open(2);
        StringBuilder shown = new StringBuilder(title());
        for (Actor field : context.menus.graphicsMenu.actors) {
            for (Object option : ((MenuField<?>) field).getSelector().options) {
                ((MenuField<?>) field).step(1);
                texts(context.getMenuBuilder().getContent(), shown);
            }
        }
        BitmapFont.BitmapFontData font = context.getSkin().getFont("default").getData();
        for (char c : shown.toString().toCharArray()) {
            // getGlyph gives null for a character the font lacks. Whitespace is exempt.
            assertTrue(Character.isWhitespace(c) || font.getGlyph(c) != null, "no glyph for " + c);
        }
    }

    @Test
    void controllerSetupSavesAMappingThePlayerReads() throws Exception {
        User player = plugPad();
        // Button 5 twice: a button already taken is not taken again.
        Runnable[] steps = {() -> buttons.add(5), () -> buttons.add(5), () -> buttons.add(6), () -> buttons.add(7),
                () -> buttons.add(8), () -> axes[2] = -0.9f, () -> hat[0] = PovDirection.north, () -> axes[3] = 0.8f,
                () -> buttons.add(9)};
        // The second run repeats the same inputs and must save the same mapping again.
        for (int run = 0; run < 2; run++) {
            open(4);
            frames(1, 0.1f);
            for (Runnable step : steps) {
                step.run();
                frames(1, 0.1f);
                // All inputs are released for a frame between steps, so each step reads as a fresh
                // press.
                buttons.clear();
                Arrays.fill(axes, 0);
                hat[0] = PovDirection.center;
                frames(1, 0.1f);
            }
            assertSame(context.menus.optionsHubMenu, current(), "run " + run);
            ButtonMappings.Mapping m = new Storage(game, folder).loadMappings().getOrDefault("Test Pad (USB)");
            // The second press of 5 is dropped, so 6, 7 and 8 fill B, X and Y.
            assertArrayEquals(new int[] {5, 6, 7, 8, 2, -100, 3, 9, -99, 1},
                    new int[] {m.A, m.B, m.X, m.Y, m.STICK_X, m.STICK_Y, m.RIGHT_TRIGGER, m.LEFT_BUTTON, m.RIGHT_BUTTON, m.INVERT_AXIS});
        }
        restart();
        frames(1, 0.1f);
        // A pad of another name gets the shared default mapping.
        assertSame(new ButtonMappings().getDefault(), game.buttonMappings.getOrDefault("Other Pad"));
        buttons.add(6);
        axes[2] = -1;
        hat[0] = PovDirection.north;
        player.poll();
        assertTrue(player.isPressed(User.Action.SHOOT));
        InputState stick = InputStates.obtain();
        player.update(stick);
        // Through the saved mapping, button 6 reads as SHOOT, and axis 2 at -1 with the hat north
        // reads as stick (1, 1).
        assertArrayEquals(new float[] {1, 1}, new float[] {stick.x, stick.y});
    }
}

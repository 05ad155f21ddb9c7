/*
 * Checks the main menu of a fresh game: its hexagons, the labels in the A, B, X and Y slots, and
 * where each choice leads. hexagons reads the button group's children in order, and hexagon picks
 * one by its text through that list, so both follow the menu's current layout. Purchases and
 * sign-in are driven through the game's services, and the tests then rebuild or revisit the menu
 * to see their effect.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MainMenuTest extends GameTest {
    private List<String> hexagons() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : context.menus.mainMenu.buttonGroup.getChildren()) {
            texts.add(((HexagonLabel) actor).getTextBuffer().toString());
        }
        return texts;
    }

    private HexagonLabel hexagon(String text) {
        // indexOf gives -1 for a text not shown, and get then throws, failing the test.
        return (HexagonLabel) context.menus.mainMenu.buttonGroup.getChildren().get(hexagons().indexOf(text));
    }

    private String slot(MenuBuilder.ButtonSlot slot) {
        MenuItem item = context.getMenuBuilder().getButton(slot);
        return item == null ? null : item.getLabel();
    }

    @Test
    void startsOnTheMainMenuWithItsHexagonsSlotsAndFooter() {
        frames(2, 0.1f);
        assertEquals(context.menus.mainMenu, current());
        assertEquals("MAIN MENU", title());
        assertEquals(List.of("PLAY", "OPTIONS", "BUY\nFULL VERSION", "HOW TO PLAY", "ACHIEVEMENTS"), hexagons());
        assertEquals("SELECT", slot(MenuBuilder.ButtonSlot.A));
        assertEquals("SIGN IN", slot(MenuBuilder.ButtonSlot.B));
        assertEquals("EXIT", slot(MenuBuilder.ButtonSlot.X));
        assertEquals("CREDITS", slot(MenuBuilder.ButtonSlot.Y));
        assertTrue(context.getMenuBuilder().getFooter().toString().contains("2017 Jonas Brandt"));
        assertEquals(Color.GREEN, context.menus.mainMenu.accentColor);
    }

    @Test
    void selectClicksTheFocusedHexagonAndTheArrowsMoveTheFocus() {
        // D selects the focused hexagon, PLAY at start; RIGHT moves the focus one hexagon on, to
        // OPTIONS.
        key(Keys.D);
        assertEquals(context.menus.playHubMenu, current());
        assertEquals("PLAY", title());
        select(MenuBuilder.ButtonSlot.B);
        assertEquals(context.menus.mainMenu, current());
        key(Keys.RIGHT);
        key(Keys.D);
        assertEquals(context.menus.optionsHubMenu, current());
        assertEquals("OPTIONS", title());
    }

    @Test
    void anUnpaidPurchaseShowsTheStoresAnswerAndKeepsTheButton() throws InterruptedException {
        BaseMenu.click(hexagon("BUY\nFULL VERSION"));
        frames(2, 0.1f);
        assertTrue(context.game.services.purchases.isPurchaseInProgress());
        // The store's answer comes after real time, not frames: after a 1.1 s wait two more frames
        // let the hexagon show it, with NOT AVAILABLE added to its text.
        Thread.sleep(1100);
        frames(2, 0.1f);
        assertFalse(context.game.services.purchases.isFullVersion());
        assertEquals("BUY\nFULL VERSION\n(NOT AVAILABLE)", hexagon("BUY\nFULL VERSION\n(NOT AVAILABLE)").getTextBuffer().toString());
        // Leaving and coming back keeps all five hexagons, the buy one included.
        context.navigate(context.menus.optionsHubMenu);
        context.goBack();
        assertEquals(5, hexagons().size());
    }

    @Test
    void aPaidGameOffersRemoveAds() {
        context.game.services.purchases.setFullVersion(true);
        // The registry is rebuilt after the full version is set, so the main menu is made again
        // with REMOVE ADS in place of the buy hexagon; A then has no button.
        context.menus = new MenuRegistry(context);
        context.navigate(context.menus.mainMenu);
        assertTrue(hexagons().contains("REMOVE ADS"));
        assertFalse(hexagons().contains("BUY\nFULL VERSION"));
        assertNull(slot(MenuBuilder.ButtonSlot.A));
    }

    @Test
    void howToPlayShowsItsPageWithBackOnB() {
        BaseMenu.click(hexagon("HOW TO PLAY"));
        assertEquals(context.menus.howToPlayMenu, current());
        assertEquals("BACK", slot(MenuBuilder.ButtonSlot.B));
        assertTrue(context.getMenuBuilder().getFooter().toString().startsWith("Keyboard controls"));
        frames(2, 0.1f);
        select(MenuBuilder.ButtonSlot.B);
        assertEquals(context.menus.mainMenu, current());
    }

    @Test
    void signInMakesAchievementsActiveAndGoesAway() {
        AchievementsService achievements = context.game.services.achievements;
        assertFalse(hexagon("ACHIEVEMENTS").isActive());
        // B is SIGN IN here; after signing in, navigating to the main menu again shows
        // ACHIEVEMENTS active and leaves B empty.
        select(MenuBuilder.ButtonSlot.B);
        assertTrue(achievements.isSignedIn());
        context.navigate(context.menus.mainMenu);
        assertTrue(hexagon("ACHIEVEMENTS").isActive());
        assertNull(slot(MenuBuilder.ButtonSlot.B));
    }

    @Test
    void creditsAndExitAskAndComeBack() {
        // ESCAPE opens a confirm dialog whose background takes the main menu's green, and A closes
        // it; X asks through a confirm menu, with NO on B returning to the main menu.
        key(Keys.ESCAPE);
        assertEquals(context.menus.confirmDialog, current());
        assertTrue(title().endsWith(" 1.0 DEMO"), title());
        assertEquals(Color.GREEN, current().backgroundColor);
        select(MenuBuilder.ButtonSlot.A);
        assertEquals(context.menus.mainMenu, current());
        select(MenuBuilder.ButtonSlot.X);
        assertEquals(context.menus.confirmMenu, current());
        assertEquals("NO", slot(MenuBuilder.ButtonSlot.B));
        select(MenuBuilder.ButtonSlot.B);
        assertEquals(context.menus.mainMenu, current());
    }
}

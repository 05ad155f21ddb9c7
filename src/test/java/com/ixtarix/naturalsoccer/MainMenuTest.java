package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MainMenuTest extends GameTest {
    private List<String> hexagons() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : context.menus.mainMenu.buttonGroup.getChildren()) {
            texts.add(((HexagonLabel) actor).getTextBuffer().toString());
        }
        return texts;
    }

    private String slot(MenuBuilder.ButtonSlot slot) {
        MenuItem2 item = context.getMenuBuilder().getButton(slot);
        return item == null ? null : item.getLabel();
    }

    @Test
    void startsOnTheMainMenuWithItsHexagonsAndSlots() {
        frames(2, 0.1f);
        assertEquals(context.menus.mainMenu, current());
        assertEquals("MAIN MENU", title());
        assertEquals(List.of("PLAY", "OPTIONS", "BUY\nFULL VERSION", "HOW TO PLAY", "ACHIEVEMENTS"), hexagons());
        assertEquals("SELECT", slot(MenuBuilder.ButtonSlot.A));
        assertEquals("SIGN IN", slot(MenuBuilder.ButtonSlot.B));
        assertEquals("EXIT", slot(MenuBuilder.ButtonSlot.X));
        assertEquals("CREDITS", slot(MenuBuilder.ButtonSlot.Y));
    }
}

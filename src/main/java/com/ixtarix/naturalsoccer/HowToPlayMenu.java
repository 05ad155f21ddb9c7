/*
 * Shows a single help image scaled to fit, with a back button whose slot depends on whether the
 * screen was opened from the game or from the main menu. Callers set showingFromGame before
 * navigating here. That flag drives the button slot, the seenOnce flag, isReady and an automatic
 * advance after a delay. The texture is loaded on each populate and released in dispose.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.Collection;

public class HowToPlayMenu extends BaseMenu {

    /**
     * isAvailable checks this path, and MainMenu offers the help button only when the file exists.
     */
    public static String imagePath = "gfx/howToPlay.png";
    private Image imageView = new Image();
    private Table layout;
    private Texture texture;

    public boolean showingFromGame;
    public boolean seenOnce;

    public HowToPlayMenu(GameContext context) {
        super(context);
        // Scaling.fit keeps the image's aspect ratio inside the padded cell.
        imageView.setScaling(Scaling.fit);
        layout = new Table();
        layout.add(imageView).pad(16.0F);
    }

    @Override
    public void populate(MenuBuilder menu, Object options) {
        texture = new Texture(Gdx.files.internal(imagePath));
        // Linear filtering smooths the image when fit scaling resizes it.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion region = new TextureRegion(texture);
        TextureRegionDrawable textureDrawable = new TextureRegionDrawable(region);
        imageView.setDrawable(textureDrawable);

        menu.setTitle("HOW TO PLAY");

        if (showingFromGame) {
            menu.setButton(MenuBuilder.ButtonSlot.A, backAction);
        } else {
            menu.setButton(MenuBuilder.ButtonSlot.B, backAction);
        }

        menu.setContent(layout);
        // The cast selects the Collection overload for the null argument.
        menu.addActors((Collection) null);
        menu.setBackEnabled(false);
        // Once true it stays true; showings from the main menu never set it.
        seenOnce |= showingFromGame;

        if (PlatformInfo.getInstance().isDesktop()) {
            menu.setFooter("Keyboard controls: left/right/up/down = move player  \u2022  \ue101 = D  \u2022  \ue102 = S  \u2022  \ue103 = A  \u2022  \ue104 = ESC  \u2022  sprint = LEFT SHIFT  \u2022  switch player = Q");
        }
    }

    @Override
    public void dispose() {
        texture.dispose();
        texture = null;
    }

    @Override
    protected boolean isReady() {
        // Shown from the main menu, this goes back and returns false instead of reporting ready.
        if (!showingFromGame) {
            context.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Only in-game showings advance on their own, once context.elapsed passes 30.
        if (showingFromGame && context.elapsed > 30) {
            context.advance();
        }
    }

    public static boolean isAvailable() {
        return Gdx.files.internal(imagePath).exists();
    }
}

/*
 * Draws a badge, 30 by 20 by preference, as three equal upright stripes by tinting the skin's
 * white drawable. setColors converts the primary, secondary and shorts colours from 0xRRGGBB into
 * the stripe colours and returns the badge for chaining.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Three upright stripes in a team's colours (or any three colours). */
public class TeamBadge extends Widget {
    private final Drawable white;
    private final Color[] stripes = {new Color(), new Color(), new Color()};

    public TeamBadge(Skin skin) {
        white = skin.getDrawable("white");
    }

    public TeamBadge setColors(TeamColors colors) {
        Color.rgb888ToColor(stripes[0], colors.primaryColor);
        Color.rgb888ToColor(stripes[1], colors.secondaryColor);
        Color.rgb888ToColor(stripes[2], colors.shortsColor);
        return this;
    }

    @Override
    public float getPrefWidth() {
        return 30;
    }

    @Override
    public float getPrefHeight() {
        return 20;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The width splits evenly: at 30 wide the stripes start at x, x + 10 and x + 20.
        float w = getWidth() / stripes.length;
        for (int i = 0; i < stripes.length; i++) {
            // Alpha combines the parent's with the widget's own, so fades apply.
            batch.setColor(stripes[i].r, stripes[i].g, stripes[i].b, parentAlpha * getColor().a);
            white.draw(batch, getX() + i * w, getY(), w, getHeight());
        }
        // Resets the batch colour so later draws are not tinted by the last stripe.
        batch.setColor(Color.WHITE);
    }
}

/*
 * Draws 120 small squares in random colours that drift down through the actor's bounds; nothing is
 * drawn or moved until start picks each flake's position, speed and colour. Positions are
 * fractions of the actor's width and height, so the flakes follow its size and place.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Coloured flakes that fall over the actor's area once started, and keep falling. */
public class Confetti extends Actor {
    private static final int COUNT = 120;
    private final Drawable white;
    private final float[] x = new float[COUNT], y = new float[COUNT], speed = new float[COUNT];
    private final Color[] colors = new Color[COUNT];
    private boolean started;

    public Confetti(GameContext context) {
        white = context.getSkin().getDrawable("white");
    }

    public void start() {
        for (int i = 0; i < COUNT; i++) {
            x[i] = GameRandom.random.nextFloat();
            // Starting between 1 and 2 puts every flake above the top edge, so they fall in rather
            // than all showing at once.
            y[i] = 1 + GameRandom.random.nextFloat();
            // Speed is in actor heights per second, 0.1 to 0.3, so one height takes about 3.3 to
            // 10 seconds.
            speed[i] = 0.1f + GameRandom.random.nextFloat() * 0.2f;
            colors[i] = new Color(GameRandom.random.nextFloat(), GameRandom.random.nextFloat(), GameRandom.random.nextFloat(), 1);
        }
        started = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; started && i < COUNT; i++) {
            y[i] -= speed[i] * delta;
            // A flake below the bottom wraps up by one height and keeps its x; for example y =
            // -0.05 becomes 0.95.
            if (y[i] < 0) {
                y[i] += 1;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; started && i < COUNT; i++) {
            batch.setColor(colors[i].r, colors[i].g, colors[i].b, parentAlpha);
            white.draw(batch, getX() + x[i] * getWidth(), getY() + y[i] * getHeight(), 6, 6);
        }
        // Resets the tint so whatever the batch draws next is not coloured like the last flake.
        batch.setColor(Color.WHITE);
    }
}

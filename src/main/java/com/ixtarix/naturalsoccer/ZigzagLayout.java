package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Lays the children out in one row of hexagons, alternately raised and lowered so neighbours
 * interlock. All sizes are static and shared by every instance.
 */
public class ZigzagLayout extends WidgetGroup {

    public static float itemSize;
    private static float baseSize;
    /**
     * These are computed while itemSize is still 0, so they stay 0 until setItemSize runs.
     */
    private static float margin = itemSize / 33;

    static float stepX = margin + itemSize * 3.0f / 4.0f; // 3/4 size for clustering
    static float itemHeight = (float)(Math.sqrt(3) / 2 * itemSize); // Height of a hexagon
    static float zigzagOffset = margin + itemHeight / 4; // Offset for the vertical zigzag pattern

    @Override
    public void layout() {
        // Fit the item size to the available width
        fitToWidth(baseSize, getWidth());

        // Initialize the starting x position to create the group in the middle
        SnapshotArray<Actor> children = getChildren();
        int n = children.size;
        // Centers the row: n items span (n - 1) steps plus one item width.
        float startX = (getWidth() - ((n - 1) * stepX + itemSize)) / 2;
        float startY = (getHeight() - itemHeight) / 2; // Centered vertically

        int i = 0;
        for (Actor actor : children) {
            // Calculate the y position for the current actor based on the zigzag pattern
            float y = startY + (i % 2 == 0 ? zigzagOffset : -zigzagOffset);

            actor.setBounds(startX, y, ZigzagLayout.itemSize, itemHeight);
            startX += stepX;
            i++;

            if (actor instanceof Layout)
                ((Layout) actor).invalidate();
        }
        // All bounds are set before any child validates.
        for (Actor actor : children)
            if (actor instanceof Layout)
                ((Layout) actor).validate();
    }

    public static void setBaseSize(float baseSize) {
        ZigzagLayout.baseSize = baseSize;
    }

    /**
     * Fits five items. Their width is about 4.12 item sizes, so when that is too wide the size
     * becomes width / 4.33; e.g., 433 gives items of 100 and a row near 412.
     */
    private void fitToWidth(float baseGranularity, float widgetWidth) {
        setItemSize(baseGranularity);
        float w = itemSize + 4 * stepX;
        if (w > widgetWidth) {
            setItemSize(widgetWidth / 4.33f);
        }
    }

    protected void setItemSize(float newItemSize) {
        itemSize = newItemSize;
        margin = itemSize / 33;
        stepX = margin + itemSize * 3.0f / 4.0f; // 3/4 size for clustering
        itemHeight = (float)(Math.sqrt(3) / 2 * itemSize); // Height of a hexagon
        zigzagOffset = margin + itemHeight / 4;
    }
}

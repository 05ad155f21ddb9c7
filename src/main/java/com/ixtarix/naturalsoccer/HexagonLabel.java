/*
 * Draws a hexagon-shaped, focusable scene2d button with text inside it. Setters only mark the
 * layout dirty; updateGlyphs measures the buffer and scales the size by the widget's font scale,
 * and layout then places the glyphs into a BitmapFontCache and rebuilds the hexagon outline from
 * the current width. draw ends the batch to fill the hexagon with a ShapeRenderer, restarts it,
 * then draws the optional background and the cached text. act pulses the text alpha while the
 * label is hovered or it or an ancestor holds keyboard focus, and hit narrows touches to the
 * hexagon, so the label can only be hit after its first layout.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * Implements TextProvider through getText, which returns a String copy of the buffer.
 */
public class HexagonLabel extends Widget implements TextProvider {

    /**
     * The font must be non-null (setStyle enforces it); the background may be null, and then no
     * padding is subtracted anywhere.
     */
    private Label.LabelStyle style;
    /**
     * A libGDX StringBuilder, because textEquals reads its public chars and length fields
     * directly.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    /**
     * Holds libGDX Align flags. This value places the whole text block inside the widget.
     */
    private int alignment;
    /**
     * How lines line up inside the text block: after setAlignment, left, right or center.
     */
    private int horizontalAlign;
    /**
     * Set by invalidate and cleared at the start of updateGlyphs; layout, getPrefWidth and
     * getPrefHeight remeasure only while it is true.
     */
    private boolean layoutDirty;
    /**
     * When true, text wraps to the widget width minus background padding, and getPrefWidth reports
     * 0 so the parent decides the width.
     */
    private boolean wrapEnabled;
    /**
     * Last preferred height seen by layout in wrap mode; a change triggers invalidateHierarchy so
     * the parent re-lays out around the new height.
     */
    private float cachedPrefHeight;

    /**
     * Scale on top of the font's own: the font is set to it only temporarily inside layout, and
     * textSize is multiplied by it after measuring.
     */
    private float fontScaleX;
    private float fontScaleY;
    /**
     * Only draw reads it: an inactive label is drawn at half alpha but still receives touches.
     */
    private boolean active;
    /**
     * One instance reused every frame by act for the pulsing text color.
     */
    private Color tintColor;

    /**
     * Created on first draw and kept for the widget's lifetime.
     */
    private ShapeRenderer shapeRenderer;
    /**
     * Used for measuring only; its width and height feed textSize.
     */
    GlyphLayout glyphLayout;
    /**
     * Holds glyphs positioned in local coordinates by layout; draw shifts them to the actor's
     * position. setStyle replaces it with a new cache.
     */
    private BitmapFontCache fontCache;

    /**
     * Measured size times fontScaleX and fontScaleY, e.g. a 100 by 20 measurement at scale 1.5
     * becomes 150 by 30.
     */
    Vector2 textSize = new Vector2();

    /**
     * The style must be set before the size is read, because getPrefWidth and getPrefHeight
     * measure with its font, and the click listener must exist before act or draw call isHovered.
     * The width and height set here are measured while the font scale is still 1.
     */
    public HexagonLabel(CharSequence text, Label.LabelStyle style, float scale) {
        alignment = Align.left;
        horizontalAlign = Align.left;
        layoutDirty = true;
        fontScaleX = 1.0F;
        fontScaleY = 1.0F;
        active = true;
        tintColor = new Color();
        glyphLayout = new GlyphLayout();

        // A null text leaves the buffer empty.
        if (text != null) {
            this.textBuffer.append(text);
        }
        this.setStyle(style);
        this.setWidth(this.getPrefWidth());
        this.setHeight(this.getPrefHeight());
        // Centers the text block both ways and centers each line within it.
        this.setAlignment(Align.center, Align.center);
        this.setTouchable(Touchable.enabled);
        clickListener = new ClickListener();
        addListener(clickListener);
        setFontScale(scale);
    }
    
    /**
     * Uses the skin's default LabelStyle at scale 1.
     */
    public HexagonLabel(CharSequence text, Skin skin) {
        this(text, skin.get(Label.LabelStyle.class),1);
    }
    
    public HexagonLabel(CharSequence text, Skin skin, float scale) {
        this(text, skin.get(Label.LabelStyle.class),scale);
    }

    /**
     * Throws IllegalArgumentException for a null style or one without a font. A new cache is built
     * because a cache is bound to one font; its integer positioning follows that font's setting,
     * and invalidateHierarchy lets the parent pick up the new preferred size.
     */
    public void setStyle(Label.LabelStyle style) {
        if (style == null) {
            throw new IllegalArgumentException("style cannot be null.");
        } else if (style.font == null) {
            throw new IllegalArgumentException("Missing LabelStyle font.");
        } else {
            this.style = style;
            this.fontCache = new BitmapFontCache(style.font, style.font.usesIntegerPositions());
            this.invalidateHierarchy();
        }
    }

    /**
     * Returns early when the text is unchanged, so setting the same value every frame costs only a
     * comparison. A libGDX StringBuilder is compared with its equals; any other CharSequence goes
     * through textEquals, with null treated as empty.
     */
    public void setText(CharSequence text) {
        if (text instanceof StringBuilder) {
            if (this.textBuffer.equals(text)) {
                return;
            }

            this.textBuffer.setLength(0);
            this.textBuffer.append((StringBuilder)text);
        } else {
            if (text == null) {
                text = "";
            }

            if (this.textEquals(text)) {
                return;
            }

            this.textBuffer.setLength(0);
            this.textBuffer.append(text);
        }

        this.invalidateHierarchy();
    }

    /**
     * Compares lengths first, then each char against the buffer's backing array; two empty
     * sequences count as equal, so null (turned into "") matches an empty buffer.
     */
    private boolean textEquals(CharSequence other) {
        boolean equal = false;

        int i;
        int length;
        if ((length = this.textBuffer.length) == other.length()) {
            final char[] chars;
            for (chars = this.textBuffer.chars, i = 0; i < length; ++i) {
                if (chars[i] != other.charAt(i)) {
                    return equal;
                }
            }

            equal = true;
        }

        return equal;
    }

    /**
     * Returns the live buffer, not a copy: changing it directly doesn't set layoutDirty, so the
     * drawn text won't follow until something invalidates the label.
     */
    public CharSequence getTextBuffer() {
        return this.textBuffer;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        this.layoutDirty = true;
    }

    /**
     * Measures at whatever scale the font has at the time; this class changes the font scale only
     * inside layout, after this call, and restores it there.
     */
    private void updateGlyphs() {
        this.layoutDirty = false;
        if (this.wrapEnabled) {
            float width = this.getWidth();
            if (style.background != null) {
                width -= style.background.getLeftWidth() + style.background.getRightWidth();
            }

            // Only sizes are used from this layout, so the color passed has no visible effect.
            this.glyphLayout.setText(this.fontCache.getFont(), this.textBuffer, Color.WHITE, width, Align.left, true);
        } else {
            this.glyphLayout.setText(this.fontCache.getFont(), this.textBuffer);
        }

        this.textSize.set(this.glyphLayout.width, this.glyphLayout.height);
        this.textSize.scl(this.fontScaleX, this.fontScaleY);
    }

    @Override
    public void layout() {
        if (this.layoutDirty) {
            this.updateGlyphs();
        }

        // With wrapping, preferred height depends on width; the cached value makes the hierarchy
        // invalidate only when the height actually changes, not on every layout.
        if (this.wrapEnabled) {
            float height = this.getPrefHeight();
            if (height != this.cachedPrefHeight) {
                this.cachedPrefHeight = height;
                this.invalidateHierarchy();
            }
        }

        final BitmapFont font = this.fontCache.getFont();
        float oldScaleX = font.getScaleX();
        float oldScaleY = font.getScaleY();
        // Skipped at scale 1 so the font is left untouched.
        if (this.fontScaleX != 1.0F || this.fontScaleY != 1.0F) {
            font.getData().setScale(this.fontScaleX, this.fontScaleY);
        }

        final Drawable background = this.style.background;
        float width = this.getWidth();
        float height = this.getHeight();
        float x = 0.0F;
        float y = 0.0F;
        // Shrinks the area by the padding, e.g. a 100 by 60 widget with 10 padding on every side
        // gives x=10, y=10 and an 80 by 40 area.
        if (background != null) {
            x = background.getLeftWidth();
            float bottom = background.getBottomHeight();
            width -= background.getLeftWidth() + background.getRightWidth();
            height -= background.getBottomHeight() + background.getTopHeight();
            y += bottom;
        }

        // Top and bottom align to that edge; anything else centers. Centering truncates to whole
        // pixels; e.g., a 40 high area with 15 high text gives an offset of 12.
        if ((this.alignment & Align.top) != 0) {
            float fontOffset = this.fontCache.getFont().isFlipped() ? 0.0F : height - this.textSize.y;
            float textOffset = style.font.getDescent();
            y += fontOffset + textOffset;
        } else if ((this.alignment & Align.bottom) != 0) {
            float fontOffset = this.fontCache.getFont().isFlipped() ? height - this.textSize.y : 0.0F;
            float textOffset = style.font.getDescent();
            y += fontOffset - textOffset;
        } else {
            y += (int)((height - this.textSize.y) / 2.0F);
        }

        // An unflipped font draws downward from the given y, so its start is the top of the text
        // block, y plus its height.
        float glyphY = this.fontCache.getFont().isFlipped() ? y :  y + this.textSize.y;
        // Same rule horizontally: in an 80 wide area with 37 wide text, centering gives 10 +
        // (int)21.5 = 31.
        if ((this.alignment & Align.left) != 0) {
            // x remains unchanged
        } else if ((this.alignment & Align.right) != 0) {
            x += width - this.textSize.x;
        } else {
            x += (int)((width - this.textSize.x) / 2.0F);
        }

        // The target width equals the text width, so horizontalAlign only lines up the lines
        // against each other inside the block while x already places the block.
        this.fontCache.setText(this.textBuffer, x, glyphY, this.textSize.x, this.horizontalAlign, this.wrapEnabled);
        // Restores the font scale read before the change.
        if (this.fontScaleX != 1.0F || this.fontScaleY != 1.0F) {
            font.getData().setScale(oldScaleX, oldScaleY);
        }

        // Rebuilt every layout in local coordinates, which is what hit receives. Vertices sit
        // every 60 degrees starting at the right, with radius half the width, so corners point
        // left and right; e.g. a 100 by 100 widget gives (100,50), (75,93.3), (25,93.3), (0,50),
        // (25,6.7), (75,6.7).
        outline = new HexOutline();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = getWidth() / 2f; // Hexagon radius

        for (int i = 0; i < 6; i++) {
            float angle = (float) (2.0 * Math.PI / 6.0 * i);
            float x1 = (float) (cx + r * Math.cos(angle));
            float y1 = (float) (cy + r * Math.sin(angle));
            outline.addVertex(i, x1, y1);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        this.validate();
        batch.end();

        // The halved alpha applies to the fill and the text; the background uses the state color's
        // alpha times parentAlpha instead.
        float alpha = this.getColor().a * parentAlpha;
        if (!this.isActive()) {
            alpha *= 0.5F;
        }

        // Blending must be on for the fill alpha to take effect.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        ShapeRenderer shapeRenderer = getShapeRenderer();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        Color colorToUse;
        // Focus wins over hover: black fill when focused, light gray when hovered, white
        // otherwise; act picks text colors that contrast with these.
        if (hasKeyboardFocus()) {
            colorToUse = Color.BLACK;
        } else if(isHovered()) {
            colorToUse = Color.LIGHT_GRAY;
        } else {
            colorToUse = Color.WHITE;
        }

        shapeRenderer.setColor(colorToUse.r, colorToUse.g, colorToUse.b, alpha);
        // Copying the batch matrices puts the shape in the same coordinate space as the batch
        // drawing.
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
        // A six-segment circle is a hexagon with the same center and radius, half the width, as
        // the outline built in layout.
        shapeRenderer.circle(getX() + getWidth() / 2, getY() + getHeight() / 2, getWidth()/2, 6);
        shapeRenderer.end();
        batch.begin();


        // Draw the background tinted with the state color
        if (style.background != null) {
            batch.setColor(colorToUse.r, colorToUse.g, colorToUse.b, colorToUse.a * parentAlpha);
            style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }

        // Draw the label text
        this.fontCache.setPosition(this.getX(), this.getY());
        // setPosition (on the line above) offsets the locally laid-out cache to the actor's
        // position; draw multiplies the cache colors' alpha by alpha.
        this.fontCache.draw(batch, alpha);
    }

    @Override
    public float getPrefWidth() {
        float width = 0.0F;
        if (this.wrapEnabled) {
            width = 0.0F;
        } else {
            if (this.layoutDirty) {
                this.updateGlyphs();
            }

            width = this.textSize.x;
            Drawable background = style.background;
            if (background != null) {
                width += background.getLeftWidth() + background.getRightWidth();
            }
        }

        return width;
    }

    @Override
    public float getPrefHeight() {
        if (this.layoutDirty) {
            this.updateGlyphs();
        }

        float height = this.textSize.y - style.font.getDescent() * 2.0F;
        Drawable background = style.background;
        if (background != null) {
            height += background.getTopHeight() + background.getBottomHeight();
        }

        return height;
    }

    /**
     * The first argument places the text block and is kept as given; the second is reduced to one
     * line alignment, left winning over right and anything else meaning center, e.g.
     * Align.topRight gives right and Align.top gives center. invalidate suffices because preferred
     * size doesn't depend on alignment.
     */
    public void setAlignment(int alignment, int align) {
        this.alignment = alignment;
        if ((align & Align.left) != 0) {
            this.horizontalAlign = Align.left;
        } else if ((align & Align.right) != 0) {
            this.horizontalAlign = Align.right;
        } else {
            this.horizontalAlign = Align.center;
        }

        this.invalidate();
    }

    /**
     * Both axes get the same scale; the hierarchy is invalidated because preferred size scales
     * with it.
     */
    public void setFontScale(float fontScale) {
        this.fontScaleX = fontScale;
        this.fontScaleY = fontScale;
        this.invalidateHierarchy();
    }

    /**
     * True when this label or any ancestor is the stage's focus actor. The label must be on a
     * stage, since getStage() is dereferenced on every step.
     */
    public boolean hasKeyboardFocus() {
        Actor actor = this;

        do {
            if (actor == getStage().getKeyboardFocus()) {
                return true;
            }

            actor = actor.getParent();
        } while(actor != null);

        return false;
    }

    /**
     * Lazily created on the first draw.
     */
    private ShapeRenderer getShapeRenderer() {
        if (shapeRenderer == null) {
            shapeRenderer = new ShapeRenderer();
        }
        return shapeRenderer;
    }

    /**
     * Six-vertex polygon in the label's local coordinates, with a bounding box for a quick reject
     * in containsPoint.
     */
    class HexOutline {

        public int vertexCount = 6;
        public float[] xs = new float[vertexCount];
        public float[] ys = new float[vertexCount];
        float minX, minY, maxX, maxY;

        private HexOutline() {}

        /**
         * Stores vertex i, which must be 0 to 5, and widens the bounds.
         */
        public void addVertex(int i, float x, float y) {
            xs[i] = x;
            ys[i] = y;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }

        // Even-odd ray casting test against the polygon edges
        public boolean containsPoint(double x, double y) {
            // A point outside the bounding box is outside the hexagon.
            if (x < minX || x > maxX || y < minY || y > maxY) return false;
            // Counts edges crossed by a ray toward +x; each edge's y range is half-open, so a
            // vertex shared by two edges counts once. With the 100 by 100 outline, point (50,50)
            // crosses only the edge from (100,50) to (75,93.3): one crossing, inside.
            int intersects = 0;
            float prevX = xs[vertexCount - 1], prevY = ys[vertexCount - 1];
            for (int i = 0; i < vertexCount; prevX = xs[i], prevY = ys[i], i++) {

                float curX = xs[i], curY = ys[i];

                // Horizontal edges run parallel to the ray, and skipping them also avoids dividing
                // by zero below.
                if (curY == prevY)
                    continue;

                float leftX;
                // An edge entirely left of the point can't be crossed by a ray going right; leftX
                // keeps the edge's smaller x.
                if (curX < prevX) {
                    if (x >= prevX) continue;
                    leftX = curX;
                } else {
                    if (x >= curX) continue;
                    leftX = prevX;
                }

                double dx, dy;
                if (curY < prevY) {
                    if (y < curY || y >= prevY) continue;
                    // The edge lies fully right of the point in this y band, so it is crossed
                    // without computing the intersection.
                    if (x < leftX) {
                        intersects++;
                        continue;
                    }
                    dx = x - curX;
                    dy = y - curY;
                } else {
                    if (y < prevY || y >= curY) continue;
                    if (x < leftX) {
                        intersects++;
                        continue;
                    }
                    dx = x - prevX;
                    dy = y - prevY;
                }

                // Compares the point's x offset from the edge's lower end with the edge's own x
                // offset at that height; smaller means the point is left of the edge.
                if (dx < dy / (prevY - curY) * (prevX - curX)) {
                    intersects++;
                }
            }
            return (intersects & 1) != 0; // true if intersects is odd
        }
    }

    private HexOutline outline;

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        return hit == this ? (outline != null ? outline.containsPoint(x, y) ? this : null : null) : hit;
    }

    /**
     * Seconds accumulated while hovered or focused; it keeps its value when hovering ends.
     */
    private float animTime = 0;

    /**
     * Created in the constructor; isHovered reads its over state.
     */
    private ClickListener clickListener;

    @Override
    public void act(float delta) {
        super.act(delta);

        // Check if the widget is being hovered over
        boolean isHovering = isHovered() || hasKeyboardFocus();
        // colorFactor swings between 0 and 0.2, so text alpha pulses between 0.8 and 1 about every
        // 1.57 seconds; e.g. at animTime 0.25, sin(0.5) is 0.479, giving alpha 0.904. Focused text
        // turns white against the black fill; otherwise it stays black.
        if (isHovering) {
            // Update the animation time
            animTime += delta;

            // Calculate a new color factor based on the animation time
            float colorFactor = (float)(Math.abs(Math.sin(animTime * 2)) * 0.2f);

            // Set tintColor to white or black depending on focus status
            tintColor.set(hasKeyboardFocus() ? Color.WHITE : isHovered() ? Color.BLACK : Color.BLACK);

            // Pulse the alpha of the text color
            tintColor.a = 1f - colorFactor;

            // Apply the color to the fontCache
            fontCache.setColor(tintColor);
            // setColor covers text placed by later layouts, while setColors recolors glyphs
            // already in the cache, so both are needed.
            fontCache.setColors(tintColor);
        } else if (!fontCache.getColor().equals(Color.BLACK)) {
            // Reset the color when not hovering over the widget
            fontCache.setColor(Color.BLACK);
            // Resets only when the color isn't already black, so an idle label isn't recolored
            // every frame.
            fontCache.setColors(Color.BLACK);
        }
    }

    /**
     * The over state follows enter and exit events, which the stage routes through hit, so the
     * pointer on the rectangle's corners outside the hexagon doesn't count as hovering.
     */
    public boolean isHovered() {
        return clickListener.isOver();
    }

    @Override
    public String getText() {
        return this.textBuffer.toString();
    }

    /**
     * Doesn't invalidate or change touchability; the next draw picks it up.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }
}

package fr.pcsoft.wdjava.framework.ihm.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A specialized decoration class that draws rectangles with rounded corners.
 * This class extends BaseDecoration to add support for rounded corner styling,
 * with the fill drawn either as a plain rectangle or with rounded corners.
 */
public class RoundedDecoration extends BaseDecoration {

    /**
     * Default style value for this decoration
     */
    private static final int DEFAULT_STYLE = 1;

    /**
     * Horizontal radius of the rounded corners
     */
    private int radiusX = 0;

    /**
     * Vertical radius of the rounded corners
     */
    private int radiusY = 0;

    /**
     * Flag indicating if the fill is drawn with rounded corners
     */
    private boolean rounded = false;

    /**
     * Constructs a new RoundedDecoration with specified stroke color, fill
     * color, and corner radii. Enables anti-aliasing for smooth edges.
     *
     * @param strokeColor
     *            the color of the decoration border
     * @param fillColor
     *            the color used to fill the decoration
     * @param radiusX
     *            the horizontal radius of the rounded corners
     * @param radiusY
     *            the vertical radius of the rounded corners
     */
    public RoundedDecoration(int strokeColor, int fillColor, int radiusX, int radiusY) {
        super(strokeColor, fillColor);

        this.radiusX = radiusX;
        this.radiusY = radiusY;

        // Enable anti-aliasing for smoother edges
        paint.setAntiAlias(true);
    }

    /**
     * Constructs a new RoundedDecoration with specified stroke color, fill
     * color, corner radii, and rounded fill option.
     *
     * @param strokeColor
     *            the color of the decoration border
     * @param fillColor
     *            the color used to fill the decoration
     * @param radiusX
     *            the horizontal radius of the rounded corners
     * @param radiusY
     *            the vertical radius of the rounded corners
     * @param rounded
     *            if true, the fill is drawn with rounded corners
     */
    public RoundedDecoration(int strokeColor, int fillColor, int radiusX, int radiusY, boolean rounded) {
        super(strokeColor, fillColor);

        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.rounded = rounded;
    }

    /**
     * Overridden to handle the rounded fill option. If the fill is not rounded,
     * uses the parent class implementation. Otherwise, fills a rounded rectangle.
     */
    @Override
    public void drawFill(Canvas canvas, int x, int y, int w, int h) {
        if (!rounded) {
            // Plain rectangular fill: use the parent behavior
            super.drawFill(canvas, x, y, w, h);
        } else {
            if (fillColor != 0) {
                // Otherwise fill a rectangle with rounded corners
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawRoundRect(new RectF(x, y, x + w, y + h), radiusX, radiusY, paint);
            }

        }
    }

    /**
     * Draws a stroke around the decoration with rounded corners. Creates the
     * outline using a rounded rectangle with the specified stroke color.
     */
    @Override
    public void drawStroke(Canvas canvas, int x, int y, int w, int h) {
        if (strokeColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(new RectF(x, y, x + w - 1, y + h - 1), radiusX, radiusY, paint);
        }
    }
}

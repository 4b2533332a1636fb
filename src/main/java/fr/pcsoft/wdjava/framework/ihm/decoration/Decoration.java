package fr.pcsoft.wdjava.framework.ihm.decoration;

import android.graphics.Canvas;
import android.view.View;

/**
 * A base interface for drawing decorations (borders, fills) on graphics
 * canvases. This interface defines the basic contract for drawing shapes and
 * managing fill colors.
 */
public interface Decoration {

    /**
     * Releases any resources held by this decoration.
     */
    public void release();

    /**
     * Sets the fill color for this decoration.
     *
     * @param fillColor The color to use for filling shapes (in ARGB format).
     */
    public void setFillColor(int fillColor);

    /**
     * Draws both the fill and stroke of a rectangle.
     *
     * @param canvas The Canvas to draw on
     * @param x The left edge of the rectangle
     * @param y The top edge of the rectangle
     * @param w The width of the rectangle
     * @param h The height of the rectangle
     */
    public void draw(Canvas canvas, int x, int y, int w, int h);

    /**
     * Draws both the fill and stroke of a rectangle within a view.
     *
     * @param canvas The Canvas to draw on
     * @param view The View containing the decoration
     */
    public void drawInView(Canvas canvas, View view);

    /**
     * Retrieves the current fill color.
     *
     * @return The fill color in ARGB format
     */
    public int getFillColor();

    /**
     * Draws only the fill of a rectangle.
     *
     * @param canvas The Canvas to draw on
     * @param x The left edge of the rectangle
     * @param y The top edge of the rectangle
     * @param w The width of the rectangle
     * @param h The height of the rectangle
     */
    public void drawFill(Canvas canvas, int x, int y, int w, int h);

    /**
     * Draws only the fill of a rectangle within a view.
     *
     * @param canvas The Canvas to draw on
     * @param view The View containing the decoration
     */
    public void drawFillInView(Canvas canvas, View view);

    /**
     * Draws only the stroke of a rectangle.
     *
     * @param canvas The Canvas to draw on
     * @param x The left edge of the rectangle
     * @param y The top edge of the rectangle
     * @param w The width of the rectangle
     * @param h The height of the rectangle
     */
    public void drawStroke(Canvas canvas, int x, int y, int w, int h);

    /**
     * Draws only the stroke of a rectangle within a view.
     *
     * @param canvas The Canvas to draw on
     * @param view The View containing the decoration
     */
    public void drawStrokeInView(Canvas canvas, View view);
}

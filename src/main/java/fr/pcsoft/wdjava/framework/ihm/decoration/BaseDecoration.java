package fr.pcsoft.wdjava.framework.ihm.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Abstract base class for implementing Decoration interface functionality. This
 * class provides common functionality for rendering UI decorations including
 * borders and fill colors.
 */
public abstract class BaseDecoration implements Decoration {

	/**
	 * The color used for drawing the border/stroke
	 */
	protected int strokeColor = 0;

	/**
	 * The color used for filling the interior of the decoration
	 */
	protected int fillColor = 0;

	/**
	 * The Paint object used for drawing operations
	 */
	protected Paint paint = null;

	/**
	 * Constructs a new BaseDecoration with specified stroke and fill colors
	 *
	 * @param strokeColor
	 *            the color to use for the decoration border
	 * @param fillColor
	 *            the color to use for the decoration interior
	 */
	public BaseDecoration(int strokeColor, int fillColor) {
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
		this.paint = new Paint();
	}

	/**
	 * Releases any resources held by this decoration
	 */
	@Override
	public void release() {
		paint = null;
	}

	
	/**
	 * Sets the fill color for this decoration
	 *
	 * @param fillColor
	 *            the color to use when filling the interior of the decoration
	 */
	@Override
	public final void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}
	
	/**
	 * Draws both the fill and stroke of the decoration on the specified canvas.
	 * This method orchestrates the complete drawing of the decoration by calling
	 * both drawFill and drawStroke.
	 *
	 * @param canvas
	 *            the Canvas to draw on
	 * @param x
	 *            the x-coordinate of the top-left corner
	 * @param y
	 *            the y-coordinate of the top-left corner
	 * @param w
	 *            the width of the decoration
	 * @param h
	 *            the height of the decoration
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int w, int h) {
		drawFill(canvas, x, y, w, h);
		drawStroke(canvas, x, y, w, h);
	}

	/**
	 * Draws both the fill and stroke of the decoration for a specific View,
	 * accounting for its scroll position
	 *
	 * @param canvas
	 *            the Canvas to draw on
	 * @param view
	 *            the target View
	 */
	@Override
	public void drawInView(Canvas canvas, View view) {
		int scrollX = view.getScrollX(), scrollY = view.getScrollY();
		if ((scrollX | scrollY) == 0) {
			draw(canvas, 0, 0, view.getWidth(), view.getHeight());
		} else {
			canvas.translate(scrollX, scrollY);
			draw(canvas, 0, 0, view.getWidth(), view.getHeight());
			canvas.translate(-scrollX, -scrollY);
		}
	}

	/**
	 * Gets the current fill color of the decoration
	 *
	 * @return the color used to fill the interior
	 */
	@Override
	public final int getFillColor() {
		return fillColor;
	}

	/**
	 * Default implementation of drawFill. Draws a filled rectangle at the
	 * specified coordinates if fillColor is not zero.
	 *
	 * @param canvas
	 *            the Canvas to draw on
	 * @param x
	 *            the x-coordinate of the top-left corner
	 * @param y
	 *            the y-coordinate of the top-left corner
	 * @param w
	 *            the width of the rectangle
	 * @param h
	 *            the height of the rectangle
	 */
	@Override
	public void drawFill(Canvas canvas, int x, int y, int w, int h) {
		if (fillColor != 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(fillColor);
			canvas.drawRect(x, y, x + w, y + h, paint);
		}
	}

	/**
	 * Draws the fill of the decoration for a specific View, accounting for
	 * scroll position
	 *
	 * @param canvas
	 *            the Canvas to draw on
	 * @param view
	 *            the target View
	 */
	@Override
	public void drawFillInView(Canvas canvas, View view) {
		int scrollX = view.getScrollX(), scrollY = view.getScrollY();
		if ((scrollX | scrollY) == 0) {
			drawFill(canvas, 0, 0, view.getWidth(), view.getHeight());
		} else {
			canvas.translate(scrollX, scrollY);
			drawFill(canvas, 0, 0, view.getWidth(), view.getHeight());
			canvas.translate(-scrollX, -scrollY);
		}
	}

	/**
	 * Draws the stroke of the decoration for a specific View, accounting for
	 * scroll position
	 *
	 * @param canvas
	 *            the Canvas to draw on
	 * @param view
	 *            the target View
	 */
	@Override
	public void drawStrokeInView(Canvas canvas, View view) {
		int scrollX = view.getScrollX(), scrollY = view.getScrollY();
		if ((scrollX | scrollY) == 0) {
			drawStroke(canvas, 0, 0, view.getWidth(), view.getHeight());
		} else {
			canvas.translate(scrollX, scrollY);
			drawStroke(canvas, 0, 0, view.getWidth(), view.getHeight());
			canvas.translate(-scrollX, -scrollY);
		}
	}
}

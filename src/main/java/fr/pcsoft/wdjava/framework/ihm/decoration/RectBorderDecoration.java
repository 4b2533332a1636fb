package fr.pcsoft.wdjava.framework.ihm.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * RectBorderDecoration is a decoration class that draws a 1-pixel border around
 * a rectangle. This decoration specifically handles the border drawing aspect
 * of the decoration system.
 */
public class RectBorderDecoration extends BaseDecoration {
	/**
	 * Default style value for the decoration
	 */
	private static final int DEFAULT_STYLE = 1;

	/**
	 * Constructor for RectBorderDecoration
	 * Initializes the paint object with a stroke width of 1
	 */
	public RectBorderDecoration(int strokeColor, int fillColor) {
		super(strokeColor, fillColor);

		paint.setStrokeWidth(1);
	}

	/**
	 * Draws the stroke (border) of the rectangle
	 * This method is called by draw() after drawing the fill area
	 */
	@Override
	public void drawStroke(Canvas canvas, int x, int y, int w, int h) {
		if( strokeColor != 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);
			canvas.drawRect(x, y, x + w - 1, y + h - 1, paint);
		}
	}
}

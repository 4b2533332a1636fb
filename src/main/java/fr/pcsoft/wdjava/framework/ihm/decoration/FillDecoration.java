package fr.pcsoft.wdjava.framework.ihm.decoration;

import android.graphics.Canvas;

public class FillDecoration extends BaseDecoration {

	public FillDecoration(int fillColor) {
		super(0, fillColor);
	}

	@Override
	public void drawStroke(Canvas canvas, int x, int y, int w, int h) {
		/*
		 * On n'affiche pas le stroke (c'est une Fill decoration !)
		 */
	}
}

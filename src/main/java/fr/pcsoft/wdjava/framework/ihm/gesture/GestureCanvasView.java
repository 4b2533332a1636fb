/*
 * Reuses GestureBitmapView unchanged for images drawn by code, adding only a constructor.
 */
package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.content.Context;

/**
 * Vue d'une image dessinée par programmation : la même vue que celle d'une image (cf GestureBitmapView).
 */
public class GestureCanvasView extends GestureBitmapView
{
	public GestureCanvasView(Context context)
	{
		super(context);
	}
}

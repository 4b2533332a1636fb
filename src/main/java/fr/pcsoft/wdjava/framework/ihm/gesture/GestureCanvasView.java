package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.content.Context;
import android.graphics.RectF;

/**
 * Vue d'une image avec gestion du tactile simple.
 * <br>Le rectangle de l'image et celui où elle est affichée peuvent être donnés par la classe dérivée.
 */
public class GestureCanvasView extends TouchImageView
{
	public GestureCanvasView(Context context)
	{
		super(context);
	}

	/**
	 * Rectangle de l'image (par défaut celui de son bitmap)
	 */
	protected RectF getRectTaille()
	{
		return super.getImageRect();
	}

	/**
	 * Rectangle dans lequel l'image est affichée (par défaut celui de la vue)
	 */
	protected RectF getRectPosition()
	{
		return super.getViewRect();
	}

	@Override
	protected RectF getImageRect()
	{
		return getRectTaille();
	}

	@Override
	protected RectF getViewRect()
	{
		return getRectPosition();
	}
}

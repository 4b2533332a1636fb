/*
 * Gesture bitmap view for a WDImage. It gives the gesture base class two rectangles: the image's
 * natural size and its display rectangle on screen. With a painter it draws the painter's bitmap
 * at the origin; without one it falls back to the default drawing.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import fr.pcsoft.wdjava.framework.ihm.gesture.GestureBitmapView;

class ImageBitmapView
extends GestureBitmapView
{
	final WDImage image ;

	ImageBitmapView( WDImage image, Context context)
	{
		super(context) ;
		this.image = image ;
	}

	@Override protected RectF getRectTaille()
	{
		return new RectF( 0, 0, image.largeurImage, image.hauteurImage ) ;
	}

	@Override protected RectF getRectPosition()
	{
		// The rectangle is built as left, top, right, bottom, so xAffichage 10 with
		// largeurAffichage 100 gives right = 110.
		return new RectF( image.xAffichage, image.yAffichage, image.xAffichage+image.largeurAffichage, image.yAffichage+image.hauteurAffichage ) ;
	}

	@Override protected void onDraw(android.graphics.Canvas canvas)
	{
		if( image.peintre!=null )
		{
			canvas.drawBitmap( image.peintre.getImage().getBitmap(), 0, 0, null ) ;
		}
		else
		{
			super.onDraw(canvas) ;
		}
	}
}

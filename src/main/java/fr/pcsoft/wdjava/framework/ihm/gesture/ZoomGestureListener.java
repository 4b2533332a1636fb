/*
 * Double-tap, fling and scroll handling for a TouchImageView. The handlers change its scale or
 * translation through the view's animation and clamping methods. Each one returns false when no
 * drawable is set, and fling and scroll also forward their values to the view's listener.
 */
package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.pcsoft.wdjava.framework.util.NumericEquality;

/**
 * Listener de l'interpréteur des touchés pour l'intéraction zoom.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{
   final TouchImageView view;

	ZoomGestureListener( TouchImageView imageView )
	{
		super( );

		view = imageView;
	}

	/**
	 * Détéction du double tap
	 */
	@Override
	public boolean onDoubleTap( MotionEvent event )
	{
		if ( view.getDrawable( ) == null )
			return false;

		if ( TouchImageView.accessFitEnabled( view ) )
		{
			// Toggle between the base scale and 1.0
			final float scale = TouchImageView.accessMatrixScale( view );
			// Zooms out to fitScale when the scale is above it, otherwise to 1.0. With fitScale
			// 0.5, a scale of 1.0 goes to 0.5, and a scale of 0.5 goes to 1.0.
			float targetZoom = ( scale > view.fitScale && !NumericEquality.isEqual( scale, view.fitScale ) ) ? view.fitScale : 1.0F;
			view.currentScale = targetZoom;
			view.animateScale( targetZoom, event.getX( ), event.getY( ), 300 );
			view.invalidate( );
		}

		return super.onDoubleTap( event );
	}

	/**
	 * Détection du fling
	 */
	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY )
	{
		try
		{
			if ( view.getDrawable( ) == null )
				return false;

			// Flings whose two events have different pointer counts, or that happen during a
			// pinch, are ignored.
			if ( ( view.getPointerCount( e1 ) != view.getPointerCount( e2 ) )
					|| view.isScaling( ) )
				return false;

			if ( TouchImageView.accessGestureEnabled( view ) )
				if ( ( Math.abs( velocityX ) > 800 )
						|| ( Math.abs( velocityY ) > 800 ) )
				{
					view.animateFling( ( e2.getX( ) - e1.getX( ) ) / 2, ( e2.getY( ) - e1.getY( ) ) / 2, 300 );
					view.invalidate( );
				}

			return super.onFling( e1, e2, velocityX, velocityY );
		}
		finally
		{
			if ( view.listener != null )
				view.listener.onFling( (int)velocityX, (int)velocityY );
		}
	}

	@Override
	public boolean onScroll( MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY )
	{
		try
		{
			if ( view.getDrawable( ) == null )
				return false;

			if ( e1 == null
					|| e2 == null
					|| ( view.getPointerCount( e1 ) != view.getPointerCount( e2 ) )
					|| view.isScaling( ) )
				return false;

			if ( TouchImageView.accessGestureEnabled( view ) )
			{
				// The distances are negated so the image moves with the finger. clampTranslation
				// is left to keep the result inside the view's limits.
				view.clampTranslation( -distanceX, -distanceY );
				view.invalidate( );
			}

			return super.onScroll( e1, e2, distanceX, distanceY );
		}
		finally
		{
			if ( view.listener != null )
				view.listener.onScroll( (int)distanceX, (int)distanceY );
		}
	}
}

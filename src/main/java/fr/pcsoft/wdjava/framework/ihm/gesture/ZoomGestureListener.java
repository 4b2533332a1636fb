package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.pcsoft.wdjava.framework.util.NumericEquality;

/**
 * Listener de l'interpréteur des touchés pour l'intéraction zoom.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{
   final ZoomImageView view;

	ZoomGestureListener( ZoomImageView imageView )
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

		if ( ZoomImageView.isDoubleTapZoomEnabled( view ) )
		{
			// Toggle between the base scale and 1.0
			final float scale = ZoomImageView.getCurrentScale( view );
			float targetZoom = ( scale > view.baseScale && !NumericEquality.isEqual( scale, view.baseScale ) ) ? view.baseScale : 1.0F;
			view.zoomLevel = targetZoom;
			view.animateZoomTo( targetZoom, event.getX( ), event.getY( ), 300 );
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

			if ( ( view.getGestureId( e1 ) != view.getGestureId( e2 ) )
					|| view.isScaling( ) )
				return false;

			if ( ZoomImageView.isPanEnabled( view ) )
				if ( ( Math.abs( velocityX ) > 800 )
						|| ( Math.abs( velocityY ) > 800 ) )
				{
					view.animatePanBy( ( e2.getX( ) - e1.getX( ) ) / 2, ( e2.getY( ) - e1.getY( ) ) / 2, 300 );
					view.invalidate( );
				}

			return super.onFling( e1, e2, velocityX, velocityY );
		}
		finally
		{
			if ( view.gestureCallback != null )
				view.gestureCallback.onFling( (int)velocityX, (int)velocityY );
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
					|| ( view.getGestureId( e1 ) != view.getGestureId( e2 ) )
					|| view.isScaling( ) )
				return false;

			if ( ZoomImageView.isPanEnabled( view ) )
			{
				view.panBy( -distanceX, -distanceY );
				view.invalidate( );
			}

			return super.onScroll( e1, e2, distanceX, distanceY );
		}
		finally
		{
			if ( view.gestureCallback != null )
				view.gestureCallback.onScroll( (int)distanceX, (int)distanceY );
		}
	}
}

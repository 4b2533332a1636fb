package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.view.ScaleGestureDetector;

/**
 * Listener de l'interpréteur des touchés pour le pinch.
 */
class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
   final MultiTouchImageView view;

	ScaleGestureListener( MultiTouchImageView imageView )
	{
		view = imageView;
	}

	/**
	 * Détection pinch
	 */
	@Override
	public boolean onScale( ScaleGestureDetector detector )
	{
		try
		{
			if ( view.getDrawable( ) == null )
				return false;

			if ( view.touchMode == TouchMode.MULTITOUCH )
			{
				float scale = view.zoomLevel * detector.getScaleFactor( );
				scale = Math.min( view.maxZoom, Math.max( scale, view.minZoom ) );
				view.zoomTo( scale, detector.getFocusX( ), detector.getFocusY( ) );
				view.zoomLevel = scale;
				view.invalidate( );
			}

			return true;
		}
		finally
		{
			if ( view.gestureCallback != null )
				view.gestureCallback.onScale( (int)detector.getCurrentSpan( ) );
		}
	}

}

/*
 * Pinch listener for a MultiTouchImageView: it rescales the view's image during multitouch and
 * reports the gesture span to the view's listener.
 */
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
			// Without a drawable the gesture is ignored, but the finally block still notifies the
			// listener.
			if ( view.getDrawable( ) == null )
				return false;

			if ( view.mode == TouchMode.MULTITOUCH )
			{
				float scale = view.currentScale * detector.getScaleFactor( );
				// Clamped to [minScale, maxScale]: current 2 and factor 1.5 give 3, which becomes
				// 2.5 when maxScale is 2.5.
				scale = Math.min( view.maxScale, Math.max( scale, view.minScale ) );
				view.zoomWithClamp( scale, detector.getFocusX( ), detector.getFocusY( ) );
				view.currentScale = scale;
				view.invalidate( );
			}

			return true;
		}
		finally
		{
			if ( view.listener != null )
				view.listener.onScale( (int)detector.getCurrentSpan( ) );
		}
	}

}

/*
 * Animates a zoom toward a target scale on the owner's UI handler, applying the scale for the
 * elapsed time each frame and reposting itself until the duration elapses.
 */
package fr.pcsoft.wdjava.framework.ihm.gesture;

class ScaleAnimator implements Runnable {
	final int				duration;
	final TouchImageView	owner;
	final long				startTime;
	final float				startScale;
	final float				deltaPerMs;
	final float				focusX;
	final float				focusY;

	ScaleAnimator( TouchImageView owner , int durationMs , long startTimeMs , float startScale , float deltaPerMs ,
			float x , float y ) {
		this.owner = owner;
		duration = durationMs;
		startTime = startTimeMs;
		this.startScale = startScale;
		this.deltaPerMs = deltaPerMs;
		focusX = x;
		focusY = y;
	}

	@Override
	public void run() {
		long time = Math.min( duration , System.currentTimeMillis() - startTime );
		// The scale grows linearly: start 1, target 2 over 300 ms gives deltaPerMs of about
		// 0.0033, so 150 ms yields 1.5, which zoomWithClamp keeps within the zoom bounds.
		float scaleDiff = deltaPerMs * time;
		float newScale = startScale + scaleDiff;
		owner.zoomWithClamp( newScale , focusX , focusY );
		if ( time < duration ) {
			// L'animation n'est pas encore finie, poster une autre action sur le
			// handler.
			owner.getUiHandler().post( this );
		}
	}
}

/*
 * Animates a fling frame by frame on the owner's UI handler. Each run eases the displacement since
 * the start time and applies only the change since the previous frame. It reposts itself until the
 * duration elapses, then recentres the image.
 */
package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.graphics.PointF;

class FlingAnimator implements Runnable {
	final int				duration;
	final TouchImageView	owner;
	final long				startTime;
	final float				startVelocityX;
	final float				startVelocityY;

	float					lastX;
	float					lastY;

	FlingAnimator( TouchImageView owner , int durationMs , long startTimeMs , float velocityX , float velocityY ) {
		super();
		this.owner = owner;
		duration = durationMs;
		startTime = startTimeMs;
		startVelocityX = velocityX;
		startVelocityY = velocityY;
		lastX = 0;
		lastY = 0;
	}

	@Override
	public void run() {
		long time = Math.min( duration , System.currentTimeMillis() - startTime );
		// Eases from 0 to the velocity, treated as total travel: with velocity 800 and duration
		// 800, time 400 gives 800*(1-0.125)=700.
		float valueX = TouchImageView.accessEaseOutCubic( owner , time , 0 , startVelocityX , duration );
		float valueY = TouchImageView.accessEaseOutCubic( owner , time , 0 , startVelocityY , duration );
		// Translation is relative, so only the increment since the last frame is applied.
		owner.clampTranslation( valueX - lastX , valueY - lastY );
		lastX = valueX;
		lastY = valueY;
		if ( time < duration ) {
			// L'animation n'est pas encore finie, poster une autre action sur le
			// handler.
			owner.getUiHandler().post( this );
		} else {
			// L'animation de fling et de défilement est terminer.
			PointF offset = TouchImageView.accessCenterOffset( owner );
			if ( offset.x != 0 || offset.y != 0 ) {
				owner.clampTranslation( offset.x , offset.y );
			}
		}
	}
}

package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Gestion de l'image avec une fonctionnalité de multi-tactile.
 * 
 */
public class MultiTouchImageView extends TouchImageView {

	/** Détecteur de gestures de zoom sur l'image */
	protected ScaleGestureDetector scaleDetector = null;

	/**
	 * Constructeur de base.
	 * 
	 * @param context Le contexte d'exécution de l'application.
	 */
	public MultiTouchImageView( Context context ) {
		super( context );
	}

	/**
	 * Réinitialiser le composant et ses données.
	 */
	@Override
	public void reset() {
		super.reset();
		scaleDetector = null;
	}

	/**
	 * Surcharger le traitement de l'initialisation du mode de détection de geste.
	 */
	@Override
	public void setTouchMode( TouchMode value ) {
		super.setTouchMode( value );
		if ( value == TouchMode.MULTITOUCH ) {
			initScaleDetector();
		}
	}

	@Override
	public void initGestureDetector() {
		if ( gestureDetector == null ) {
			gestureDetector = new GestureDetector( getContext() , new ZoomGestureListener( this ) , null , true );
		}
	}

	/**
	 * Initialiser la gestion des scales sur l'image.
	 */
	public final void initScaleDetector() {
		if ( scaleDetector == null ) {
			scaleDetector = new ScaleGestureDetector( getContext() , new ScaleGestureListener( this ) );
		}
	}

	@Override
	protected final boolean isActionUp( MotionEvent event ) {
		return ( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_UP;
	}

	@Override
	protected int getPointerCount( MotionEvent event ) {
		return event.getPointerCount();
	}

	@Override
	protected void onScaleChanged( float newScale ) {
		super.onScaleChanged( newScale );
		if ( !isScaling() ) currentScale = newScale;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		if ( scaleDetector != null ) {
			scaleDetector.onTouchEvent( event );
		}
		return super.onTouchEvent( event );
	}

	@Override
	protected boolean isScaling() {
		return scaleDetector != null && scaleDetector.isInProgress();
	}
}

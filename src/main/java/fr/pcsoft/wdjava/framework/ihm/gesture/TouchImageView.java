package fr.pcsoft.wdjava.framework.ihm.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import fr.pcsoft.wdjava.framework.debug.DebugLog;

/**
 * Une ImageView qui permet de zoom-er et de naviguer dans l'image associée.
 * 
 */
public class TouchImageView extends ImageView {
	
	/** Durée de zoom par animation. */
	private static final int			ZOOM_DURATION		= 300;

	/** Durée de scroll par animation. */
	private static final int			SCROLL_DURATION		= 300;

	/** Delta beaucoup plus court pour effectuer le snap de zoom. */
	private static final int			SNAP_DURATION		= 50;
	/** Durée de fling. */
	private static final int			FLING_DURATION		= 800;

	/** Mode de zoom/scroll actuel. */
	protected TouchMode					mode				= TouchMode.SIMPLE;
	/** Le détecteur du gestures de zoom/test sur l'image. */
	protected GestureDetector			gestureDetector;

	/** Activation du gesture... */
	private boolean						gestureEnabled		= false;
	/** Activation de l'ajustement de la vue à l'image. */
	private boolean						fitEnabled			= false;
	/** Matrice initiale utilisée par le translate de la vue. */
	private Matrix						baseMatrix			= new Matrix();
	/** Matrice secondaire utilisée par le translate de la vue. */
	private Matrix						suppMatrix			= new Matrix();
	/** Matrice d'affichage combinant les autres matrices de translate. */
	private Matrix						drawMatrix			= null;
	/** Valeurs des neuf coordonnées de la matrice. */
	protected float[]					matrixValues		= null;

	/** Valeur max de zoom. */
	protected float						maxScale			= 1f;
	/** Valeur min de zoom. */
	protected float						minScale			= 0.9f;
	/** Valeur de zoom pour ajuster au mieux l'image. */
	protected float						fitScale			= 0.9f;
	/** Valeur courante de zoom. */
	protected float						currentScale		= 1f;

	/** Marge basse autorisée. */
	protected float						lowerMargin			= 0.1f;
	/** Marge haute autorisée. */
	protected float						upperMargin			= 0.1f;
	/** Handler de l'UI. */
	protected Handler					uiHandler			= null;
	/** Écouteur d'évènements sur le gesture. */
	protected GestureListener			listener			= null;

	/** Messages d'erreur transmis au journal de debug. */
	private static String[]				errorMessages		= { decodeString(toCharArray("")),
						decodeString(toCharArray("")) };

	public TouchImageView(Context context) {
		super(context);
	}

	/**
	 * Effectuer une animation sur une fonction ease out.
	 */
	private float easeOutCubic( float time , float start , float end , float duration ) {
		return end * ( ( time = time / duration - 1 ) * time * time + 1 ) + start;
	}

	/**
	 * Récupérer la valeur d'une coordonnée de la matrice.
	 */
	private float getMatrixValue( Matrix matrix , int whichValue ) {
		float value = 0;
		if ( matrixValues == null ) {
			matrixValues = new float[9];
		}
		matrix.getValues( matrixValues );
		if ( whichValue >= 0 && whichValue < matrixValues.length ) {
			value = matrixValues[whichValue];
		} else {
			DebugLog.debug( errorMessages[0] );
		}
		return value;
	}

	/**
	 * Déplacer l'image sur les CDX et/ou CDY indiqué.
	 */
	private void postTranslate( float deltaX , float deltaY ) {
		if ( deltaX != 0 || deltaY != 0 ) {
			if ( suppMatrix == null ) {
				suppMatrix = new Matrix();
			}
			suppMatrix.postTranslate( deltaX , deltaY );
			setImageMatrix( getDisplayMatrix() );
		}
	}

	/**
	 * Effectuer un zoom/dezoom sur la position du modificateur passé en paramètres.
	 */
	private void postScaleAt( float scaleDelta , float pivotX , float pivotY ) {
		if ( suppMatrix == null ) suppMatrix = new Matrix();
		suppMatrix.postScale( scaleDelta , scaleDelta , pivotX , pivotY );
		setImageMatrix( getDisplayMatrix() );
	}

	/**
	 * Zoomer sur le centre de la vue.
	 */
	private void zoomToCenter( float scale , int durationMs ) {
		float x = getViewWidth() / 2.0F;
		float y = getViewHeight() / 2.0F;
		animateScale( scale , x , y , durationMs );
	}

	// Accès aux membres privés depuis les autres classes du paquetage.

	static float accessEaseOutCubic( TouchImageView view , float time , float start , float end , float duration ) {
		return view.easeOutCubic( time , start , end , duration );
	}

	static PointF accessCenterOffset( TouchImageView view ) {
		return view.computeCenterOffset();
	}

	static boolean accessFitEnabled( TouchImageView view ) {
		return view.fitEnabled;
	}

	static float accessMatrixScale( TouchImageView view ) {
		return view.getMatrixScale();
	}

	static boolean accessGestureEnabled( TouchImageView view ) {
		return view.gestureEnabled;
	}

	/**
	 * Tester si l'évènement correspond au relâchement ("UP").
	 */
	protected boolean isActionUp( MotionEvent event ) {
		return event.getAction() == MotionEvent.ACTION_UP;
	}

	/**
	 * Récupérer le nombre de touches physiquement appliquées sur l'écran.
	 */
	protected int getPointerCount( MotionEvent event ) {
		return 1;
	}

	/**
	 * Récupérer le rectangle de zoom.
	 * 
	 * @return Le rectangle du zoom courant.
	 */
	protected RectF getDisplayRect() {
		RectF rect = null;
		Bitmap bitmap = getBitmap();
		if ( bitmap == null ) {
			rect = null;
		} else {
			Matrix matrix = getDisplayMatrix();
			rect = new RectF( 0 , 0 , bitmap.getWidth() , bitmap.getHeight() );
			matrix.mapRect( rect );
		}
		return rect;
	}

	/**
	 * Action à effectuer lors d'un changement de la valeur du zoom.
	 */
	protected void onScaleChanged( float newScale ) {
	}

	/**
	 * Limiter le déplacement de l'image si le zoom n'est pas suffisant ou réaliser le déplacement cliché par le gesture
	 * de scroller.
	 */
	protected void clampTranslation( float deltaX , float deltaY ) {
		RectF rect = getDisplayRect();
		if ( rect != null ) {
			int viewHeight = getViewHeight();
			int viewWidth = getWidth();
			if ( rect.top >= 0 && rect.bottom <= viewHeight ) {
				deltaY = 0;
			}
			if ( rect.left >= 0 && rect.right <= viewWidth ) {
				deltaX = 0;
			}
			if ( rect.top + deltaY >= 0 && rect.bottom > viewHeight ) {
				deltaY = (int) ( 0 - rect.top );
			}
			if ( rect.bottom + deltaY <= viewHeight && rect.top < 0 ) {
				deltaY = (int) ( viewHeight - rect.bottom );
			}
			if ( rect.left + deltaX >= 0 ) {
				deltaX = (int) ( 0 - rect.left );
			}
			if ( rect.right + deltaX <= viewWidth ) {
				deltaX = (int) ( viewWidth - rect.right );
			}
			postTranslate( deltaX , deltaY );
			centerImage();
		}
	}

	/**
	 * Zoomer en limitant la valeur de zoom entre les bornes min et max.
	 */
	protected void zoomWithClamp( float deltaScale , float pivotX , float pivotY ) {
		float newScale = Math.min( maxScale , Math.max( minScale , deltaScale ) );
		deltaScale = newScale / getMatrixScale();
		postScaleAt( deltaScale , pivotX , pivotY );
		onScaleChanged( newScale );
		centerImage();
	}

	public final void setMaxZoom( int value ) {
		value = Math.max( 100 , value );
		maxScale = value / 100f;
	}

	public void setGestureEnabled( boolean value ) {
		gestureEnabled = value;
		if ( value ) {
			initGestureDetector();
		}
	}

	/**
	 * Ajuster la valeur de zoom de l'utilisateur.
	 */
	public void zoomTo( float value ) {
		RectF rect = getDisplayRect();
		if ( value < minScale ) {
			minScale = ( value - ( value * 10 ) / 100 );
		} else if ( value > maxScale ) {
			maxScale = ( value + ( value * 10 ) / 100 );
		}
		if ( rect != null ) {
			zoomWithClamp( value , rect.centerX() , rect.centerY() );
		}
	}

	/**
	 * Animer le zoom sur la valeur indiqué.
	 */
	protected void animateScale( float targetScale , float focalX , float focalY , int durationMs ) {
		long startTime = System.currentTimeMillis();
		float startScale = getMatrixScale();
		float scaleToDistributeEvenly = targetScale - startScale;
		getHandler().post(
				new ScaleAnimator( this , durationMs , startTime , startScale , scaleToDistributeEvenly / (float) durationMs ,
						focalX , focalY ) );
		return;
	}

	/**
	 * Animer le fling avec la vélocité.
	 */
	protected void animateFling( float velocityX , float velocityY , int durationMs ) {
		long startTime = System.currentTimeMillis();
		getHandler().post( new FlingAnimator( this , durationMs , startTime , velocityX , velocityY ) );
		return;
	}

	/**
	 * Modifier le type de l'échelle de la vue.
	 */
	public final void setScaleType( int scaleType ) {
		baseMatrix.reset();
		if ( suppMatrix != null ) {
			suppMatrix.reset();
		}

		if ( isTouchEnabled() ) {
			Bitmap bitmap = getBitmap();
			if ( bitmap != null ) {
				float scaleX = (float) getViewWidth() / (float) bitmap.getWidth();
				float scaleY = (float) getViewHeight() / (float) bitmap.getHeight();
				float scale = 1f;
				switch( scaleType ) {
					case 7 :
					case 8 : {
						scale = Math.max( scaleX , scaleY );
						break;
					}
					case 67 :
					case 78 : {
						scale = 1f;
						break;
					}
					case 5 :
					case 72 : {
						scale = Math.min( scaleX , scaleY );
						break;
					}
					case 9 :
					case 10 : {
						scale = Math.min( 1.0f , Math.min( scaleX , scaleY ) );
						break;
					}
					default : {
						DebugLog.debug( errorMessages[1] );
						break;
					}
				}
				postScaleAt( scale , 0 , 0 );
				postTranslate( ( getViewWidth() - ( bitmap.getWidth() * scale ) ) / 2F ,
						( getViewHeight() - ( bitmap.getHeight() * scale ) ) / 2F );
				currentScale = scale;
				fitScale = scale;
				lowerMargin = minScale * 10 / 100;
				upperMargin = maxScale * 10 / 100;
				minScale = fitScale - lowerMargin;
				maxScale += upperMargin;
			}
		} else {
			baseMatrix.setRectToRect( getImageRect() , getViewRect() , Matrix.ScaleToFit.FILL );
		}
		setImageMatrix( getDisplayMatrix() );
	}

	/**
	 * Modifier le mode d'utilisation du tactile sur l'image.
	 * 
	 * @param value Le mode à utiliser pour le geste sur l'image.
	 * @see TouchMode
	 */
	public void setTouchMode( TouchMode value ) {
		mode = value;
		if ( isTouchEnabled() ) {
			initGestureDetector();
		}
	}

	/**
	 * Définir le listener de gestures sur l'image.
	 */
	public final void setListener( GestureListener value ) {
		listener = value;
	}

	/**
	 * Autoriser l'ajustement de l'image à la taille de l'image utilisée.
	 */
	public final void setFitEnabled( boolean value ) {
		fitEnabled = value;
	}

	/**
	 * Récupérer le rectangle de l'image brute sans application de la matrice.
	 * 
	 * @return Le rectangle de l'image.
	 */
	protected RectF getImageRect() {
		Bitmap bitmap = getBitmap();
		RectF rect = null;
		if ( bitmap != null ) {
			rect = new RectF( 0.0f , 0.0f , bitmap.getWidth() , bitmap.getHeight() );
		} else {
			rect = new RectF();
		}
		return rect;
	}

	protected RectF getViewRect() {
		return new RectF( 0.0f , 0.0f , getViewWidth() , getViewHeight() );
	}

	/**
	 * Désactiver le tactile quel que soit le mode d'utilisation autorisé.
	 */
	public void disableTouch() {
		mode = TouchMode.AUCUN;
	}

	/**
	 * Tester si le tactile est activé quel que soit le mode utilisé sur une image.
	 * 
	 * @return <code>true</code> si le tactile est activé.
	 * @see #setTouchMode(TouchMode)
	 */
	public final boolean isTouchEnabled() {
		return mode != TouchMode.AUCUN;
	}

	/**
	 * Modifier la valeur minimale de zoom (en pourcentage).
	 */
	public final void setMinZoom( int value ) {
		value = Math.min( 100 , value );
		minScale = value / 100f;
	}

	/**
	 * Récupérer la valeur courante de zoom.
	 * 
	 * @return La valeur de zoom appliquée à l'image.
	 */
	public final float getCurrentScale() {
		return currentScale;
	}

	/**
	 * Réinitialiser le composant et ses éléments internnes.
	 */
	public void reset() {
		baseMatrix = null;
		suppMatrix = null;
		drawMatrix = null;
		matrixValues = null;
		gestureDetector = null;
		uiHandler = null;
		listener = null;
	}

	/**
	 * Décoder la chaine avec une opération xor basique.
	 */
	private static String decodeString( char[] s ) {
		int l = s.length;
		for( int i = 0 ; l > i ; i++ ) {
			int x = 106;
			int m = i % 5;
			switch( m ) {
				case 0 :
					x = 25;
					break;
				case 1 :
					x = 13;
					break;
				case 2 :
					x = 34;
					break;
				case 3 :
					x = 79;
					break;
				default :
					x = 106;
					break;
			}
			s[i] = (char) ( s[i] ^ x );
		}
		return new String( s ).intern();
	}

	/**
	 * Transformer une chaine sous la forme d'un tableau de caractères.
	 */
	private static char[] toCharArray( String s ) {
		char[] arr = s.toCharArray();
		if ( arr.length == 1 ) {
			arr[0] = (char) ( arr[0] ^ 0x6a );
		}
		return arr;
	}

	/**
	 * Retourner le Handler de l'UI.
	 * 
	 * @return Le handler de l'UI.
	 */
	public final Handler getUiHandler() {
		if ( uiHandler == null ) {
			uiHandler = new Handler();
		}
		return uiHandler;
	}

	private final Bitmap getBitmap() {
		Drawable drawing = getDrawable();
		Bitmap bmp = null;
		if ( drawing != null && drawing instanceof BitmapDrawable ) bmp = ( (BitmapDrawable) drawing ).getBitmap();
		return bmp;
	}

	/**
	 * Retourner la largeur de la vue de l'image.
	 * 
	 * @return La largeur définie pour la vue.
	 */
	public final int getViewWidth() {
		return getLayoutParams().width;
	}

	/**
	 * Retourner la hauteur de la vue de l'image.
	 * 
	 * @return La hauteur définie pour la vue.
	 */
	public final int getViewHeight() {
		return getLayoutParams().height;
	}

	/**
	 * Recalculer la matrice d'affichage.
	 * 
	 * @return Matrice d'affichage re-calculée.
	 */
	private final Matrix getDisplayMatrix() {
		Matrix displayMatrix = null;
		if ( suppMatrix == null ) {
			displayMatrix = baseMatrix;
		} else {
			if ( drawMatrix == null ) {
				drawMatrix = new Matrix( baseMatrix );
			} else {
				drawMatrix.set( baseMatrix );
			}
			drawMatrix.postConcat( suppMatrix );
			displayMatrix = drawMatrix;
		}
		return displayMatrix;
	}

	/**
	 * Surcharge de la méthode pour gérer le tactile sur l'image.
	 * 
	 * @param event L'évènement tactile reçu par la vue.
	 * @return Le résultat du traitement de la vue parente.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		if ( !isScaling() && gestureDetector != null ) {
			gestureDetector.onTouchEvent( event );
		}
		if ( isActionUp( event ) ) {
			// L'utilisateur a arrêté de toucher, vérifier les limites et animer
			// l'action.
			if ( isTouchEnabled() ) {
				if ( getMatrixScale() < ( minScale + lowerMargin ) ) {
					zoomToCenter( minScale + lowerMargin , SNAP_DURATION );
				} else if ( currentScale > ( maxScale - upperMargin ) ) {
					zoomToCenter( maxScale - upperMargin , SNAP_DURATION );
				}
			}
		}
		return super.onTouchEvent( event );
	}

	/**
	 * Tester si écrasement/pincement en cours sur l'écran.
	 */
	protected boolean isScaling() {
		return false;
	}

	/**
	 * Récupérer la valeur de l'échelle courante appliquée à la vue.
	 * 
	 * @return Valeur de l'échelle appliquée à la vue/image.
	 */
	private float getMatrixScale() {
		return suppMatrix != null ? getMatrixValue( suppMatrix , Matrix.MSCALE_X ) : 1f;
	}

	/**
	 * Calculer le centre d'offset entre l'image et la vue.
	 * 
	 * @return Le décalage de centre entre la vue et l'image.
	 */
	private final PointF computeCenterOffset() {
		RectF rect = getDisplayRect();
		PointF offset = null;
		if ( rect == null ) {
			offset = null;
		} else {
			float height = rect.height();
			float width = rect.width();
			int vHeight = getViewHeight();
			int vWidth = getWidth();
			offset = new PointF();
			if ( height < vHeight ) {
				offset.y = ( ( vHeight - height ) / 2 ) - rect.top;
			} else if ( rect.top > 0 ) {
				offset.y = -rect.top;
			} else if ( rect.bottom < vHeight ) {
				offset.y = vHeight - rect.bottom;
			}
			if ( width < vWidth ) {
				offset.x = ( ( vWidth - width ) / 2 ) - rect.left;
			} else if ( rect.left > 0 ) {
				offset.x = -rect.left;
			} else if ( rect.right < vWidth ) {
				offset.x = vWidth - rect.right;
			}
		}
		return offset;
	}

	/**
	 * Centrer l'image.
	 */
	private void centerImage() {
		PointF offset = computeCenterOffset();
		if ( offset != null && ( offset.x != 0 || offset.y != 0 ) ) {
			postTranslate( offset.x , offset.y );
		}
	}

	/**
	 * Récupérer le listener gérant les actions possibles.
	 * 
	 * @return l'instance de GestureListener utilisée.
	 */
	public final GestureListener getListener() {
		return listener;
	}

	/**
	 * Initialiser le détecteur de gestures.
	 */
	public void initGestureDetector() {
		if ( gestureDetector == null ) {
			gestureDetector = new GestureDetector( getContext() , new ZoomGestureListener( this ) , null );
		}
	}
}

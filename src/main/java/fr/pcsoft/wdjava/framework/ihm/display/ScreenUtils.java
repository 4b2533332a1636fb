/*
 * Screen and bitmap helpers for Android activities. They scale sizes by screen density, read and
 * request orientation and rotation, rotate, flip, scale and crop bitmaps, measure text in a
 * TextView and convert control-relative positions. The orientation and rotation setters make a
 * request and then return what the getters read at that moment. ms_fEchelleDPIEcran is read once
 * when the class loads and shared by the density helpers. Reflective lookups and log messages take
 * their names from a string table that xorDecode and stringToChars build when the class loads.
 */
package fr.pcsoft.wdjava.framework.ihm.display;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.compat.ApiLevel;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.ImageControl;
import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.support.Size;
import fr.pcsoft.wdjava.framework.ihm.image.bitmap.BitmapImage;
import fr.pcsoft.wdjava.framework.ihm.image.bitmap.BitmapSource;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;
import fr.pcsoft.wdjava.framework.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils
{
    static public boolean ms_bCreationImgCompatible = true;

    /**
     * Display density factor: 1 at 160 dpi and 2 at 320 dpi. It is read once from the system
     * metrics in the static block below and never refreshed.
     */
    public static float ms_fEchelleDPIEcran;
    static
    {
        ms_fEchelleDPIEcran = Resources.getSystem().getDisplayMetrics().density;
    }

    public static final int getBaseDpi()
    {
        // With a density of 1.5 this gives 240. The cast drops any fraction.
        return (int)( 160 * ms_fEchelleDPIEcran );
    }
    public static final int scaleByDensity( int p_nTaille )
    {
        // A factor of exactly 1 returns the size untouched. Otherwise the result is floored: 1.5 ×
        // 15 = 22.5 gives 22, and -15 gives -23.
        return ms_fEchelleDPIEcran != 1 ? (int)Math.floor( ms_fEchelleDPIEcran * p_nTaille ) : p_nTaille;
    }

    public static final int getOrientation( Activity p_activity )
    {
        Configuration conf = p_activity.getResources().getConfiguration();
        int nOrientation = conf.orientation;
        // Portrait ou paysage
        if( nOrientation == Configuration.ORIENTATION_UNDEFINED )
        {
            Display dp = p_activity.getWindowManager().getDefaultDisplay();
            nOrientation = dp.getOrientation();
            if( nOrientation == 0 )
            {
                if( dp.getWidth() < dp.getHeight() )
                {
                    nOrientation = Configuration.ORIENTATION_PORTRAIT;
                }
                else
                {
                    nOrientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }

        return nOrientation;
    }

    public static final int setOrientation( Activity p_activity, int p_nOrientation )
    {
        // Any value other than landscape, including undefined, requests portrait.
        if( p_nOrientation == Configuration.ORIENTATION_LANDSCAPE )
        {
            p_activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        }
        else
        {
            p_activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }
        return getOrientation( p_activity );
    }

    public static final int getDisplayRotation( Activity p_activity )
    {
        int nRotation = Surface.ROTATION_0; // Par défaut
        // From FROYO on, a Display method named in the string table is called by reflection, and
        // its Surface constant is mapped to degrees. Older versions, unmapped values and
        // reflection failures, which are logged, fall through to the orientation-based estimate
        // below.
        if( DeviceInfo.getSdkVersion() >= ApiLevel.FROYO.getNumero() )
        {
            Display display = p_activity.getWindowManager().getDefaultDisplay();
            try
            {
                Method method = Display.class.getMethod( encodedStrings[4] );
                int nInt = (int)method.invoke( display );
                switch( nInt )
                {
                    case Surface.ROTATION_0:
                        return nRotation;
                    case Surface.ROTATION_90:
                        return 90;
                    case Surface.ROTATION_180:
                        return 180;
                    case Surface.ROTATION_270:
                        return 270;
                    default:
                        break;
                }
            }
            catch( Exception e )
            {
                DebugLog.logException( encodedStrings[5], e );
            }
        }
        // Déduction à partir de l'orientation
        nRotation = getOrientation( p_activity ) == Configuration.ORIENTATION_LANDSCAPE ? 270 : 0;
        return nRotation;
    }

    public static final int setDisplayRotation( Activity p_activity, int p_nRotate )
    {
        int nOrientation;
        // 90 and 270 request landscape. Every other angle, including 180 and negative values,
        // requests portrait.
        switch( p_nRotate )
        {
            case 90:
            case 270:
                nOrientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                nOrientation = Configuration.ORIENTATION_PORTRAIT;
                break;
        }
        setOrientation( p_activity, nOrientation );
        return getDisplayRotation( p_activity );
    }

    public static final void toggleOrientation( Activity p_activity )
    {
        int nOrientation;
        // Only a requested landscape switches to portrait. Any other requested value, such as
        // unspecified, switches to landscape.
        if( p_activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
        {
            nOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        else
        {
            nOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        p_activity.setRequestedOrientation( nOrientation );
    }


    public static BitmapSource getEmptySource()
    {
        return null;
    }

    public static Bitmap keepBitmap( Bitmap p_imgSrc )
    {
        return p_imgSrc;
    }

    public static Bitmap keepBitmapAsIs(Bitmap p_imgSrc)
    {
        return p_imgSrc;
    }

    public static Bitmap applyTransform( Bitmap p_imgSrc, int p_nOrientation )
    {
        // Values 2 and 3 go through pass-through helpers, and every other value skips the switch,
        // so the same bitmap object comes back for any input.
        switch( p_nOrientation )
        {
            case 2:
                p_imgSrc = keepBitmap(p_imgSrc);
                break;
            case 3:
                p_imgSrc = keepBitmapAsIs(p_imgSrc);
                break;
            default:
                break;
        }
        return p_imgSrc;
    }

    public static Bitmap rotateBitmap( Bitmap p_bmpSrc, int p_nAngle )
    {
        // The angle is clamped to 0..360 first, so -90 becomes 0 and 450 becomes 360. Both of
        // those return the source itself. An angle of 90 builds a new filtered bitmap.
        p_nAngle = Math.min( 360, Math.max( 0, p_nAngle ) );
        if( p_bmpSrc != null && p_nAngle > 0 && p_nAngle < 360 )
        {
            Matrix matrix = new Matrix();
            matrix.postRotate( p_nAngle );

            // The caller then holds two bitmaps and must release both; RotateImageTask tells them
            // apart by comparing references.
            return Bitmap.createBitmap( p_bmpSrc, 0, 0, p_bmpSrc.getWidth(), p_bmpSrc.getHeight(), matrix, true );
        }
        return p_bmpSrc;
    }

    public static Bitmap scaleBitmap( Bitmap p_bmpSrc, int p_nWidth, int p_nHeight )
    {
        // Filtering is off, so scaling samples the nearest pixel.
        return Bitmap.createScaledBitmap( p_bmpSrc, p_nWidth, p_nHeight, false );
    }

    public static Bitmap cropBitmap( Bitmap p_bmpSrc, int p_nX, int p_nY, int p_nWidth, int p_nHeight )
    {
        return Bitmap.createBitmap( p_bmpSrc, p_nX, p_nY, p_nWidth, p_nHeight );
    }

    public static BitmapImage cropImage( BitmapSource p_bmpSrc, int p_nX, int p_nY, int p_nWidth, int p_nHeight )
    {
        // The cast expects the source's image to be an Android Bitmap and throws
        // ClassCastException otherwise.
        Bitmap bmpSrc = (Bitmap)p_bmpSrc.getImage();
        return new BitmapImage( cropBitmap( bmpSrc, p_nX, p_nY, p_nWidth, p_nHeight ) );
    }

    public static Bitmap flipHorizontal( Bitmap p_bmpSrc )
    {
        if( p_bmpSrc != null )
        {
            final Matrix matrix = new Matrix();
            matrix.postScale( -1, 1 ); // mirror across the y axis
            // createBitmap places the mapped bounds at the origin of the new bitmap, so the
            // mirrored pixels land inside it whatever this translation is.
            matrix.postTranslate( p_bmpSrc.getWidth(), p_bmpSrc.getHeight() );
            p_bmpSrc =
                    Bitmap.createBitmap( p_bmpSrc, 0, 0, p_bmpSrc.getWidth(), p_bmpSrc.getHeight(), matrix, true );
        }
        return p_bmpSrc;
    }

    public static Bitmap flipVertical( Bitmap p_bmpSrc )
    {
        if( p_bmpSrc != null )
        {
            final Matrix matrix = new Matrix();
            matrix.postScale( 1, -1 ); // mirror across the x axis
            matrix.postTranslate( p_bmpSrc.getWidth(), p_bmpSrc.getHeight() );
            p_bmpSrc =
                    Bitmap.createBitmap( p_bmpSrc, 0, 0, p_bmpSrc.getWidth(), p_bmpSrc.getHeight(), matrix, true );
        }
        return p_bmpSrc;
    }

    public static Bitmap flipBoth( Bitmap p_bmpSrc )
    {
        if( p_bmpSrc != null )
        {
            final Matrix matrix = new Matrix();
            matrix.postScale( -1, -1 ); // mirror across both axes
            matrix.postTranslate( p_bmpSrc.getWidth(), p_bmpSrc.getHeight() );
            p_bmpSrc =
                    Bitmap.createBitmap( p_bmpSrc, 0, 0, p_bmpSrc.getWidth(), p_bmpSrc.getHeight(), matrix, true );
        }
        return p_bmpSrc;
    }
    public static Bitmap applyFlip( Bitmap p_bmpSrc, int p_nFlip )
    {
        // 1 flips vertically, 2 horizontally and 3 both ways. Any other value returns the same
        // bitmap.
        switch(p_nFlip)
        {
            case 1 :
                return flipVertical( p_bmpSrc );
            case 2 :
                return flipHorizontal( p_bmpSrc );
            case 3 :
                return flipBoth( p_bmpSrc );
        }
        return p_bmpSrc;
    }

    public static void rotateImageFile( final String p_sCheminFichier, final int p_nDegre )
    {
        // Negative angles and angles over 360 still start a task, but rotateBitmap clamps them to
        // 0 or 360, so the file is not rewritten.
        if( p_nDegre != 0 && p_nDegre != 360 )
        {
            new RotateImageTask( p_sCheminFichier, p_nDegre ).runWithRetry();
        }
    }

    /**
     * Calcule la taille occupée par un texte dans un TextView.
     * @param p_view Vue qui affiche le texte
     * @param p_sTexte Texte à mesurer
     * @param p_bRetourLigne Découpage du texte selon la largeur de la vue
     * @return Taille du texte en pixels
     */
    public static Size computeTextSize( View p_view, String p_sTexte, boolean p_bRetourLigne )
    {
        Size size;
        // Views that are not TextViews, and null or empty text, give 0×0.
        if( p_view instanceof TextView && p_sTexte != null && !p_sTexte.equals( "" ) )
        {
            int nLast = p_sTexte.length() - 1;
            // The width comes from the layout params, not the measured width. WRAP_CONTENT and
            // MATCH_PARENT are negative, so they leave under 10 pixels and give 0×0.
            int nWidth = p_view.getLayoutParams().width;
            int nPaddingLeft = ((TextView)p_view).getTotalPaddingLeft();
            int nAvailable = nWidth - (((TextView)p_view).getTotalPaddingRight() + nPaddingLeft);
            if( nAvailable < 10 )
            {
                size = new Size( 0, 0 );
            }
            else
            {
                size = new Size( 0, 0 );
                TextPaint paint = ((TextView)p_view).getPaint();
                if( p_bRetourLigne )
                {
                    int nStart = 0;
                    // Each pass lays out one line starting at nStart, keeps the widest line width
                    // and adds one line height. For example, "ab cd" with room for four characters
                    // gives lines "ab " and "cd".
                    while( nStart <= nLast )
                    {
                        // Nombre maximal de caractères qui tiennent dans la largeur disponible
                        int nCount;
                        int nMax = nCount = nLast - nStart + 1;
                        // Drops characters from the end until the rest fits. nCount reaches 0 when
                        // even one character is too wide.
                        for( ; nCount > 0 && paint.measureText( p_sTexte, nStart, nStart + nCount ) > nAvailable; nCount-- ) {}
                        // Coupure sur un blanc si la fin du texte ne tient pas
                        int nBreak;
                        if( nCount < nMax )
                        {
                            // When the text did not fit, the line is cut back to just after the
                            // last whitespace in the fitting part. nBreak 0 means that part holds
                            // no whitespace.
                            for( nBreak = nCount; nBreak > 0 && !Character.isWhitespace( p_sTexte.charAt( nStart + nBreak - 1 ) ); nBreak-- ) {}
                        }
                        else
                        {
                            nBreak = nCount;
                        }
                        // Coupure sur un retour à la ligne explicite
                        int nPos = 0;
                        int nSkip;
                        // A newline inside the chosen part ends the line before it, and nSkip = 1
                        // consumes that newline.
                        while( true )
                        {
                            if( nPos >= nBreak )
                            {
                                nSkip = 0;
                                break;
                            }
                            if( p_sTexte.charAt( nStart + nPos ) == '\n' )
                            {
                                nBreak = nPos;
                                nSkip = 1;
                                break;
                            }
                            nPos++;
                        }
                        // A whitespace or newline cut replaces nCount. A word longer than the
                        // line, with no whitespace and no newline, keeps the hard cut at nCount.
                        if( nBreak >= 1 || nSkip != 0 )
                        {
                            nCount = nBreak;
                        }
                        // A line that is empty because it starts with a newline adds no height.
                        if( nCount > 0 )
                        {
                            size.m_nLargeur = Math.max( size.m_nLargeur, (int)Math.ceil( paint.measureText( p_sTexte, nStart, nStart + nCount ) ) );
                            size.m_nHauteur += ((TextView)p_view).getLineHeight();
                        }
                        nStart = nCount + nSkip + nStart;
                        // Stops when no character can be consumed, for example a first character
                        // wider than the space, so the loop cannot spin forever.
                        if( nCount + nSkip < 1 )
                        {
                            break;
                        }
                    }
                }
                else
                {
                    // Without wrapping, newlines are normalised first and each split line is
                    // measured alone, each adding one line height.
                    String[] tabLignes = StringUtils.splitLines( StringUtils.normalizeNewlines( p_sTexte ) );
                    for( int i = 0; i < tabLignes.length; i++ )
                    {
                        size.m_nLargeur = Math.max( size.m_nLargeur, (int)Math.ceil( paint.measureText( tabLignes[i] ) ) );
                        size.m_nHauteur += ((TextView)p_view).getLineHeight();
                    }
                }
            }
        }
        else
        {
            size = new Size( 0, 0 );
        }
        return size;
    }

    /**
     * Convertit une position en pixels selon le type de conversion demandé
     * @param p_nLeft Position horizontale (en px)
     * @param p_nTop Position verticale (en px)
     * @param p_Comp Champ qui contient la position
     * @param p_nTypeConversion Type de conversion
     * @return Position convertie en pixel
     */
    public static final int[] computeLocation( int p_nLeft, int p_nTop, ChampConteneur p_Comp, int p_nTypeConversion )
    {
        // The view writes its own position over the array, so the offsets are added back. A
        // control at (100, 200) with offsets (5, 7) gives (105, 207).
        int[] rPosXY = new int[]{p_nLeft, p_nTop};
        switch( p_nTypeConversion )
        {
            case 0:
            {
                // Type 0 is relative to the window and type 1 to the screen.
                p_Comp.getCompPrincipal().getLocationInWindow( rPosXY );
                rPosXY[0] += p_nLeft;
                rPosXY[1] += p_nTop;
                break;
            }
            case 1:
            {
                p_Comp.getCompPrincipal().getLocationOnScreen( rPosXY );
                rPosXY[0] += p_nLeft;
                rPosXY[1] += p_nTop;
                break;
            }
            case 3:
            {
                // Type 3 lets an image control convert the point. Any other control gives (-1,
                // -1).
                ImageControl imgCtrl = p_Comp.checkType( ImageControl.class );
                if( imgCtrl != null )
                {
                    imgCtrl.convertirPositionDansImage( rPosXY );
                }
                else
                {
                    rPosXY[0] = rPosXY[1] = -1;
                }
                break;
            }
            default:
            {
                // Type 2 and unknown types return the offsets unchanged. The debug call receives
                // whether the type was 2.
                DebugLog.debugUnless( p_nTypeConversion == 2, encodedStrings[3] );
            }
        }

        return rPosXY;
    }

    public static final Size getScreenSize()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the default display of the activity returned by ActivityRegistry.
        ActivityRegistry.getActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
        return new Size( metrics.widthPixels, metrics.heightPixels );
    }
	
	/**
	 * Renvoie une dimension système en pixels, lue par réflexion.
	 * 
	 * @return Dimension en pixels, 25 par défaut.
     */
	public static final int getSystemDimensionPixelSize()
	{
		try
		{
			// The class and field names come from entries 0 and 2 of the string table. The static
			// int field is used as a system dimension resource id. Any failure logs entry 1 and
			// falls through to the default.
			Class<?> c = Class.forName(encodedStrings[0]);
			Field f = c.getField(encodedStrings[2]);
			if(f != null)
			{
				f.setAccessible(true);
				return Resources.getSystem().getDimensionPixelSize(f.getInt(null));
			}
		}
		catch(Exception e)
		{
			DebugLog.debug(encodedStrings[1]);
		}
		
		// Valeur si on ne trouve pas.
		return 25;
	}
	
	/*
	 * Chaines cryptees
	 */
    private static String[] encodedStrings =
    {
        xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars("")),
		xorDecode(stringToChars(""))
    };

    /**
	 * Décode un tableau de caractère encodé.
	 * 
	 * @param p_Chars tableau de caractères encodée.
	 * @return String décodé.
	 */
	private static String xorDecode(char[] p_Chars)
	{
		int nNbrChar = p_Chars.length;
		// Runs for each table entry while the class loads. Each character is XORed with a key
		// chosen by its index modulo 5, with index 4 keeping 0x14. The array passed in is
		// overwritten in place.
		for(int nBcl=0;nNbrChar>nBcl;nBcl++)
		{
			int nKey = 0x14;
			switch(nBcl % 5)
			{
				case 0 :
				{
					nKey = 0x24;
					break;
				}
				case 1 :
				{
					nKey = 0x27;
					break;
				}
				case 2 :
				{
					nKey = 0x56;
					break;
				}
				case 3 :
				{
					nKey = 0x60;
					break;
				}
			}
			p_Chars[nBcl] = (char) (p_Chars[nBcl] ^ nKey);
		}
		return new String(p_Chars).intern();
	}
    /**
	 * Décode une chaine de caractère.
	 * 
	 * @param p_sString Chaine a décoder.
	 * @return char[] Chaine décodée.
	 */
	private static char[] stringToChars(String p_sString)
	{
		char[] tabRet = p_sString.toCharArray();
		// Only one-character inputs get this extra XOR with 0x14 before xorDecode runs its own
		// pass.
		if(tabRet.length == 1)
		{
			tabRet[0] = (char) (tabRet[0] ^ 0x14);
		}
		return tabRet;
	}
}

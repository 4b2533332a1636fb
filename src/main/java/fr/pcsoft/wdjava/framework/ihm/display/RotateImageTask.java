/*
 * Rotates an image file in place: performAction decodes the file into a bitmap, rotates it with
 * ScreenUtils.rotateBitmap, saves the new bitmap back to the same path at quality 100 and frees
 * both bitmaps. The class extends RetryableAction, and ScreenUtils.rotateImageFile starts it
 * through runWithRetry. The constructor only stores the path and angle. The save call and the
 * error log take their string arguments from a table decoded once when the class loads.
 */
package fr.pcsoft.wdjava.framework.ihm.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.framework.exception.WDException2;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.image.bitmap.BitmapImage;
import fr.pcsoft.wdjava.framework.util.RetryableAction;

final class RotateImageTask extends RetryableAction
{
    final String filePath;
    final int degrees;

    RotateImageTask( String p_sCheminFichier, int p_nDegre )
    {
        super();
        filePath = p_sCheminFichier;
        degrees = p_nDegre;
    }

    @Override protected void performAction()
    {
        Bitmap imgOrigin = BitmapFactory.decodeFile( filePath );
        // A file that cannot be decoded gives null, and the task then does nothing.
        if( imgOrigin != null )
        {
            Bitmap imgRotate = ScreenUtils.rotateBitmap( imgOrigin, degrees );
            try
            {
                // rotateBitmap hands back its own input when the angle clamps to 0 or 360, so no
                // write happens in that case.
                if( imgRotate != imgOrigin )
                {
                    BitmapImage bmpImg = new BitmapImage( imgRotate );
                    try
                    {
                        bmpImg.save( filePath, 100, 0, encodedStrings[1] );
                    }
                    catch( WDException2 e )
                    {
                        // A failed save is only logged, and the file keeps its old content.
                        DebugLog.logException( encodedStrings[0], e );
                    }
                }
            }
            finally
            {
                // Both bitmaps are recycled even if saving throws, so neither must be used after
                // this task.
                if( imgOrigin != null )
                {
                    imgOrigin.recycle();
                }
                if( imgRotate != null )
                {
                    imgRotate.recycle();
                }
            }
        }
    }

    private static String[] encodedStrings =
    {
        xorDecode(stringToChars("")),
		xorDecode(stringToChars(""))
    };


	/**
	 * Décode un tableau de caractère encodé.
	 *
	 * @param p_Chars tableau de caractères encodée.
	 * @return String décodé.
	 */
	private static String xorDecode( char[] p_Chars )
	{
		int nNbrChar = p_Chars.length;
		// Each character is XORed with a key chosen by its index modulo 5, so the key pattern
		// repeats every five characters. The array passed in is overwritten in place.
		for( int i = 0; nNbrChar > i; i++ )
		{
			char c = p_Chars[i];
			int nKey = 0x14;
			switch( i % 5 )
			{
				case 0:
					nKey = 0x2A;
					break;
				case 1:
					nKey = 0x64;
					break;
				case 2:
					nKey = 0x10;
					break;
				case 3:
					nKey = 0x04;
					break;
				default:
					nKey = 0x74;
					break;
			}
			c = (char) (c ^ nKey);
			p_Chars[i] = c;
		}
		// The result is interned, so equal decoded strings share one instance.
		return new String( p_Chars ).intern();
	}


	/**
	 * Décode une chaine de caractère.
	 *
	 * @param p_sString Chaine a décoder.
	 * @return char[] Chaine décodée.
	 */
	private static char[] stringToChars(String p_sString)
	{
		char tabRet[] = p_sString.toCharArray();
		// Only a one-character input gets this extra XOR before xorDecode runs its own pass.
		if(tabRet.length == 1)
		{
			tabRet[0] = (char) (tabRet[0] ^ 0x74);
		}
		return tabRet;
	}
}

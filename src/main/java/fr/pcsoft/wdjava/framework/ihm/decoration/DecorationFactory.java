package fr.pcsoft.wdjava.framework.ihm.decoration;

import fr.pcsoft.wdjava.framework.debug.Assertion;

/**
 * Factory class responsible for creating different types of decorations for UI
 * elements.
 */
public class DecorationFactory {
	private static String errorPrefix=decryptString(toKeyChars(""));

	/**
	 * Creates a basic decoration with specified stroke and fill colors with
	 * default settings
	 *
	 * @param nTypeDeco
	 *            Decoration type
	 * @param nColorStroke
	 *            Color for decoration outline
	 * @param nColorBrush
	 *            Color for decoration fill
	 * @return A new Decoration instance configured with the given parameters
	 */
	public static final Decoration createDecoration(int nTypeDeco, int nColorStroke, int nColorBrush) {
		return createDecorationWithParams(nTypeDeco, nColorStroke, nColorBrush, 0, 0);
	}

	/**
	 * Creates a decoration with specified parameters including rounded corner
	 * radii
	 *
	 * @param nTypeDeco
	 *            Decoration type
	 * @param nColorStroke
	 *            Color for decoration outline
	 * @param nColorBrush
	 *            Color for decoration fill
	 * @param rx
	 *            Horizontal radius for rounded corners
	 * @param ry
	 *            Vertical radius for rounded corners
	 * @return A new Decoration instance configured with the given parameters
	 */
	public static final Decoration createDecorationWithParams(int nTypeDeco, int nColorStroke, int nColorBrush, int rx, int ry) {
		BaseDecoration cDeco = null;
		switch (nTypeDeco) {
			case 1: {
				cDeco = new FillDecoration(nColorBrush);
			}
			break;

			default: {
				Assertion.fail(errorPrefix+nTypeDeco);
			}
			// unknown types fall back to a rectangular border
			case 2: {
				cDeco = new RectBorderDecoration(nColorStroke, nColorBrush);
			}
			break;

			case 23: {
				cDeco = new RoundedDecoration(nColorStroke, nColorBrush, rx, ry);
			}
			break;

			case 27: {
				cDeco = new RoundedDecoration(nColorStroke, nColorBrush, rx, ry, true);
			}
			break;
		}
		return cDeco;
	}
	
	private static String decryptString(char[] k) {
	  for(int i=0,m=k.length;m>i;i++){
	    char c=k[i];
	    int key;
	    switch(i%5) {
	     case 0:
		      key=0x10;
		      break;
	     case 1:
		      key=0x1a;
		      break;
	     case 2:
		      key=0x48;
		      break;
	     case 3:
		      key=0x1a;
		      break;
	     default:
		      key=0x06;
		      break;
	    }
	    k[i]=(char)(key^c);
	  }
	  return new String(k).intern();
	}
	
	private static char[] toKeyChars(String k) {
	  char[] chars=k.toCharArray();
	  if(chars.length == 1) {
	    chars[0]^=0x06;
	  }
	  return chars;
	}
}

/*
 * Supplies a fixed table of key/value message pairs to Java's ResourceBundle machinery for the
 * French locale, which ResourceBundle.getBundle selects through the _fr suffix on the bundle
 * family's base name. Each key, and nearly every value, is built during class initialization by
 * passing a string literal through prepareChars and then decodeChars. decodeChars XORs each
 * character in place with a mask taken from a five-step cycle indexed by position, then returns
 * the result as an interned String. The finished pairs sit in the static resourceTable array,
 * built once when the class is first initialized. getContents hands that same array to
 * ListResourceBundle, which reads it when a lookup first needs it. Since all decoding runs inside
 * the static initializer, any exception thrown there surfaces as an ExceptionInInitializerError
 * when the class loads, not as a missing key at lookup time.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * Traductions en Français.<br>
 */
public class WDResProp_fr extends ListResourceBundle {
	
	// Décodage XOR des chaînes (clé cyclique sur 5 caractères)
	private static String decodeChars(char[] tabRes){int i=0;int tailleInitiale=tabRes.length;while(i< tailleInitiale){char tabXor=tabRes[i];int nTmpXor=(i % 5);int nMaskXor=nTmpXor==0?36:(nTmpXor==1?75:(nTmpXor==2?95:(nTmpXor==3?103:47)));tabRes[i]=(char)(tabXor ^ nMaskXor);i++;}return new String(tabRes).intern();}
	/**
	 * Turns the literal into a char array that decodeChars is free to overwrite. toCharArray
	 * always returns a new array, so the in-place XOR pass never alters the literal itself. A
	 * one-character input gets an extra XOR with 47 before decoding, while every other length,
	 * zero included, passes through unchanged. decodeChars then XORs index 0 with 36, so a lone
	 * character ends up XORed with 47 ^ 36 = 11 overall, whereas the first character of a longer
	 * string is XORed with 36 alone. A null argument would throw NullPointerException from
	 * toCharArray.
	 */
	private static char[] prepareChars(String nomRes){char[] tabRes=nomRes.toCharArray();if(tabRes.length == 1){tabRes[0]=(char) (tabRes[0] ^ 47);}return tabRes;}
	
	/**
	 * Each row is a two-element {key, value} pair, the shape ListResourceBundle expects: the key
	 * must be a String and neither element may be null. Rows are evaluated top to bottom during
	 * static initialization, and each element goes through prepareChars and then decodeChars.
	 * Inside decodeChars, the character at position i is XORed with the mask chosen by i % 5; for
	 * example, index 7 gives 7 % 5 = 2 and mask 95, and index 10 wraps back to 0 and mask 36. Two
	 * rows near the end use a bare "" literal as their value, so those values skip both helpers.
	 * Decoded strings are interned, so identical decoded texts share one instance. The array is
	 * package-visible and its rows can be reassigned from within the package.
	 */
	static final Object[][] resourceTable = {

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
				decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },

		{ decodeChars(prepareChars("")),
			decodeChars(prepareChars("")) },
	{ decodeChars(prepareChars("")),
			""},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			""},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	{ decodeChars(prepareChars("")),
			decodeChars(prepareChars(""))},
	};

	/**
	 * Méthode retournant le pointeur sur la liste des ressources associée à la
	 * locale caractérisée.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy, so every call yields the same
		// instance. ListResourceBundle reads these pairs into its own lookup structure when it
		// first needs them. When a requested key is absent here, getObject falls back to the
		// parent bundle that getBundle linked for the same base name. If no bundle in that chain
		// holds the key, getObject throws MissingResourceException.
		return resourceTable;
	}

}

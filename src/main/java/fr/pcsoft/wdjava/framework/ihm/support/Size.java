/*
 * Holds a width and a height as two public int fields and renders them as text, joined by a
 * separator string that is built once at class load.
 */
package fr.pcsoft.wdjava.framework.ihm.support;

public class Size
{
	private static final String	g_separator	= decodeChars(toCharsXor(""));

	public Size(int largeur, int hauteur)
	{
		m_nLargeur = largeur;
		m_nHauteur = hauteur;
	}

	/**
	 * Returns the characters of the input; only a one-character input has that character XORed
	 * with a fixed mask before decodeChars runs.
	 */
	private static char[] toCharsXor(String in)
	{
		char[] out = in.toCharArray();
		if (out.length == 1)
		{
			out[0] ^= 0x6c;
		}
		return out;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo 5, then returns the
	 * interned string.
	 */
	private static String decodeChars(char[] arr)
	{
		int count = arr.length;
		for (int i = 0; count > i; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 46;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 108;
					break;
			}
			arr[i] = (char) (arr[i] ^ key);
		}
		String s = new String(arr);
		return s.intern();
	}

	public int getLargeur()
	{
		return m_nLargeur;
	}

	public int getHauteur()
	{
		return m_nHauteur;
	}

	@Override
	public String toString()
	{
		// Width comes first, then the separator, then height. The fields are public, so the text
		// reflects any direct writes to them.
		return m_nLargeur + g_separator + m_nHauteur;
	}

	public int m_nLargeur	= 0;
	public int m_nHauteur	= 0;
}

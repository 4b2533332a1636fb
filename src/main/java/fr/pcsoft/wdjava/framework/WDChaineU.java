package fr.pcsoft.wdjava.framework;

import java.io.InputStream;

/**
 * Classe de stockage d'une information de type "Unicode".
 */
public class WDChaineU extends WDChaine
{
	public final static String	CHARSET_UNICODE;
	// xor de chaque char avec une cle

	static
	{
		CHARSET_UNICODE = xorDecode(toXorChars(""));
	}

	/**
	 * Constructeur vide.
	 */
	public WDChaineU()
	{
		super();
	}

	/**
     * @wlpackage
     */
	public WDChaineU(char c)
	{
		super(c);
	}

	/**
     * @wlpackage
     */
	public WDChaineU(double d)
    {
        super(d);
    }

	/**
     * @wlpackage
     */
	public WDChaineU(int i)
	{
		super(i);
	}

	/**
     * @wlpackage
     */
	public WDChaineU(long l)
	{
		super(l);
	}

	/**
     * @wlpackage
     */
	public WDChaineU(WDObjet p_oWDObjet)
    {
        super(p_oWDObjet);
    }
	
	/**
     * @wlpackage
     */
	public WDChaineU(InputStream p_is)
    {
        super(p_is);
    }

	/**
     * @wlpackage
     */
	public WDChaineU(String p_sValeur)
	{
		super(p_sValeur);
	}

	/**
     * @wlpackage
     */
	public WDChaineU(boolean p_bValeur)
	{
		super(p_bValeur);
	}

	/**
     * @wlpackage
     */
	public WDChaineU(byte[] p_baValeur)
	{
		super(p_baValeur);
	}

	// Applique un xor cyclique sur cinq cles a chaque caractere
	private static String xorDecode(char[] tabChars)
	{
		final int iLength = tabChars.length;
		int iChar;
		for (int i = 0; iLength > i; i++)
		{
			iChar = tabChars[i];
			switch (i % 5)
			{
				case 0:
					iChar = iChar ^ 'X';
					break;
				case 1:
					iChar = iChar ^ 'O';
					break;
				case 2:
					iChar = iChar ^ 0x16;
					break;
				case 3:
					iChar = iChar ^ 'k';
					break;
				default:
					iChar = iChar ^ '(';
					break;
			}
			tabChars[i] = (char)iChar;
		}
		return new String(tabChars).intern();
	}

	// Convertit la chaine en tableau; un tableau de moins de deux caracteres voit son premier caractere xore
	private static char[] toXorChars(String p_sChaine)
	{
		final char[] result = p_sChaine.toCharArray();
		if (result.length == 1)
			result[0] = (char)(result[0] ^ 0x28);
		return result;
	}

	/**
     * @wlpackage
     */
	@Override
    protected WDChaine creerWDChaineFromBuffer(byte[] p_baValeur)
	{
		return new WDChaineU(p_baValeur);
	}

	/**
     * @wlpackage
     */
	@Override
    protected WDChaine creerWDChaineFromString(String p_sValeur)
	{
		return new WDChaineU(p_sValeur);
	}

	/**
	 * @see fr.pcsoft.wdjava.framework.WDChaine#getCharset()
     * @wlpackage
	 */
	@Override
	public String getCharset()
	{
		return CHARSET_UNICODE;
	}

	/**
     * @see fr.pcsoft.wdjava.framework.WDChaine#getTypeVar()
     * @wlpackage
	 */
	@Override
	public int getTypeVar()
	{
	    return 16;
	}
   
}

/*
 * Static table from EWDPropriete ordinals to the indices 1 to 6. The array is sized to the whole
 * enum, so every other property stays at 0.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class PropertyIndexMap
{
	static final int[] indexPropriete = new int[EWDPropriete.values().length];

	static
	{
		try
		{
			// Each entry has its own try, so a constant missing from the enum at run time
			// (NoSuchFieldError) skips only that entry. For example, PROP_X gets 1 and
			// PROP_HAUTEUR gets 6.
			indexPropriete[EWDPropriete.PROP_X.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			indexPropriete[EWDPropriete.PROP_COLONNE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			indexPropriete[EWDPropriete.PROP_Y.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			indexPropriete[EWDPropriete.PROP_LIGNE.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			indexPropriete[EWDPropriete.PROP_LARGEUR.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}

		try
		{
			indexPropriete[EWDPropriete.PROP_HAUTEUR.ordinal()] = 6;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}

/*
 * Maps an integer type code to a new, empty WLangage value object; every call returns a fresh
 * instance and never a shared one.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.BinaryMemo;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;

/**
 * Allocation d'une variable WLangage vide à partir du code de son type (cf WDObjet.getTypeVar()).
 */
public class WDAllocateur
{
	public static WDObjet creerObjet(int type)
	{
		// Several codes share a class: 4 and 8 both give WDEntier, 5 and 9 give WDEntier8, and the
		// six codes 17, 19, 21, 22, 23 and 81 give WDChaineA.
		switch (type)
		{
			case 1:
				return new WDBooleen();
			case 4:
			case 8:
				return new WDEntier();
			case 5:
			case 9:
				return new WDEntier8();
			case 10:
				return new WDMonetaire();
			case 12:
				return new WDReel(0.0);
			case 16:
				return new WDChaineU();
			case 17:
			case 19:
			case 21:
			case 22:
			case 23:
			case 81:
				return new WDChaineA();
			case 24:
				return new WDDate();
			case 25:
				return new WDHeure();
			case 26:
				// The date-time value is seeded with a new, empty WDDate.
				return new WDDateHeure(new WDDate());
			case 27:
				return new WDDuree();
			case 28:
				return new WDChaine();
			case 30:
				return new BinaryMemo();
			default:
				// A code with no case fails at once with IllegalArgumentException whose message is
				// the code itself; for example, 2 gives the message "2".
				throw new IllegalArgumentException(String.valueOf(type));
		}
	}
}

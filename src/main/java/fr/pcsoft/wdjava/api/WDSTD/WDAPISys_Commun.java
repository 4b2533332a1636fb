package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.display.ScreenUtils;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

public class WDAPISys_Commun
{

	/**
	 * Signature de la fonction native sysVersionWindows.
	 */
	public static WDChaine sysVersionWindows()
	{
		return new WDChaine( WDProjet.getInstance().getVersionOS());
	}

	/**
	 * Signature de la fonction native sysXRes.
	 */
	public static WDEntier sysXRes()
	{
		return new WDEntier(ScreenUtils.getScreenSize().getLargeur());
	}

	/**
	 * Signature de la fonction native sysYRes.
	 */
	public static WDEntier sysYRes()
	{
		return new WDEntier(ScreenUtils.getScreenSize().getHauteur());
	}

}

/*
 * Runs the predefined system actions passed on by WDActionPredefinie.executeActionPredefinie.
 * OUTPUT_LOG writes its first parameter as text, and TOGGLE_ORIENTATION flips the screen
 * orientation of the current activity.
 */
package fr.pcsoft.wdjava.framework.ihm.action;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.display.ScreenUtils;
import fr.pcsoft.wdjava.framework.output.OutputWriter;

public class SystemActionPredefinie extends WDActionPredefinie
{


	/* 
	 * Exécute les actions système prédéfinies ; renvoie false si l'action n'est pas gérée.
	 */
	public static boolean executeSystemAction(int nTypeAction,WDObjet[] aParam)
	{
		boolean bOK = true;
		switch (nTypeAction)
		{
			case OUTPUT_LOG:
				checkParameterCount(1, aParam);
				OutputWriter.write(aParam[0].getString());
				break;

			case TOGGLE_ORIENTATION:
				ScreenUtils.toggleOrientation(ActivityRegistry.getActivity());
				break;

			// Any code not matched above returns false and has no side effect.
			default :
				bOK = false;
				break;

		}
		return bOK;
	}
}

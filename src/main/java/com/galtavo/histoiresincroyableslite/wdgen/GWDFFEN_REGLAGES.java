/*
 * Sets up the settings window: the framework calls initialiserObjet to apply its name, colours and
 * size, and the nested activity class hands Android that same window instance from the project.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * Fenêtre : FEN_REGLAGES
 */
public class GWDFFEN_REGLAGES extends WDFenetre
{
	/**
	 * Constructeur par défaut.
	 */
	public GWDFFEN_REGLAGES()
	{
		super();
	}

	/**
	 * Initialisation de la fenêtre.
	 */
	@Override
	public void initialiserObjet()
	{
		// Nothing in the window is a control, since creerChamps is empty, so only these window
		// properties are set here.
		setNom("FEN_REGLAGES");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(1644825);
		setPositionInitiale(0, 0);
		// The initial size is 320 by 483, but isMaximisee returns true, so the window is shown
		// maximised.
		setTailleInitiale(320, 483);
		setTitre("");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setGFI(true);
		setImageFond("", 4, 0, 1);
		// activerEcoute is overridden below with an empty body, so this call registers nothing.
		activerEcoute();
	}

	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return false;
	}

	@Override
	protected boolean isAvecActionBar()
	{
		return false;
	}

	@Override
	public void activerEcoute()
	{
	}

	@Override
	protected void creerChamps()
	{
	}

	/**
	 * The Android activity shows the window held by the project in mWD_FEN_REGLAGES, so each
	 * activity for this screen uses that one shared window object.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_REGLAGES;
		}
	}
}

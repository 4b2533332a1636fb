/*
 * Walks a data file record by record for a POUR TOUT loop. pourTout creates the walk and pushes it
 * on the thread's context. Through HFFacade, testParcours reads the first (or last) record on its
 * first call and the next (or previous) one afterwards. finParcours pops and releases the walk,
 * after which testParcours returns false.
 */
package fr.pcsoft.wdjava.framework.pourtout.fichier;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.HFFacade;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Parcours POUR TOUT d'un fichier de données, selon une rubrique (la rubrique en cours si aucune n'est donnée) :
 * chaque appel de testParcours lit l'enregistrement suivant.
 */
public class WDParcoursFichier implements IWDParcours
{
	private WDObjet fichier;
	private WDObjet rubrique;
	private final boolean croissant;
	private boolean commence = false;

	private WDParcoursFichier(WDObjet p_fichier, WDObjet p_rubrique, boolean p_bCroissant)
	{
		this.fichier = p_fichier;
		this.rubrique = p_rubrique;
		this.croissant = p_bCroissant;
	}

	/**
	 * Commence le parcours du fichier : dans l'ordre croissant de la rubrique, ou décroissant.
	 */
	public static IWDParcours pourTout(WDObjet p_fichier, WDObjet p_rubrique, boolean p_bCroissant)
	{
		WDParcoursFichier parcours = new WDParcoursFichier(p_fichier, p_rubrique, p_bCroissant);
		WDAppelContexte.getContexte().empileParcours(parcours);
		return parcours;
	}

	/**
	 * Lit le premier enregistrement du parcours, puis le suivant à chaque appel.
	 * 
	 * @return true si un enregistrement a été lu, false à la fin du parcours
	 */
	public boolean testParcours()
	{
		if (fichier == null)
		{
			return false;
		}
		final boolean bLu;
		// The commence flag picks between the first read and the following ones, so a walk cannot
		// be restarted.
		if (!commence)
		{
			commence = true;
			bLu = croissant ? HFFacade.readRecordsFirst(fichier, rubrique, false, 0L) : HFFacade.readRecordsLast(fichier,
					rubrique, false, 0L);
		}
		else
		{
			bLu = croissant ? HFFacade.readNext(fichier, rubrique, false, 0L) : HFFacade.readPrevious(fichier,
					rubrique, false, 0L);
		}
		// A record counts only if the read succeeded, the record was found and the file is not
		// past its end.
		return bLu && HFFacade.isFound(fichier) && !HFFacade.isAtEnd(fichier);
	}

	/**
	 * Termine le parcours : il est retiré du contexte et ne lit plus d'enregistrement.
	 */
	public void finParcours()
	{
		final WDContexte contexte = WDAppelContexte.getContexte();
		// The walk is popped only when it is on top, so ending it out of order leaves the context
		// stack untouched; it is released either way.
		if (contexte.getLastParcours() == this)
		{
			contexte.depileParcours();
		}
		release();
	}

	public void release()
	{
		fichier = null;
		rubrique = null;
	}
}

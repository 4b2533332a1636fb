/*
 * Gives WL code the H functions on data files. Each function opens an execution context named
 * after itself with ComponentRegistry.execute and does its work through HFFacade. It wraps the
 * result as a WL value: a WDBooleen for success, or a number for counts. finExecFoncWL sits in
 * finally, so the context is closed even when HFFacade throws, and the next H call starts from a
 * clean state. The name passed to execute is the function name that hErreurInfo later reports.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.hyperfile.HFFacade;
import fr.pcsoft.wdjava.framework.hyperfile.SessionContext;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.state.ComponentRegistry;

/**
 * Bibliothèque native des fonctions H (accès aux fichiers de données, à leurs rubriques et aux connexions).
 */
public class WDAPIHF
{
	/**
	 * Renvoie le fichier de données (ou la requête) du nom indiqué, en minuscules sans accents.
	 */
	public static HFDataSource getFichierSansCasseNiAccent(String p_nom)
	{
		// The name is passed to HFFacade unchanged; this method does no lowercasing.
		return HFFacade.openSource(p_nom);
	}

	/**
	 * Désigne une rubrique par son nom : elle est cherchée dans le fichier en cours par la fonction qui la reçoit.
	 */
	public static WDObjet getRubriqueSansCasseNiAccent(String p_nom)
	{
		// No lookup happens here: the name travels as a plain WDChaine, and the receiving function
		// resolves it against its file.
		return new WDChaine(p_nom);
	}

	public static WDObjet hOuvreConnexion(WDObjet p_connexion)
	{
		WDContexte contexte = ComponentRegistry.execute("hOuvreConnexion", false, true);
		try
		{
			return new WDBooleen(HFFacade.connect(p_connexion));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hChangeConnexion(WDObjet p_fichier, WDObjet p_connexion)
	{
		WDContexte contexte = ComponentRegistry.execute("hChangeConnexion", false, true);
		try
		{
			return new WDBooleen(HFFacade.changeConnection(p_fichier, p_connexion));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hCreationSiInexistant(WDObjet p_fichier)
	{
		WDContexte contexte = ComponentRegistry.execute("hCreationSiInexistant", false, true);
		try
		{
			// The optional arguments are filled with empty strings and 0, so only the file itself
			// is given.
			return new WDBooleen(HFFacade.createIfMissing(p_fichier, "", "", "", 0));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hNbEnr(WDObjet p_fichier)
	{
		WDContexte contexte = ComponentRegistry.execute("hNbEnr", false, true);
		try
		{
			// The count comes back as a WDEntier8, not a boolean, so callers get the number of
			// records directly.
			return new WDEntier8(HFFacade.countRecords(p_fichier, 0));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hLitRecherchePremier(WDObjet p_fichier, WDObjet p_rubrique, WDObjet p_valeur)
	{
		// The shorter form searches with no options (0L).
		return hLitRecherchePremier(p_fichier, p_rubrique, p_valeur, 0L);
	}

	public static WDObjet hLitRecherchePremier(WDObjet p_fichier, WDObjet p_rubrique, WDObjet p_valeur, long p_options)
	{
		WDContexte contexte = ComponentRegistry.execute("hLitRecherchePremier", false, true);
		try
		{
			return new WDBooleen(HFFacade.readSeekFirst(p_fichier, p_rubrique, p_valeur, false, p_options));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hAjoute(WDObjet p_fichier)
	{
		WDContexte contexte = ComponentRegistry.execute("hAjoute", false, true);
		try
		{
			return new WDBooleen(HFFacade.add(p_fichier, 0L));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hModifie(WDObjet p_fichier)
	{
		WDContexte contexte = ComponentRegistry.execute("hModifie", false, true);
		try
		{
			return new WDBooleen(HFFacade.modify(p_fichier, 0L, 0L));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hSupprime(WDObjet p_fichier)
	{
		WDContexte contexte = ComponentRegistry.execute("hSupprime", false, true);
		try
		{
			return new WDBooleen(HFFacade.delete(p_fichier, 0L));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hRaz(WDObjet p_fichier)
	{
		WDContexte contexte = ComponentRegistry.execute("hRaz", false, true);
		try
		{
			// The empty WDChaine gives hRaz no list of items, unlike the other calls here.
			return new WDBooleen(HFFacade.raz(p_fichier, new WDChaine("")));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	public static WDObjet hTrouve(WDObjet p_fichier)
	{
		WDContexte contexte = ComponentRegistry.execute("hTrouve", false, true);
		try
		{
			return new WDBooleen(HFFacade.isFound(p_fichier));
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/**
	 * Renvoie une information sur la dernière erreur H.F. ; la fonction ne change pas la fonction en cours, dont le
	 * nom fait partie de l'information.
	 */
	public static WDObjet hErreurInfo(int p_nInfo)
	{
		// No execution context is opened, so the error recorded by the previous H call is still
		// the one read.
		return new WDChaine(SessionContext.getCurrentInstance().getErrorDetail(p_nInfo));
	}
}

/*
 * Resolves a name given at run time to a field, window or global variable, and caches results that
 * are ChampListeHost objects. get builds a key from the current window name and the lowercased
 * name, tries the cache, then searches. notifFermetureFenetre must be called when a window closes,
 * to drop entries that would still point at its objects.
 */
package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.ihm.WDAbstractFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Indirection : accès à un objet (champ, fenêtre, variable globale) à partir de son nom.
 */
public class WDIndirection
{
	/**
	 * Champs et fenêtres déjà trouvés, par fenêtre en cours et par nom
	 */
	private static final HashMap<String, WDObjet> objetsTrouves = new HashMap<String, WDObjet>();

	/**
	 * Retourne l'objet de nom précisé ("CHAMP", "FENETRE", "FENETRE.CHAMP", variable globale), null s'il n'existe pas
	 * <br>Le nom est cherché dans la fenêtre en cours, puis parmi les fenêtres et les variables globales du projet.
	 */
	public static WDObjet get(String nom, int mode)
	{
		FenetreNavigable fenetreEnCours = WDAppelContexte.getContexte().getFenetreEnCours();
		// In window FEN_Saisie, "Nom" gives the key "FEN_Saisie.nom"; with no current window the
		// key is ".nom".
		String cle = (fenetreEnCours != null ? fenetreEnCours.getNomFenetre() : "") + "." + nom.toLowerCase();
		WDObjet objet = objetsTrouves.get(cle);
		if(objet == null)
		{
			objet = chercher(nom, fenetreEnCours);
			// Seuls les champs et les fenêtres sont mémorisés : une variable globale peut être réaffectée
			if(objet instanceof ChampListeHost)
			{
				objetsTrouves.put(cle, objet);
			}
		}
		return objet;
	}

	private static WDObjet chercher(String nom, FenetreNavigable fenetreEnCours)
	{
		// A dotted name is split at its first dot: the left part is resolved recursively and the
		// rest, further dots included, is passed to that object's getFils. A name starting with a
		// dot is not split.
		int point = nom.indexOf('.');
		if(point > 0)
		{
			WDObjet parent = chercher(nom.substring(0, point), fenetreEnCours);
			return parent instanceof ChampListeHost ? ((ChampListeHost) parent).getFils(nom.substring(point + 1)) : null;
		}
		WDObjet objet = null;
		// Lookup order for a plain name: a child of the current window, then that window's global
		// variable, then any project window (open or not), then the project's global variable.
		if(fenetreEnCours != null)
		{
			objet = ((ChampListeHost) fenetreEnCours).getFils(nom);
			if(objet == null)
			{
				objet = ((WDAbstractFenetre) fenetreEnCours).chercherVariableGlobale(nom);
			}
		}
		if(objet == null)
		{
			objet = WDProjet.getInstance().getFenetre(nom, true);
		}
		if(objet == null)
		{
			objet = WDProjet.getInstance().chercherVariableGlobale(nom);
		}
		return objet;
	}

	/**
	 * Fermeture d'une fenêtre : les objets trouvés depuis elle ou lui appartenant ne sont plus valides
	 */
	public static void notifFermetureFenetre(WDFenetre fenetre)
	{
		String prefixe = fenetre.getNomFenetre() + ".";
		// An explicit iterator lets entries be removed during the loop without a
		// ConcurrentModificationException.
		Iterator<String> it = objetsTrouves.keySet().iterator();
		while(it.hasNext())
		{
			String cle = it.next();
			WDObjet objet = objetsTrouves.get(cle);
			// An entry goes if it was found while the closing window was current, or if the object
			// belongs to that window.
			if(cle.startsWith(prefixe) || (objet instanceof ChampListeHost && ((ChampListeHost) objet).getFenetreMere() == fenetre))
			{
				it.remove();
			}
		}
	}
}

/*
 * Holds a repeated area: each row keeps one value and one optional visibility per attribute, and a
 * row is shown by copying those into the shared fields. Fields are registered with ajouterChamp,
 * then creerAttributAuto makes one attribute per field in that order. Rows should be added only
 * after that, since a row sizes its arrays from the attribute count at creation. Access through
 * get and AttributZR writes back into the row and asks the subclass to redraw, while afficherLigne
 * runs the display handler with the current row temporarily set and redraws held back.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.zr.AbstractModeleZR;

import java.util.ArrayList;

/**
 * Zone répétée : des lignes dont les attributs alimentent, ligne par ligne, les champs de la zone.
 * <br>Chaque champ ajouté à la zone reçoit un attribut (cf creerAttributAuto) ; une ligne garde la valeur de chaque
 * attribut et la visibilité de chaque champ. La valeur de la zone est l'indice (à partir de 1) de la ligne en
 * cours, 0 si aucune.
 */
public abstract class WDAbstractZoneRepetee extends ChampAvecConteneur implements ObjetParent
{
	/**
	 * Type du PCode d'affichage d'une ligne
	 */
	protected static final int PCODE_AFFICHAGE_LIGNE = 19;

	/**
	 * Lignes de la zone
	 */
	protected AbstractModeleZR modeleZR = null;

	/**
	 * Champs de la zone dans l'ordre de leur ajout, et leurs noms
	 */
	protected ArrayList<WDAbstractChamp> champs = new ArrayList<WDAbstractChamp>();
	/**
	 * Names are stored lower-cased at the same index as their field in champs, so name lookups
	 * ignore case; a duplicate name resolves to the first field added with it.
	 */
	protected ArrayList<String> nomsChamps = new ArrayList<String>();

	/**
	 * Attributs des lignes : le champ de chaque attribut et sa visibilité initiale
	 */
	protected ArrayList<WDAbstractChamp> attributs = new ArrayList<WDAbstractChamp>();
	/**
	 * Parallel to attributs: entry i is the visibility field i had when creerAttributAuto ran,
	 * used when a row has no visibility of its own.
	 */
	private ArrayList<Boolean> visiblesInitiaux = new ArrayList<Boolean>();

	/**
	 * 1-based current row, 0 when none; afficherLigne changes it only while the display handler
	 * runs.
	 */
	protected int ligneEnCours = 0;
	private boolean ecouteAffichageLigne = false;
	/**
	 * True only while the display handler runs, so attribute writes made by it do not trigger a
	 * redraw in the middle of drawing.
	 */
	private boolean affichageLigneEnCours = false;

	/**
	 * Ligne d'une zone répétée : la valeur de chaque attribut et la visibilité de chaque champ (null : celle du champ)
	 */
	public class WDItemZR extends WDObjet
	{
		final WDObjet[] valeurs;
		final Boolean[] visibles;

		WDItemZR(WDObjet[] valeurs)
		{
			// Arrays are sized from the attributes that exist now, so a row created before
			// creerAttributAuto has no slots. Example: with 3 attributes and 2 given values, slots
			// 0 and 1 come from the values and slot 2 from the field's initial value.
			this.valeurs = new WDObjet[attributs.size()];
			this.visibles = new Boolean[attributs.size()];
			for(int i = 0; i < this.valeurs.length; i++)
			{
				// Values are cloned so later changes to the caller's objects do not alter the row;
				// visibles stays all null, meaning each field keeps its initial visibility.
				this.valeurs[i] = i < valeurs.length ? valeurs[i].getValeur().getClone() : attributs.get(i).getValeurInitiale();
			}
		}

		/**
		 * Style propre à la ligne : aucun, la ligne prend le style des lignes paires ou impaires
		 */
		public Object getInfoStyle(int type)
		{
			return null;
		}

		/**
		 * Champ de la zone pour cette ligne
		 */
		@Override
		public WDObjet get(String nom)
		{
			// Unknown names, and fields without an attribute, fall through to the generic lookup;
			// otherwise each call returns a new view onto this row's slot.
			int indice = indiceAttribut(nom);
			if(indice < 0)
			{
				return super.get(nom);
			}
			return new AttributZR(this, indice);
		}
	}

	/**
	 * Champ d'une zone répétée pour une ligne : sa valeur et sa visibilité sont celles de la ligne
	 */
	class AttributZR extends WDObjet
	{
		private final WDItemZR ligne;
		private final int indice;

		AttributZR(WDItemZR ligne, int indice)
		{
			this.ligne = ligne;
			this.indice = indice;
		}

		@Override
		public WDObjet getValeur()
		{
			return ligne.valeurs[indice];
		}

		@Override
		public void setValeur(WDObjet valeur)
		{
			// Stored as a clone, then the lines are redrawn so the change shows on screen.
			ligne.valeurs[indice] = valeur.getValeur().getClone();
			actualiser();
		}

		@Override
		public void setVisible(boolean visible)
		{
			// The redraw is skipped when the row already holds the same explicit visibility; a
			// null slot always counts as a change, even when the value equals the initial
			// visibility.
			if(ligne.visibles[indice] == null || ligne.visibles[indice] != visible)
			{
				ligne.visibles[indice] = visible;
				actualiser();
			}
		}

		// la ligne affichée est dessinée après son traitement d'affichage
		private void actualiser()
		{
			if(!affichageLigneEnCours)
			{
				actualiserLignes();
			}
		}
	}

	/**
	 * Ajoute un champ à la zone : sa vue est placée dans le modèle des lignes
	 */
	public void ajouterChamp(String nom, WDAbstractChamp champ)
	{
		champs.add(champ);
		nomsChamps.add(nom.toLowerCase());
		champ.setPere(this);
		// The parent is set before the view is installed, and the subclass decides where in the
		// row model the view goes.
		installerChampLigne(champ);
	}

	/**
	 * Place la vue du champ dans le modèle des lignes
	 */
	protected abstract void installerChampLigne(WDAbstractChamp champ);

	/**
	 * Redessine les lignes affichées
	 */
	protected abstract void actualiserLignes();

	/**
	 * Crée un attribut par champ de la zone, dans l'ordre des champs
	 */
	public void creerAttributAuto()
	{
		// Attribute order is field order at the time of the call; fields added afterwards get no
		// attribute.
		for(WDAbstractChamp champ : champs)
		{
			attributs.add(champ);
			visiblesInitiaux.add(champ._isVisible());
		}
	}

	private int indiceAttribut(String nom)
	{
		int indiceChamp = nomsChamps.indexOf(nom.toLowerCase());
		// Translates a name into an attribute index in two steps, because attributes keep their
		// own order; returns -1 if the name is unknown or its field has no attribute.
		return indiceChamp < 0 ? -1 : attributs.indexOf(champs.get(indiceChamp));
	}

	/**
	 * Indice dans le modèle d'une ligne affichée
	 */
	int convertirIndiceVueVersModele(int indiceVue)
	{
		return indiceVue;
	}

	/**
	 * Donne aux champs de la zone les valeurs et la visibilité de la ligne (seulement au champ précisé s'il n'est pas
	 * null)
	 */
	void affecterAttributVersPropChamp(WDItemZR ligne, WDAbstractChamp champ)
	{
		for(int i = 0; i < attributs.size(); i++)
		{
			WDAbstractChamp attribut = attributs.get(i);
			if(champ == null || champ == attribut)
			{
				// Values are compared through their string form and written only when they differ,
				// so showing a row whose value is already displayed leaves the field untouched.
				if(!attribut.getValeur().getString().equals(ligne.valeurs[i].getString()))
				{
					attribut.setValeur(ligne.valeurs[i]);
				}
				// A null slot means the row never changed this field's visibility, so the initial
				// one is restored, undoing a state left by the previously shown row.
				attribut.setVisible(ligne.visibles[i] != null ? ligne.visibles[i] : visiblesInitiaux.get(i));
			}
		}
	}

	/**
	 * Ajoute une ligne : les valeurs renseignent les attributs dans leur ordre, les autres prennent la valeur initiale
	 * de leur champ
	 * @return l'indice de la ligne ajoutée
	 */
	public int ajouterLigne(WDObjet[] valeurs)
	{
		modeleZR.ajouter(new WDItemZR(valeurs));
		// Returns the row count after the add, taken as the 1-based index of the new row: with 4
		// rows, adding one returns 5.
		return modeleZR.getNbElements();
	}

	public void supprimerTout()
	{
		modeleZR.vider();
		// The current row is reset so the value cannot point to a row that no longer exists.
		ligneEnCours = 0;
	}

	/**
	 * Ligne de la zone : l'indice est celui de la ligne (à partir de 1)
	 */
	@Override
	public WDObjet get(WDObjet indice)
	{
		int ligne = indice.getInt();
		// Only 1..count is a row: with 3 rows, index 2 returns model item 1, while 0 or 4 goes to
		// the inherited lookup.
		if(ligne < 1 || ligne > modeleZR.getNbElements())
		{
			return super.get(indice);
		}
		return (WDItemZR) modeleZR.getItem(ligne - 1);
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDEntier(ligneEnCours);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		ligneEnCours = valeur.getInt();
	}

	public void activerEcouteurAffichageLigne()
	{
		ecouteAffichageLigne = true;
	}

	/**
	 * Traitement d'affichage d'une ligne : la ligne en cours est la ligne affichée
	 */
	public void affichageLigne()
	{
	}

	/**
	 * Exécute le traitement d'affichage de la ligne précisée (à partir de 1)
	 */
	void afficherLigne(int ligne)
	{
		// Does nothing until activerEcouteurAffichageLigne has been called.
		if(ecouteAffichageLigne)
		{
			// The previous current row is saved and restored in finally, so the handler sees the
			// displayed row and callers keep theirs even if it throws.
			int ligneSauvee = ligneEnCours;
			ligneEnCours = ligne;
			affichageLigneEnCours = true;
			try
			{
				appelPCode(PCODE_AFFICHAGE_LIGNE);
			}
			finally
			{
				affichageLigneEnCours = false;
				ligneEnCours = ligneSauvee;
			}
		}
	}

	@Override
	protected void executerPCode(int nTypePCode)
	{
		// Only the row display code is handled here; every other code goes to the inherited
		// dispatch.
		if(nTypePCode == PCODE_AFFICHAGE_LIGNE)
		{
			affichageLigne();
		}
		else
		{
			super.executerPCode(nTypePCode);
		}
	}

	@Override
	public ChampListeHost getFils(String nomFils)
	{
		int indice = nomsChamps.indexOf(nomFils.toLowerCase());
		// Same case-insensitive lookup as for rows, returning null for an unknown child.
		return indice < 0 ? null : champs.get(indice);
	}

	@Override
	public boolean getFinOuverture()
	{
		// Without a parent container the area never counts as opened or displayed.
		return conteneurParent != null && conteneurParent.getFinOuverture();
	}

	@Override
	public boolean estOuverteEtAffichee()
	{
		return conteneurParent != null && conteneurParent.estOuverteEtAffichee();
	}

	@Override
	public void release()
	{
		// Rows are emptied before the fields are released so no row keeps referring to them.
		modeleZR.vider();
		for(WDAbstractChamp champ : champs)
		{
			champ.release();
		}
		champs.clear();
		attributs.clear();
		super.release();
	}
}

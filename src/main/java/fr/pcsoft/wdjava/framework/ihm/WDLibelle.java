/*
 * Text label field whose value and libelle are the same string, kept in the inherited libelle
 * field and shown by a LibelleTextView. setValeur goes through setLibelle, so the view text and
 * the value never differ. getValeur wraps the current text in a new WDChaine. The other setters
 * map alignment, ellipsis and style onto the view; the input type, mask and data-binding setters
 * take their arguments and do nothing with them.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

/**
 * Libellé : sa valeur est le texte affiché.
 */
public class WDLibelle extends WDChamp
{
	private LibelleTextView vueLibelle = null;

	public WDLibelle()
	{
		super();
		vueLibelle = new LibelleTextView(this, ActivityRegistry.getActivity());
	}

	@Override
	public View getCompPrincipal()
	{
		return vueLibelle;
	}

	@Override
	protected boolean isChampFocusable()
	{
		return false;
	}

	/**
	 * Le libellé d'un champ libellé est son texte
	 */
	@Override
	public void setLibelle(String libelle)
	{
		// The inherited libelle field is what getValeur returns, so it has to be updated together
		// with the view text.
		this.libelle = libelle;
		vueLibelle.setText(libelle);
	}

	@Override
	public WDObjet getValeur()
	{
		// A new WDChaine is built on each call, so changing the returned object does not change
		// the label.
		return new WDChaine(libelle);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		setLibelle(valeur.getString());
	}

	/**
	 * Type et masque de la valeur affichée : les libellés du programme sont de type texte (0, masque "0") et affichent
	 * leur valeur telle quelle
	 */
	public void setTypeSaisie(int typeSaisie)
	{
	}

	public void setMasqueSaisie(WDChaineU masque)
	{
	}

	/**
	 * Cadrage horizontal du texte (0 gauche, 1 centré, 2 droite)
	 */
	public void setCadrageHorizontal(int cadrage)
	{
		ViewUtils.setHorizontalGravity(vueLibelle, cadrage);
	}

	/**
	 * Cadrage vertical du texte (0 haut, 1 centré, 2 bas)
	 */
	public void setCadrageVertical(int cadrage)
	{
		ViewUtils.setVerticalGravity(vueLibelle, cadrage);
	}

	/**
	 * Texte trop long terminé par "..." (0 : aucune ellipse)
	 */
	public void setEllipse(int ellipse)
	{
		// Any nonzero value truncates at the end; no start or middle truncation is chosen here.
		vueLibelle.setEllipsize(ellipse == 0 ? null : TextUtils.TruncateAt.END);
	}

	/**
	 * Style du texte : couleur, couleur de fond (-1 : transparent) et police
	 */
	public void setStyleLibelle(int couleur, int couleurFond, Paint police, int effet)
	{
		// couleurFond and the font go through inherited helpers; effet is not used.
		vueLibelle.setTextColor(convertirCouleur(couleur));
		appliquerCouleurFond(couleurFond);
		appliquerPolice(vueLibelle, police);
	}

	/**
	 * Liaison du libellé à une rubrique d'un fichier de données (ou d'une requête) : le programme remplit ses champs
	 * lui-même, rien ne copie les fichiers vers l'écran
	 */
	public void setLiaisonFichier(String fichier, String rubrique)
	{
	}
}

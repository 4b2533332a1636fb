/*
 * Wraps one selector option. The constructor creates its view through creerOption. The setters
 * then apply text, colour and font to that view, or record a height and a return value that the
 * selector reads through package-private getters.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Paint;
import android.widget.CompoundButton;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Option d'un sélecteur : sa vue (case d'option), son libellé, sa hauteur et la valeur qu'elle renvoie.
 */
public abstract class ChampOptionBase
{
	private CompoundButton vueOption = null;
	private int hauteurOption = 0;
	private WDObjet valeurRenvoyee = null;

	public ChampOptionBase()
	{
		// creerOption runs inside this constructor, before a subclass's own field initializers
		// have run, so implementations must not depend on their fields.
		vueOption = creerOption();
	}

	/**
	 * Crée la vue de l'option
	 */
	protected abstract CompoundButton creerOption();

	CompoundButton getVueOption()
	{
		return vueOption;
	}

	/**
	 * Initialise les propriétés de l'option (code généré), appelé quand l'option est ajoutée à son sélecteur
	 */
	public void initialiserObjet()
	{
	}

	public void setLibelle(String libelle)
	{
		vueOption.setText(libelle);
	}

	/**
	 * Hauteur de l'option (0 : hauteur calculée par le sélecteur)
	 */
	public void setHauteurOption(int hauteurOption)
	{
		this.hauteurOption = hauteurOption;
	}

	int getHauteurOption()
	{
		return hauteurOption;
	}

	public void setValeurRenvoyee(WDObjet valeur)
	{
		valeurRenvoyee = valeur;
	}

	WDObjet getValeurRenvoyee()
	{
		return valeurRenvoyee;
	}

	public void setStyleLibelleOption(int couleur, Paint police)
	{
		vueOption.setTextColor(WDAbstractChamp.convertirCouleur(couleur));
		WDAbstractChamp.appliquerPolice(vueOption, police);
	}
}

/*
 * Radio-button selector built on a RadioGroup, whose option views are added by ajouterOption. The
 * checked option is tracked by view id: ajouterOption gives each option a generated id, cocher
 * checks by id, and getValeur maps the checked id back to a 1-based index. valeur remembers a
 * value set before the options exist, so the matching option is checked as soon as it is added.
 * Layout settings are only stored by the setters and take effect when positionnerOptions is
 * called.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.image.ImageLoader;

import java.util.ArrayList;

/**
 * Sélecteur : options exclusives ; sa valeur est l'indice (à partir de 1) de l'option cochée, 0 si aucune.
 */
public class WDSelecteur extends ChampAvecConteneur
{
	private RadioGroup vueOptions = null;
	private ArrayList<ChampOptionBase> options = new ArrayList<ChampOptionBase>();
	/**
	 * Index from 1 set by setValeur or recomputed by getValeur; 0 means no option is checked.
	 */
	private int valeur = 0;

	/**
	 * Les changements faits par programmation n'exécutent pas le traitement de modification
	 */
	boolean ignorerModification = false;

	private int nombreColonne = 1;
	private boolean colonneProportionnelle = false;
	private boolean libelleMultiligne = false;
	private boolean hauteurOptionAuto = true;
	private boolean valeurRenvoyeeParProgrammation = false;
	/**
	 * Stays empty until setImageCoche is called; only options added after that call get the image.
	 */
	private String imageCoche = "";

	public WDSelecteur()
	{
		super();
		vueOptions = new RadioGroup(ActivityRegistry.getActivity());
	}

	@Override
	public View getCompPrincipal()
	{
		return vueOptions;
	}

	/**
	 * Ajoute une option au sélecteur, après l'avoir initialisée
	 */
	public void ajouterOption(ChampOptionBase option)
	{
		option.initialiserObjet();
		options.add(option);
		CompoundButton vue = option.getVueOption();
		// A unique id is needed because RadioGroup checks and reports its options by id.
		vue.setId(View.generateViewId());
		// Loaded once per option; when nothing is returned, the platform check mark is kept.
		Drawable coche = ImageLoader.loadDrawable(imageCoche);
		if(coche != null)
		{
			vue.setButtonDrawable(coche);
		}
		vueOptions.addView(vue);
		// Example: setValeur(2) before any option exists checks nothing; adding the second option
		// then checks it.
		if(options.size() == valeur)
		{
			cocher(valeur);
		}
	}

	/**
	 * Dispose les options : en colonne pour un sélecteur d'une colonne, sinon côte à côte ; sans hauteur donnée,
	 * les options se partagent la hauteur du sélecteur
	 */
	public void positionnerOptions()
	{
		// With more than one column, all options sit side by side in a single row; nombreColonne
		// sets no wrapping.
		vueOptions.setOrientation(nombreColonne > 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		for(ChampOptionBase option : options)
		{
			CompoundButton vue = option.getVueOption();
			vue.setSingleLine(!libelleMultiligne);
			int hauteurOption = option.getHauteurOption();
			// Example: with auto height on, or an option height of 0, the height is 0 with weight
			// 1, so the options split the selector's height evenly.
			boolean partage = hauteurOptionAuto || hauteurOption <= 0;
			RadioGroup.LayoutParams lp;
			if(nombreColonne > 1)
			{
				// Proportional columns use width 0 and weight 1, so the row is shared equally;
				// otherwise each option takes its content width.
				lp = new RadioGroup.LayoutParams(colonneProportionnelle ? 0 : RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT, colonneProportionnelle ? 1 : 0);
			}
			else
			{
				lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, partage ? 0 : hauteurOption, partage ? 1 : 0);
			}
			vue.setLayoutParams(lp);
		}
	}

	private void cocher(int indice)
	{
		// Raised around the check so a listener can tell a programmatic change from a user's; the
		// finally resets it even if the check throws.
		ignorerModification = true;
		try
		{
			if(indice >= 1 && indice <= options.size())
			{
				vueOptions.check(options.get(indice - 1).getVueOption().getId());
			}
			else
			{
				// Any out-of-range index, 0 included, clears the selection.
				vueOptions.clearCheck();
			}
		}
		finally
		{
			ignorerModification = false;
		}
	}

	@Override
	public WDObjet getValeur()
	{
		int id = vueOptions.getCheckedRadioButtonId();
		// valeur is refreshed from the view, so a choice made by the user replaces the value set
		// by setValeur.
		valeur = 0;
		for(int i = 0; i < options.size(); i++)
		{
			if(options.get(i).getVueOption().getId() == id)
			{
				valeur = i + 1;
			}
		}
		// Falls back to the index when the checked option has no returned value.
		if(valeurRenvoyeeParProgrammation && valeur > 0 && options.get(valeur - 1).getValeurRenvoyee() != null)
		{
			return options.get(valeur - 1).getValeurRenvoyee();
		}
		return new WDEntier(valeur);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.valeur = valeur.getInt();
		cocher(this.valeur);
	}

	public void activerEcouteurModification()
	{
		// Until this is called, checking an option runs no listener.
		vueOptions.setOnCheckedChangeListener(new SelecteurCheckListener(this));
	}

	public void setNombreColonne(int nombreColonne)
	{
		this.nombreColonne = nombreColonne;
	}

	public void setColonneProportionnelle(boolean proportionnelle)
	{
		colonneProportionnelle = proportionnelle;
	}

	public void setLibelleMultiligne(boolean multiligne)
	{
		libelleMultiligne = multiligne;
	}

	public void setHauteurOptionAuto(boolean auto)
	{
		hauteurOptionAuto = auto;
	}

	/**
	 * La valeur lue est celle renvoyée par l'option cochée (sinon son indice)
	 */
	public void setValeurRenvoyeeParProgrammation(boolean valeurRenvoyee)
	{
		valeurRenvoyeeParProgrammation = valeurRenvoyee;
	}

	/**
	 * Image des cases des options
	 */
	public void setImageCoche(String image, int nbEtats)
	{
		// nbEtats is not used.
		imageCoche = image;
	}
}

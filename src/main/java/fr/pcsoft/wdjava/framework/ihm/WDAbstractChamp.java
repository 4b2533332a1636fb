/*
 * Common base for window fields, built on ChampConteneur. It keeps the caption, frame, plan,
 * initial value and modified flag, and turns WLangage colours and fonts into Android values for
 * the views. The caption setters act only when getVueLibelle returns a view, so fields without a
 * caption view just store the text. majPlan shows a field only on its own plan. Several properties
 * are accepted without effect, and a few report a forbidden-property error.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.decoration.Decoration;
import fr.pcsoft.wdjava.framework.ihm.decoration.DecorationFactory;

/**
 * Base des champs d'une fenêtre : libellé, cadre, plan et valeur initiale.
 * <br>Les couleurs reçues sont des couleurs WLangage (0x00BBGGRR, -1 pour aucune couleur).
 */
public abstract class WDAbstractChamp extends ChampConteneur
{
	/**
	 * Libellé du champ et sa présence
	 */
	protected String libelle = "";
	protected boolean presenceLibelle = true;

	/**
	 * Cadre extérieur du champ
	 */
	protected Decoration cadre = null;

	protected int plan = 0;
	protected String valeurInitiale = "";
	protected boolean modifie = false;

	/**
	 * Crée une police : nom, taille en points (une taille négative est comptée en valeur absolue) et style
	 * (1 gras, 2 italique). La taille est gardée en pixels de la description des fenêtres (96 pixels par pouce).
	 */
	public static Paint creerPolice(String nom, double taille, int style)
	{
		Paint police = new Paint();
		// Masking with BOLD_ITALIC keeps only the bold and italic bits of the style.
		police.setTypeface(Typeface.create(nom, style & Typeface.BOLD_ITALIC));
		// Points to pixels at 96 per inch: 12 points gives 12 * 96 / 72 = 16 pixels, and -12 gives
		// the same.
		police.setTextSize((float) (Math.abs(taille) * 96 / 72));
		return police;
	}

	/**
	 * Applique la police au texte d'une vue
	 */
	static void appliquerPolice(TextView vue, Paint police)
	{
		if(police != null)
		{
			vue.setTypeface(police.getTypeface());
			// COMPLEX_UNIT_PX applies the stored pixel size as it is, instead of treating it as
			// sp.
			vue.setTextSize(TypedValue.COMPLEX_UNIT_PX, police.getTextSize());
		}
	}

	/**
	 * Convertit une couleur WLangage (0x00BBGGRR) en couleur Android ; -1 (aucune couleur) et les couleurs
	 * particulières (octet de poids fort renseigné) donnent une couleur transparente.
	 */
	static int convertirCouleur(int couleur)
	{
		// Any bit set in the high byte gives transparent, which covers -1 (0xFFFFFFFF).
		if((couleur & 0xFF000000) != 0)
		{
			return Color.TRANSPARENT;
		}
		// Red sits in the low byte: 0x00FF8000 gives red 0x00, green 0x80 and blue 0xFF.
		return Color.rgb(couleur & 0xFF, (couleur >> 8) & 0xFF, (couleur >> 16) & 0xFF);
	}

	/**
	 * Vue qui affiche le libellé du champ (aucune par défaut)
	 */
	protected TextView getVueLibelle()
	{
		return null;
	}

	/**
	 * Initialise les sous-objets du champ (code généré des champs qui en ont)
	 */
	public void initialiserSousObjets()
	{
	}

	@Override
	public void initialiserObjet()
	{
		super.initialiserObjet();
		// Runs after the generated initialisation, so a subclass whose isChampFocusable returns
		// false ends up non-focusable.
		getCompPrincipal().setFocusable(isChampFocusable());
	}

	/**
	 * Indique si le champ peut prendre le focus
	 */
	protected boolean isChampFocusable()
	{
		return true;
	}

	@Override
	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
		TextView vue = getVueLibelle();
		if(vue != null)
		{
			vue.setText(libelle);
		}
	}

	public void setPresenceLibelle(boolean presenceLibelle)
	{
		this.presenceLibelle = presenceLibelle;
		TextView vue = getVueLibelle();
		if(vue != null)
		{
			// GONE frees the caption's space, whereas hiding the whole field uses INVISIBLE.
			vue.setVisibility(presenceLibelle ? android.view.View.VISIBLE : android.view.View.GONE);
		}
	}

	/**
	 * Style du libellé : couleur et police
	 */
	public void setStyleLibelle(int couleur, Paint police, int effet)
	{
		TextView vue = getVueLibelle();
		if(vue != null)
		{
			vue.setTextColor(convertirCouleur(couleur));
			appliquerPolice(vue, police);
		}
	}

	/**
	 * Cadre extérieur : type de décoration (cf DecorationFactory), couleur du trait, couleur du fond et rayons des
	 * coins arrondis
	 */
	public void setCadreExterieur(int type, int couleurTrait, int couleurFond, int couleurOmbre, int rayonX, int rayonY)
	{
		// Colours are converted before they reach the factory, so the decoration receives Android
		// colours; invalidate requests a redraw with the new frame.
		cadre = DecorationFactory.createDecorationWithParams(type, convertirCouleur(couleurTrait), convertirCouleur(couleurFond), rayonX, rayonY);
		getCompConteneur().invalidate();
	}

	/**
	 * Couleur de fond du champ (-1 : transparent)
	 */
	protected void appliquerCouleurFond(int couleur)
	{
		if(couleur == -1)
		{
			// -1 is tested before conversion so that a subclass overriding appliquerTransparent
			// handles the transparent case itself.
			appliquerTransparent();
		}
		else
		{
			appliquerCouleur(convertirCouleur(couleur));
		}
	}

	protected void appliquerCouleur(int couleur)
	{
		getCompPrincipal().setBackgroundColor(couleur);
	}

	protected void appliquerTransparent()
	{
		getCompPrincipal().setBackgroundColor(Color.TRANSPARENT);
	}

	public void setEtatInitial(int etat)
	{
		setEtat(etat);
	}

	/**
	 * Indique si le champ ignore le toucher (champ inactif ou grisé)
	 */
	public boolean isBloqueTouchEvent()
	{
		// Includes state 1 even though setEtat leaves the view enabled in that state.
		return etat == 1 || etat == 4;
	}

	public void setModifie(boolean modifie)
	{
		this.modifie = modifie;
	}

	/**
	 * Plan du champ (0 : tous les plans)
	 */
	public void setPlan(int plan)
	{
		this.plan = plan;
	}

	@Override
	public void majPlan(int planFenetre)
	{
		if(plan != 0)
		{
			// Fields on plan 0 are never touched. The visible flag is not changed, so returning to
			// the field's plan restores whatever setVisible last set. For example, a field on plan
			// 2 is shown when the window shows plan 2 and hidden when it shows plan 1.
			getCompConteneur().setVisibility(visible && plan == planFenetre ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
		}
	}

	/**
	 * Ancrage : les fenêtres du programme ne changent pas de taille (rien ne rappelle ancrer), il n'y a rien à appliquer
	 */
	public void setAncrage(int ancrage)
	{
	}

	public void setTauxAncrage(int tauxLargeur, int tauxHauteur, int tauxDroite, int tauxBas)
	{
	}

	/**
	 * Altitude : les vues sont superposées dans l'ordre où la fenêtre ajoute les champs, qui est celui des altitudes
	 */
	public void setAltitude(int altitude)
	{
	}

	public WDObjet getValeurInitiale()
	{
		// Returns a new WDChaine around the stored text on each call.
		return new WDChaine(valeurInitiale);
	}

	public void setValeurInitiale(String valeur)
	{
		valeurInitiale = valeur;
		// Also sets the current value, so the field's value starts out equal to its initial value.
		setValeur(valeur);
	}

	public void setValeurInitiale(WDObjet valeur)
	{
		// Converted through getString, so any WDObjet is stored as text.
		setValeurInitiale(valeur.getString());
	}

	/**
	 * Traitement d'appui sur le bouton gauche
	 */
	public void appuiSurBoutonGauche()
	{
	}

	/**
	 * Traitement de fin d'une action du champ (chargement...)
	 */
	public void initialiserAction()
	{
	}

	/**
	 * Traitement de l'appui long : pas d'écoute par défaut
	 */
	protected void activerEcouteurLongPress()
	{
	}

	public WDBooleen getSecuriteHTML()
	{
		// Reports the property as forbidden for this field, then returns null.
		erreurProprieteInterdite("SecuriteHTML");
		return null;
	}

	public void setSecuriteHTML(boolean securise)
	{
		erreurProprieteInterdite("SecuriteHTML");
	}

	public WDBooleen getModeTest()
	{
		erreurProprieteInterdite("ModeTest");
		return null;
	}

	public WDBooleen getPubliciteChargee()
	{
		erreurProprieteInterdite("PubliciteChargee");
		return null;
	}

	@Override
	public void release()
	{
		super.release();
		if(cadre != null)
		{
			// Releases the frame decoration after the base release and drops the reference to it.
			cadre.release();
			cadre = null;
		}
	}
}

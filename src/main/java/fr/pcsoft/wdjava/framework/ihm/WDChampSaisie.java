/*
 * Drives an EditText in which every edit passes through a TextInputFilter given this field,
 * alongside a mask handler held in formatter. setTypeSaisie picks that handler (numeric, date/time
 * or text), and setMasqueSaisie and setMasqueAffichage configure it and an optional display
 * handler. Those two must follow setTypeSaisie, because it replaces formatter. The field keeps two
 * texts: what the EditText shows, and valeurInterne, which getValeur returns for every non-text
 * type. Static accessors let package helpers read the field's state and apply the selection chosen
 * by the mask handler.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.decoration.Decoration;
import fr.pcsoft.wdjava.framework.ihm.decoration.DecorationFactory;
import fr.pcsoft.wdjava.framework.ihm.image.ImageLoader;
import fr.pcsoft.wdjava.framework.ihm.mask.DateMaskFormatter;
import fr.pcsoft.wdjava.framework.ihm.mask.MaskFormatter;
import fr.pcsoft.wdjava.framework.ihm.mask.MaskInputHandler;
import fr.pcsoft.wdjava.framework.ihm.mask.NumericMask;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

/**
 * Champ de saisie : le texte saisi passe par le gestionnaire du masque de saisie (cf TextInputFilter) ; chaque
 * modification exécute le traitement de modification du champ.
 * <br>Types de saisie : 0 texte, 1/4/7 numérique (7 monétaire), 2 date, 3 heure.
 */
public class WDChampSaisie extends ChampAvecConteneur implements SaisieControl
{
	EditText editText = null;

	/**
	 * Gestionnaire du masque de saisie, et celui du masque d'affichage
	 */
	MaskInputHandler formatter = null;
	MaskInputHandler secondaryFormatter = null;
	/**
	 * Picks the mask handler and the value source; 0 is text, see the type list above.
	 */
	int typeSaisie = 0;

	/**
	 * Mode du champ : son état (1 : saisie refusée)
	 */
	int fieldMode = 0;

	boolean ignoreChange = false;
	boolean settingText = false;
	boolean strictMode = false;
	boolean contextMenuEnabled = true;

	/**
	 * Objet qui accueille le champ, notifié de ses modifications
	 */
	Object hostComponent = null;

	/**
	 * Value returned for non-text types, updated by setValeur and by modifValeurInterne.
	 */
	private String valeurInterne = "";
	private int taille = 0;
	private boolean finSaisieAutomatique = false;
	private Decoration cadreSaisie = null;

	public WDChampSaisie()
	{
		super();
		editText = new EditTextImpl(this, ActivityRegistry.getActivity());
		formatter = new MaskFormatter();
		// Every change to the text, typed or set, goes through this filter.
		editText.setFilters(new InputFilter[] {new TextInputFilter(this)});
	}

	@Override
	public View getCompPrincipal()
	{
		return editText;
	}

	static boolean isEditable(WDChampSaisie champ)
	{
		// Editable only in state 0; any other state, such as 1, refuses input.
		return champ._getEtat() == 0;
	}

	static Decoration getDecoration(WDChampSaisie champ)
	{
		return champ.cadreSaisie;
	}

	static int getMaxLength(WDChampSaisie champ)
	{
		return champ.taille;
	}

	static boolean isAutoAdvance(WDChampSaisie champ)
	{
		return champ.finSaisieAutomatique;
	}

	/**
	 * Place dans le texte la sélection calculée par le gestionnaire du masque
	 */
	static void refreshDisplay(WDChampSaisie champ)
	{
		int debut = champ.formatter.getSelectionStart();
		int fin = champ.formatter.getSelectionEnd();
		// The handler's selection is applied only when it fits the text. With 5 characters, 2..7
		// is ignored, while 2..5 selects the last three.
		if(debut >= 0 && fin >= debut && fin <= champ.editText.length())
		{
			champ.editText.setSelection(debut, fin);
		}
	}

	public boolean isChampSaisieMultiLigne()
	{
		return false;
	}

	@Override
	public void setEtat(int etat)
	{
		super.setEtat(etat);
		fieldMode = etat;
	}

	@Override
	public WDObjet getValeur()
	{
		// A text field reads what is on screen; other types return the stored internal value,
		// which can differ from the formatted display.
		return new WDChaine(typeSaisie == 0 ? getTexteAffiche() : valeurInterne);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		valeurInterne = valeur.getString();
		// Both copies are set together, and the displayed text still passes through the input
		// filter.
		editText.setText(valeurInterne);
	}

	/**
	 * Place le curseur (1 : avant le premier caractère)
	 */
	public void setCurseur(int position)
	{
		// Converts the 1-based position to a 0-based offset and clamps it: with 5 characters, 1
		// gives 0, 0 gives 0 and 10 gives 5.
		editText.setSelection(Math.max(0, Math.min(position - 1, editText.length())));
	}

	@Override
	public int getDebutSelection()
	{
		return editText.getSelectionStart();
	}

	@Override
	public int getFinSelection()
	{
		return editText.getSelectionEnd();
	}

	@Override
	public void selectionnerTout()
	{
		editText.selectAll();
	}

	@Override
	public boolean isFinSaisieAutomatique()
	{
		return finSaisieAutomatique;
	}

	@Override
	public String getTexteAffiche()
	{
		return editText.getText().toString();
	}

	@Override
	public void modifValeurInterne(String valeur)
	{
		valeurInterne = valeur;
	}

	/**
	 * Nombre maximal de caractères (0 : pas de limite)
	 */
	public void setTaille(int taille)
	{
		this.taille = taille;
	}

	public void setMotDePasse(boolean motDePasse)
	{
		// false leaves any transformation already set.
		if(motDePasse)
		{
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	public void setTypeSaisie(int typeSaisie)
	{
		this.typeSaisie = typeSaisie;
		// The handler is recreated, so a mask set before this call is lost; 7 marks a monetary
		// number, and 2 a date rather than a time.
		switch(typeSaisie)
		{
			case 1:
			case 4:
			case 7:
				formatter = new NumericMask(this, typeSaisie == 7);
				break;
			case 2:
			case 3:
				formatter = new DateMaskFormatter(this, typeSaisie == 2);
				break;
			default:
				formatter = new MaskFormatter();
				break;
		}
	}

	/**
	 * Masque de saisie : numéro du masque pour un texte, masque du gestionnaire sinon
	 */
	public void setMasqueSaisie(WDChaineU masque)
	{
		// A text handler takes the mask as a mode number, so the string must hold an integer;
		// other handlers take the mask text itself.
		if(formatter instanceof MaskFormatter)
		{
			((MaskFormatter) formatter).setMode(masque.getInt());
		}
		else
		{
			formatter.setMask(masque.getString());
			// A date or time handler in picker mode also gets a click listener on the field.
			if(formatter instanceof DateMaskFormatter && ((DateMaskFormatter) formatter).isPickerMode())
			{
				editText.setOnClickListener(new DateTimeClickListener(this));
			}
		}
	}

	/**
	 * Masque d'affichage (champs numériques, dates et heures)
	 */
	public void setMasqueAffichage(WDChaineU masque)
	{
		String sMasque = masque.getString();
		// Any previous display handler is dropped first; an empty mask, or a text handler, leaves
		// none.
		secondaryFormatter = null;
		if(!sMasque.equals(""))
		{
			if(formatter instanceof NumericMask)
			{
				// The display handler is a new instance of the same kind as the input handler,
				// with the same monetary or date flag.
				secondaryFormatter = new NumericMask(this, typeSaisie == 7);
			}
			else if(formatter instanceof DateMaskFormatter)
			{
				secondaryFormatter = new DateMaskFormatter(this, typeSaisie == 2);
			}
			if(secondaryFormatter != null)
			{
				secondaryFormatter.setMask(sMasque);
			}
		}
	}

	public void setCadrageHorizontal(int cadrage)
	{
		ViewUtils.setHorizontalGravity(editText, cadrage);
	}

	public void setEllipse(int ellipse)
	{
		// Any non-zero value truncates with an ellipsis at the end.
		editText.setEllipsize(ellipse == 0 ? null : TextUtils.TruncateAt.END);
	}

	/**
	 * Texte affiché dans le champ vide
	 */
	public void setIndication(String indication)
	{
		editText.setHint(indication);
	}

	/**
	 * Ascenseurs horizontal et vertical (0 : aucun)
	 */
	public void setModeAscenseur(int horizontal, int vertical)
	{
		editText.setHorizontalScrollBarEnabled(horizontal != 0);
		editText.setVerticalScrollBarEnabled(vertical != 0);
	}

	/**
	 * Le texte est sélectionné quand le champ prend le focus
	 */
	public void setEffacementAutomatique(boolean effacement)
	{
		editText.setSelectAllOnFocus(effacement);
	}

	/**
	 * Passage automatique au champ suivant quand le champ est plein
	 */
	public void setFinSaisieAutomatique(boolean finSaisieAutomatique)
	{
		this.finSaisieAutomatique = finSaisieAutomatique;
	}

	/**
	 * Sélection en affichage et clavier en saisie : rien dans le programme ne les utilise
	 */
	public void setSelectionEnAffichage(boolean selection)
	{
	}

	public void setClavierEnSaisie(boolean clavier)
	{
	}

	/**
	 * Cadre de la zone de saisie : cadre de saisie clair de la plateforme pour un cadre "##SYSTEM##...",
	 * sinon image de fond (image 9-patch) quand elle est trouvée
	 */
	public void setCadreInterne9Images(String image, int[] modes, int[] marges, int largeurCoin, int hauteurCoin)
	{
		// A "##SYSTEM##" prefix takes the platform's edit box background; otherwise the image is
		// loaded, and if it is not found the current background stays.
		Drawable fond = image.startsWith("##SYSTEM##") ? editText.getResources().getDrawable(android.R.drawable.editbox_background) : ImageLoader.loadDrawable(image);
		if(fond != null)
		{
			editText.setBackgroundDrawable(fond);
		}
	}

	/**
	 * Style du texte saisi : couleur, couleur de fond (-1 : aucune) et police
	 */
	public void setStyleSaisie(int couleur, int couleurFond, Paint police)
	{
		editText.setTextColor(convertirCouleur(couleur));
		// -1 gives no frame behind the text, so the decoration accessor then returns null.
		cadreSaisie = couleurFond == -1 ? null : DecorationFactory.createDecoration(1, 0, convertirCouleur(couleurFond));
		appliquerPolice(editText, police);
	}

	@Override
	public void release()
	{
		// Inherited resources go first; both handlers are then released and cleared, and the host
		// is forgotten.
		super.release();
		if(formatter != null)
		{
			formatter.release();
			formatter = null;
		}
		if(secondaryFormatter != null)
		{
			secondaryFormatter.release();
			secondaryFormatter = null;
		}
		cadreSaisie = null;
		hostComponent = null;
	}
}

/*
 * Abstract base for the framework's dialogs, with one shared instance. On first call, getInstance
 * creates a ConsoleDialogHandler in debug mode, and otherwise loads by reflection the class named
 * by strings[0], falling back to the console handler on failure. showByType appends the extra
 * lines to the message and dispatches to the protected show methods that subclasses implement,
 * reducing their answers to one int. The static block fills the public names and the strings table
 * at class load, before getInstance can run.
 */
package fr.pcsoft.wdjava.framework.dialog;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.ihm.support.UiThread;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.util.StringHelper;
import fr.pcsoft.wdjava.framework.debug.DebugLog;

import java.io.File;

public abstract class DialogManager {
    public static final int	TOUS									= 4;
    public static final int	TYPE_MSG_QUESTION				= 32;
    public static final int	TYPE_MSG_ERREUR					= 48;

    public static final int		OUI									= 1;
    public static final int		NON									= 0;
    public static final int		ANNULER								= 2;


    public static final int			DIALOG_INFO							=0;
    public static final int			DIALOG_ERREUR						=1;
    public static final int			DIALOG_OUI_NON						=2;
    public static final int			DIALOG_CONFIRMER					=3;
    public static final int			DIALOG_AVERTISSEMENT				=4;
    public final static int			DIALOG_OK_ANNULER					=5;
    public static final int			DIALOG_ERREUR_FATALE				=99;


    public final static int			RETOUR_WD_MSGBOX_OK					=1;
    public final static int			RETOUR_WD_MSGBOX_ANNULE				=2;
    public static final int			RETOUR_WD_MSGBOX_ABANDONNE			=3;
    public static final int			RETOUR_WD_MSGBOX_REESSAYE			=4;
    public static final int			RETOUR_WD_MSGBOX_IGNORE				=5;

    public final static int			RETOUR_WD_MSGBOX_OUI				=6;
    public static final int			RETOUR_WD_MSGBOX_NON				=7;


    public static final int			TYPE_MSG_INFO						=64;


    /**
     * ECHEC_WD_MSGBOX has the same value as ECHEC_WD_DLGBOX, 65536, so the two cannot be told
     * apart.
     */
    public static final int			ECHEC_WD_DLGBOX						=65536;
    public static final int			ECHEC_WD_MSGBOX						=ECHEC_WD_DLGBOX;


    final public static String NOM_WD_DLGBOX;
    final public static String NOM_WD_MSGBOX;
    final public static String NOM_AUXILIAIRE;

    /**
     * Has two entries: index 0 is the class name that getInstance loads, and index 1 is the text
     * logged when that load fails.
     */
    private static String[] strings;

/**
 * Set lazily by getInstance and reused by every later call.
 */
protected static DialogManager instance=null;

    static {
        // Runs once at class load and decodes the three public names and the two private strings.
        String[] values = new String[2];
        NOM_WD_DLGBOX = decode(toChars(""));
        NOM_WD_MSGBOX = decode(toChars(""));
        NOM_AUXILIAIRE = decode(toChars(""));
        values[0] = decode(toChars(""));
        values[1] = decode(toChars(""));
        strings = values;
    }


    /**
     * Synchronized so that concurrent first calls create a single instance. Any exception from
     * Class.forName, newInstance or the cast is logged and replaced by a ConsoleDialogHandler, so
     * this never returns null.
     */
    public static synchronized DialogManager getInstance()
    {
        if (instance==null)
        {
            if (UiThread.isDebugMode())
                instance=new ConsoleDialogHandler();
            else
                try {
                    instance=(DialogManager)Class.forName(strings[0]).newInstance();
                } catch (Exception ex) {
                    DebugLog.logException(strings[1],ex);
                    instance=new ConsoleDialogHandler();
                }
        }
        return instance;
    }

    // Décode les chaînes masquées
    private static String decode(char[] a_chars)
    {
        int length = a_chars.length;
        for (int i = 0; length > i; i++) {
            char c = a_chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 36;
                    break;
            }
            a_chars[i] = (char) (key ^ c);
        }
        return new String(a_chars).intern();
    }

    private static char[] toChars(String a_text)
    {
        // A one-character text is XORed with 0x24 before decode; longer texts are only copied.
        char[] chars = a_text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x24;
        }
        return chars;
    }

	/**
	 * Returns 1 for info, error, warning and fatal dialogs, the subclass answer for yes/no and
	 * confirm, and -1 for an unknown type. For OK/cancel it returns 1, or 0 when showOkAnnuler
	 * returns false.
	 */
	public final int showByType(int a_type,String a_message,final String[] a_contenu,int a_numParam) {

		final String message;
		int r=1;


		// The content lines go after a newline, joined with "\n" through StringHelper.join.
		if (a_contenu!=null)
		{
			message = a_message + "\n" + StringHelper.join(a_contenu, "\n");
        }
		else
		{
			message = a_message;
		}

		switch (a_type) {
		case DIALOG_INFO: showInfo(message);break;
		case DIALOG_ERREUR: showError(message);break;
		case DIALOG_OUI_NON:r=showOuiNon(message, a_numParam);break;
		case DIALOG_CONFIRMER:r=showConfirmer(message,a_numParam);break;
		case DIALOG_AVERTISSEMENT:showWarning(message);break;
		case DIALOG_OK_ANNULER:if (!showOkAnnuler(message, a_numParam)) r=0;break;
		// The fatal dialog gets the raw a_message, not the joined text, and takes its title and
		// two button captions from a_contenu entries 0, 1 and 2, using "" for any that are
		// missing. For example, {"T"} gives title "T" and two empty captions.
		case DIALOG_ERREUR_FATALE: showFatalError(a_contenu!=null&&a_contenu.length>0?a_contenu[0]:"",a_message,a_contenu!=null&&a_contenu.length>1?a_contenu[1]:"",a_contenu!=null&&a_contenu.length>2?a_contenu[2]:"");break;
		default:r=-1;break;
		}
		return r;
    }

	public abstract int transfer(final TransferFactory a_factory,final File a_source,final File a_target);

	protected abstract int showConfirmer(String a_message,int a_numParam);

	public abstract int showButtonsWithInput(final String a_message,WDObjet a_entree,final String []a_libelles,final int []a_flags,int a_type,int a_numParam,int a_imageStyle,final String a_image);

	public abstract int chooseItem(final String []a_items);

	public abstract WDDate pickDate(WDDate a_value,final String a_titre);

	public abstract WDHeure pickTime(WDHeure a_heure,boolean a_twenty4,final String a_titre);

	public abstract WDObjet askValue(final String a_libelle,WDObjet a_valeur);

	/**
	 * Retourne le titre, la priorité est donnée au titre suivant puis au titre de la fenêtre, sinon une chaîne vide.
	 * @param a_fenetre La fenêtre où rechercher le titre par défaut si le titre suivant n'est pas défini.
	 * @return Le titre.
	 */
	public String getDefaultTitle(final FenetreNavigable a_fenetre)
	{
		final WDProjet projet=WDProjet.getInstance();
		String s= projet.getTitreSuivant();
		// Only a null next title triggers the fallback, so an empty one from the project is
		// returned as is. The window title is used only once the window has been created.
		if (s==null) {
			if (a_fenetre!=null && a_fenetre.isFenetreCree())
				s=a_fenetre.getTitreFenetre();
			else
				s="";
		}
		return s;
	}

	public abstract String askText(final TransferFactory a_createFactory, final String a_libelle,final String a_valeur,final String a_image,final String a_default);

	public abstract String askTextWithOptions(final TransferFactory a_createFactory,final String a_libelle,final String a_valeur,final String a_image,final String a_default,final String a_options,int a_numParam);

	protected abstract void showError(String a_message);

	public abstract void showNotice(final String a_message, final String a_options, final String a_default);

	protected abstract void showFatalError(final String a_titre,final String a_message,final String a_button1,final String a_button2);

	protected abstract int showOuiNon(String a_message,int a_numParam);

	public abstract String askTextSelection(final TransferFactory a_createFactory,final String a_libelle,final String a_valeur,final String a_image,final String a_default,final String a_options,int a_numParam);

	protected abstract void showWarning(String a_message);

	protected abstract void showInfo(String a_message);

	protected abstract boolean showOkAnnuler(String a_message, int a_numParam);

	public abstract void logMessage(String message,int type);

}

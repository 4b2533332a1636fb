/*
 * Shared constants and the current Activity for the framework. The request codes 4096 to 4103 are
 * the values ActivityDispatcher.onActivityResult switches on. The string constants are computed
 * when the class loads through toXorChars and decode. One static Activity reference is overwritten
 * by each setActivity call, and the getters read it.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

public class ActivityRegistry {
    public static final int NOTIF_CHANGEMENT_VISIBILITE_BLUETOOTH = 4096;
    public static final int NOTIF_CAPTURE_IMAGE = 4097;
    public static final int NOTIF_CAPTURE_VIDEO = 4098;
    public static final int NOTIF_SCAN_CODE_BARRE = 4099;
    public static final int NOTIF_FICHE_CONTACT = 4100;
    public static final int NOTIF_SELECTION_CONTACT = 4101;
    public static final int NOTIF_RECONNAISSANCE_VOCALE = 4102;
    public static final int NOTIF_SYNTHESE_VOCALE = 4103;

    public static final String EXTRA_URI_MEDIA = decode(toXorChars(""));
    public static final String ACTION_RECONNAISSANCE_VOCALE = decode(toXorChars(""));
    public static final String ACTION_EDIT_CONTACT = decode(toXorChars(""));
    public static final String ACTION_ENCODE = decode(toXorChars(""));
    public static final String ACTION_SYNTHESE_VOCALE = decode(toXorChars(""));
    public static final String EXTRA_CODE_RETOUR = decode(toXorChars(""));
    public static final String ACTION_DECODE = decode(toXorChars(""));
    public static final String ACTION_SELECT_CONTACT = decode(toXorChars(""));
    public static final String EXTRA_ID_CONTACT = decode(toXorChars(""));

    /**
     * Only one activity is held; the latest setActivity call wins, and null is stored as given.
     */
    private static Activity currentActivity = null;



    public static final Activity getActivity() {
        // Passing false skips the fallback, so the stored reference is returned even if null or
        // finishing.
        return getActivityOrCurrent(false);
    }

    // Falls back to the current window's activity when none is registered or it is finishing
    public static final Activity getActivityOrCurrent(boolean useCurrentWindow) {
        // The fallback applies only when requested and when no activity is stored or the stored
        // one is finishing. It then uses the UI component of the context's current window, cast to
        // Activity. If there is no current window, the stored value, possibly null or finishing,
        // is returned.
        if (useCurrentWindow && (currentActivity == null || currentActivity.isFinishing())) {
            FenetreNavigable activiteEnCours = WDAppelContexte.getContexte().getFenetreEnCours();
            if (activiteEnCours != null) {
                return (Activity)activiteEnCours.getUIComp();
            }
        }
        return currentActivity;
    }

    public static final void setActivity(Activity activity) {
        currentActivity = activity;
    }


    // XOR with a 5-byte rotating key
    private static String decode(char[] table)
    {
        int l = table.length;

        for (int i = 0; l > i; i++)
        {
            int xor_index = i % 5;
            int xor_value = 0x60;
            switch (xor_index)
            {
                case 0:
                    xor_value = 3;
                    break;
                case 1:
                    xor_value = 46;
                    break;
                case 2:
                    xor_value = 11;
                    break;
                case 3:
                    xor_value = 15;
                    break;
            }
            table[i] = (char)(table[i] ^ xor_value);
        }
        return new String(table).intern();
    }

    private static char[] toXorChars(String text)
    {
        char[] table = text.toCharArray();

        int l = table.length;
        // Single-character inputs are XORed once more here with 0x60, before decode applies its
        // own key.
        if (l == 1)
            table[0] = ((char)(table[0] ^ 0x60));
        return table;
    }
}

/*
 * Static lifecycle handlers that an ActionActivite calls from each activity callback. Each handler
 * first runs the activity's own super implementation through the activite wrapper, then forwards
 * to the WDFenetre window, either directly or through a Handler post that runs after the callback
 * returns. onCreate, setupWindow and onStart record the activity in ActivityRegistry, which other
 * code reads as the current activity. onResume sets the already-started flag and onCreate clears
 * it, so a create following a resume skips the deferred window creation once. onActivityResult
 * turns results for ActivityRegistry request codes into broadcasts.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.ihm.display.WaitDialogManager;
import fr.pcsoft.wdjava.framework.util.Converter;

public class ActivityDispatcher {
    private static final int DEFAULT_FLAG = 8;

    /**
     * Action and extra names, built when the class loads by running each entry through toXorChars
     * and then decode; onActivityResult reads them by fixed index.
     */
    private static String[] intentNames = {
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars(""))
    };

    static final void onCreate(ActionActivite activite) {
        activite.superOnCreate();
        ActivityRegistry.setActivity(activite.getActivity());
        WDFenetre fenetre = activite.getFenetre();
        // Window creation is posted to the message queue, so it runs after this callback and
        // super.onCreate have returned.
        if (!activite.isAlreadyStarted())  {
            new Handler().post(new CreateRunnable(fenetre, activite));
        } else
            activite.setAlreadyStarted(false);
    }

    static final void onActivityResult(ActionActivite activite, int request, int code,
                  Intent data)
    {
        activite.superOnActivityResult(request, code, data);
        String action = "";
        // Each known request code selects an action name; the default case leaves action empty, so
        // unknown requests are never broadcast.
        switch (request)
        {
            default:
                break;
            case ActivityRegistry.NOTIF_SYNTHESE_VOCALE:
                action = intentNames[0];
                break;
            case ActivityRegistry.NOTIF_FICHE_CONTACT:
                action = intentNames[1];
                break;
            case ActivityRegistry.NOTIF_SCAN_CODE_BARRE:
                action = intentNames[3];
                break;
            case ActivityRegistry.NOTIF_RECONNAISSANCE_VOCALE:
                action = intentNames[9];
                break;
            case ActivityRegistry.NOTIF_SELECTION_CONTACT:
                action = intentNames[8];
                if (data != null) {
                    Uri contactUri = data.getData();
                    // The picker result is replaced by a fresh intent, so only the numeric contact
                    // id, parsed from the last URI path segment, is forwarded.
                    data = new Intent(action);
                    if (contactUri != null)
                        data.putExtra(intentNames[10],Converter.parseLong(contactUri.getLastPathSegment()));

                }
                break;
            case ActivityRegistry.NOTIF_CAPTURE_IMAGE:
            case ActivityRegistry.NOTIF_CAPTURE_VIDEO:
                if (request == ActivityRegistry.NOTIF_CAPTURE_IMAGE){
                    action = intentNames[4];
                } else{
                        action = intentNames[7];
                    }
                    Uri pathURI = null;
                    if (data != null)
                        pathURI = data.getData();
                    if (pathURI != null)
                    {
                         // A fresh intent holds the media URI as an extra; if the result carried
                         // no URI, the original intent is kept and its extras are copied below.
                         data = new Intent();
                        data.putExtra(intentNames[6],pathURI);
                    }

                break;
            case ActivityRegistry.NOTIF_CHANGEMENT_VISIBILITE_BLUETOOTH:
                action = intentNames[5];
                break;
        }

        // Forward the result to the application as a broadcast
        if (!action.equals(""))
        {
            if (data == null)
                data = new Intent(action);
            else {
                // putExtras copies only the extras of the result intent, not its data URI, into a
                // new intent carrying the chosen action.
                data = new Intent(action).putExtras(data);
            }
            // The activity result code always travels as an extra, so receivers can tell success
            // from cancellation.
            data.putExtra(intentNames[2], code);
            activite.getActivity().sendBroadcast(data);
        }
    }

    static final void onConfigurationChanged(ActionActivite activite, Configuration configuration)
    {
        activite.superOnConfigurationChanged(configuration);
        activite.getFenetre().activity_OnConfigurationChanged();
    }

    static final void setupWindow(ActionActivite activite, Bundle bundle) {
        activite.superSetupWindow(bundle);
        ActivityRegistry.setActivity(activite.getActivity());
        Window window = activite.getActivity().getWindow();

        WDFenetre fenetre = activite.getFenetre();

        // The title bar is removed unless the window is both maximized and declared with a title
        // bar.
        if ((!fenetre.isMaximisee()) || (!fenetre.isAvecBarreDeTitre()))
            window.requestFeature(Window.FEATURE_NO_TITLE);
        // A non-maximized window may draw outside the screen limits; a maximized one gets
        // fullscreen only when it has no system bar, and exactly one of the action bar or progress
        // features.
        if (!fenetre.isMaximisee()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            if (!fenetre.isAvecBarreSystemeExt()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (fenetre.isAvecActionBarExt()) {
                window.requestFeature(Window.FEATURE_ACTION_BAR);
            } else {
                window.requestFeature(Window.FEATURE_PROGRESS);
            }
        }
        // The soft keyboard starts hidden and pans the window instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // Further window setup is deferred until this callback has returned.
        new Handler().post(new SetupWindowRunnable(fenetre, activite));
    }



    /**
     * Returns true when the key is consumed. Back is first offered to the window; otherwise its
     * first press either closes the window or runs the cancel button's code, and repeats return
     * false. Other keys go to super first, then to the window, and return false only if neither
     * handles them.
     */
    static final boolean onKeyDown(ActionActivite activite, int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WDFenetre fenetre = activite.getFenetre();


            if (!fenetre.traiterLettreAppel(event)) {

                if (event.getRepeatCount() == 0) {
                    ChampConteneur boutonAbandon = fenetre.getBoutonAbandon();
                    // The window is closed directly when there is no cancel button, it is not
                    // shown, or its state is not zero; otherwise the button's code 18 runs
                    // instead.
                    if ((boutonAbandon == null) || (!boutonAbandon.getCompPrincipal().isShown()) || (boutonAbandon._getEtat() != 0)) {

                        fenetre.ferme(true, true, null);
                    } else {

                        boutonAbandon.appelPCode(18);
                    }
                } else {
                    flag = false;
                }
            }
        } else if(!activite.superOnKeyDown(keyCode, event)){
            boolean bool = activite.getFenetre().traiterLettreAppel(event);
            if(!bool)
                flag = false;
        }

        return flag;
    }

    static final boolean onPrepareOptionsMenu(ActionActivite activite, Menu menu) {
        // Clearing first makes each preparation rebuild the menu instead of appending items to
        // those of the previous call.
        menu.clear();
        boolean res = activite.superOnPrepareOptionsMenu(menu);
        if (res) {
           activite.getFenetre().activity_onPrepareOptionsMenu(activite.getActivity(), menu);
        }

        return res;
    }

    static final boolean onOptionsItemSelected(ActionActivite activite, MenuItem menuItem) {
        boolean flag = activite.superOnOptionsItemSelected(menuItem);
        // The window handles the item only when super did not; the result returned is super's
        // result.
        if (!flag) {
            activite.getFenetre().activity_onOptionsItemSelected(activite.getActivity(), menuItem);
        }
        return flag;
    }

    static final void onResume(ActionActivite activite) {
        activite.setAlreadyStarted(true);
        activite.superOnResume();
    }

    static final void onStart(ActionActivite activite) {
        activite.superOnStart();
        ActivityRegistry.setActivity(activite.getActivity());

        new Handler().post(new StartRunnable(activite));
    }

    static final void onPause(ActionActivite activite) {
        activite.superOnPause();

        activite.getFenetre().activity_onPause(activite.getActivity());
    }

    static final void onStop(ActionActivite activite) {
        // The wait dialog manager is told about the stop before super.onStop runs.
        WaitDialogManager.onActivityStop(activite.getActivity());
        activite.superOnStop();

        new Handler().post(new StopRunnable(activite));
    }

    static final void onDestroy(ActionActivite activite) {
        activite.superOnDestroy();

        // The window closure is notified before the wrapper is released.
        WDIndirection.notifFermetureFenetre(activite.getFenetre());
        activite.release();
    }

    // XOR with a 5-byte rotating key
    private static String decode(char[] table) {
        int l = table.length;
        for (int i = 0; l > i; ++i) {
            int xor_index = i % 5;
            int xor_value = 0x4b;
            switch (xor_index) {
                case 0:
                    xor_value = 0x15;
                    break;
                case 1:
                    xor_value = 0x43;
                    break;
                case 2:
                    xor_value = 0x60;
                    break;
                case 3:
                    xor_value = 0x6b;
                    break;
            }
            table[i] = ((char) (table[i] ^ xor_value));
        }
        return new String(table).intern();
    }

    private static char[] toXorChars(String text) {
        char[] table = text.toCharArray();
        int l = table.length;
        // A one-character input is XORed with 0x4b here and again with the index-0 key in decode;
        // longer inputs pass through unchanged.
        if (l == 1) {
            table[0] ^= 0x4b;
        }
        return table;
    }
}

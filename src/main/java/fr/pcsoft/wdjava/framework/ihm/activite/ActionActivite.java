/*
 * Gives ActivityDispatcher what it needs from a window activity: the Activity itself, its
 * WDFenetre, a started flag, release, and the superOn methods that run the Activity base-class
 * version of each callback. Because the dispatcher holds only this interface, the base methods can
 * be reached from outside the activity subclass.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Accès d'ActivityDispatcher à une activité de fenêtre et aux méthodes de sa classe mère.
 */
interface ActionActivite
{
	Activity getActivity();

	WDFenetre getFenetre();

	boolean isAlreadyStarted();

	void setAlreadyStarted(boolean alreadyStarted);

	void release();

	void superOnCreate();

	void superSetupWindow(Bundle bundle);

	void superOnStart();

	void superOnResume();

	void superOnPause();

	void superOnStop();

	void superOnDestroy();

	void superOnActivityResult(int request, int code, Intent data);

	void superOnConfigurationChanged(Configuration configuration);

	boolean superOnKeyDown(int keyCode, KeyEvent event);

	boolean superOnPrepareOptionsMenu(Menu menu);

	boolean superOnOptionsItemSelected(MenuItem item);
}

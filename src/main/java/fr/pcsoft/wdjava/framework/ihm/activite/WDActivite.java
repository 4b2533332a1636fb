/*
 * Base Activity for windows. Each lifecycle, key and menu callback is forwarded to
 * ActivityDispatcher together with an ActionActivite adapter. The adapter exposes the base
 * Activity methods through WDActivite.super so the dispatcher can call them. Subclasses only
 * supply getFenetre. The started flag is stored on the window rather than on the activity.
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
 * Activité qui affiche une fenêtre. Chaque fenêtre déclare la sienne (WDActiviteFenetre) qui retourne la fenêtre du projet.
 * <br>Le cycle de vie est traité par ActivityDispatcher.
 */
public abstract class WDActivite extends Activity
{
	/**
	 * Accès du dispatcher à cette activité
	 */
	private final ActionActivite action = new ActionActiviteFenetre();

	/**
	 * Retourne la fenêtre affichée par l'activité
	 */
	protected abstract WDFenetre getFenetre();

	@Override
	protected void onCreate(Bundle bundle)
	{
		// setupWindow runs before onCreate; the base Activity.onCreate is reached only through
		// superSetupWindow, because superOnCreate is empty.
		ActivityDispatcher.setupWindow(action, bundle);
		ActivityDispatcher.onCreate(action);
	}

	@Override
	protected void onStart()
	{
		ActivityDispatcher.onStart(action);
	}

	@Override
	protected void onResume()
	{
		ActivityDispatcher.onResume(action);
	}

	@Override
	protected void onPause()
	{
		ActivityDispatcher.onPause(action);
	}

	@Override
	protected void onStop()
	{
		ActivityDispatcher.onStop(action);
	}

	@Override
	protected void onDestroy()
	{
		ActivityDispatcher.onDestroy(action);
	}

	@Override
	protected void onActivityResult(int request, int code, Intent data)
	{
		ActivityDispatcher.onActivityResult(action, request, code, data);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		ActivityDispatcher.onConfigurationChanged(action, configuration);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The dispatcher's result goes straight back to the platform, so it decides whether the
		// key is consumed.
		return ActivityDispatcher.onKeyDown(action, keyCode, event);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return ActivityDispatcher.onPrepareOptionsMenu(action, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return ActivityDispatcher.onOptionsItemSelected(action, item);
	}

	/**
	 * Adaptateur : donne au dispatcher l'accès à la fenêtre et aux méthodes d'Activity
	 */
	private class ActionActiviteFenetre implements ActionActivite
	{
		@Override
		public Activity getActivity()
		{
			return WDActivite.this;
		}

		@Override
		public WDFenetre getFenetre()
		{
			return WDActivite.this.getFenetre();
		}

		@Override
		public boolean isAlreadyStarted()
		{
			// Delegates to the window, so the flag belongs to the window and not to this activity
			// instance.
			return getFenetre().isAlreadyStarted();
		}

		@Override
		public void setAlreadyStarted(boolean alreadyStarted)
		{
			getFenetre().setAlreadyStarted(alreadyStarted);
		}

		/**
		 * La fenêtre est libérée quand son activité est terminée (pas quand elle est recréée), si elle n'a pas été
		 * rouverte depuis dans une autre activité
		 */
		@Override
		public void release()
		{
			// getActivite returns what SetupWindowRunnable stored, so this check relies on that
			// runnable having run for the newest activity.
			if(isFinishing() && getFenetre().getActivite() == WDActivite.this)
			{
				getFenetre().release();
			}
		}

		/**
		 * Le onCreate de la classe mère est appelé par superSetupWindow
		 */
		@Override
		public void superOnCreate()
		{
		}

		@Override
		public void superSetupWindow(Bundle bundle)
		{
			// Activity requires its onCreate to be reached from the subclass's onCreate; this is
			// that call, made with the saved-state bundle.
			WDActivite.super.onCreate(bundle);
		}

		@Override
		public void superOnStart()
		{
			// Each superOn method calls the Activity base version directly, so calling one never
			// passes back through ActivityDispatcher.
			WDActivite.super.onStart();
		}

		@Override
		public void superOnResume()
		{
			WDActivite.super.onResume();
		}

		@Override
		public void superOnPause()
		{
			WDActivite.super.onPause();
		}

		@Override
		public void superOnStop()
		{
			WDActivite.super.onStop();
		}

		@Override
		public void superOnDestroy()
		{
			WDActivite.super.onDestroy();
		}

		@Override
		public void superOnActivityResult(int request, int code, Intent data)
		{
			WDActivite.super.onActivityResult(request, code, data);
		}

		@Override
		public void superOnConfigurationChanged(Configuration configuration)
		{
			WDActivite.super.onConfigurationChanged(configuration);
		}

		@Override
		public boolean superOnKeyDown(int keyCode, KeyEvent event)
		{
			// The base result is returned unchanged to the dispatcher.
			return WDActivite.super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean superOnPrepareOptionsMenu(Menu menu)
		{
			return WDActivite.super.onPrepareOptionsMenu(menu);
		}

		@Override
		public boolean superOnOptionsItemSelected(MenuItem item)
		{
			return WDActivite.super.onOptionsItemSelected(item);
		}
	}
}

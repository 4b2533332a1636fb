/*
 * Starts the application: the activity runs the project's main once and then closes itself.
 */
package fr.pcsoft.wdandroid;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

/**
 * Activité de lancement de l'application : elle lance le projet (main) qui ouvre la première fenêtre, puis se termine.
 */
public abstract class WDAbstractLanceur extends Activity
{
	/**
	 * Lancement du projet (code généré)
	 */
	public abstract void main();

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// The activity is registered before main runs, so code that main calls can reach it
		// through ActivityRegistry.
		ActivityRegistry.setActivity(this);
		main();
		// finish() runs after main returns, so this launcher does not stay open behind the first
		// window.
		finish();
	}
}

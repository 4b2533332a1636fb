/*
 * Base of the project: exposes the OS release string and keeps listeners that are told once when
 * the project closes.
 */
package fr.pcsoft.wdjava.framework.projet;

import android.os.Build;

import java.util.ArrayList;

/**
 * Base du projet : version du système et écouteurs de fermeture du projet.
 */
public abstract class WDAbstractProjet
{
	/**
	 * Version du système sur lequel tourne l'application
	 */
	public static String OS_VERSION = Build.VERSION.RELEASE;

	/**
	 * Ecouteur notifié à la fermeture du projet
	 */
	public interface IEcouteurFermetureProjet
	{
		void onFermetureProjet();
	}

	/**
	 * Ecouteurs de fermeture du projet
	 */
	private ArrayList<IEcouteurFermetureProjet> ecouteursFermeture = new ArrayList<IEcouteurFermetureProjet>();

	/**
	 * Ajoute un écouteur qui sera notifié à la fermeture du projet
	 */
	public void ajouterEcouteurFermeture(IEcouteurFermetureProjet ecouteur)
	{
		// A listener added twice is notified twice.
		ecouteursFermeture.add(ecouteur);
	}

	/**
	 * Notifie la fermeture du projet à tous les écouteurs (une seule fois)
	 */
	protected void notifierFermeture()
	{
		// The list is swapped before the loop, so listeners added during notification wait for a
		// later call, and a second call does not reach the first listeners again.
		ArrayList<IEcouteurFermetureProjet> ecouteurs = ecouteursFermeture;
		ecouteursFermeture = new ArrayList<IEcouteurFermetureProjet>();
		for (IEcouteurFermetureProjet ecouteur : ecouteurs)
		{
			ecouteur.onFermetureProjet();
		}
	}

	/**
	 * Retourne la version du système
	 */
	public String getVersionOS()
	{
		return OS_VERSION;
	}
}

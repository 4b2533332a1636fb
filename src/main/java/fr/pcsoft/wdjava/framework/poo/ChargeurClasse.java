/*
 * Loads a generated class by name with the project class's loader, giving unqualified names the
 * project's package.
 */
package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Chargement des classes générées pour le projet.
 */
public class ChargeurClasse
{
	/**
	 * Charge une classe générée : un nom sans package désigne une classe du package de la classe du projet.
	 */
	public static Class<?> chargerClasse(String nomClasse) throws ClassNotFoundException
	{
		final Class<?> classeProjet = WDProjet.getInstance().getClass();
		final String nomProjet = classeProjet.getName();
		// Project class a.b.Projet and "CMaClasse" give "a.b.CMaClasse"; a name containing a dot
		// is used as is.
		final String nom = nomClasse.indexOf('.') < 0 ? nomProjet.substring(0, nomProjet.lastIndexOf('.') + 1) + nomClasse : nomClasse;
		return Class.forName(nom, true, classeProjet.getClassLoader());
	}
}

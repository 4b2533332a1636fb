/*
 * Lets an object hand back the data source it designates.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Objet qui désigne une source de données (fichier, requête).
 */
public interface SourceHolder
{
	SourceHolder getSourceDonnees();
}

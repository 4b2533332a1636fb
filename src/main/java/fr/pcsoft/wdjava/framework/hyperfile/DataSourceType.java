/*
 * The four kinds of named data-layer element that getDataAccess can be asked for.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Nature d'un élément de la couche de données désigné par son nom.
 */
public enum DataSourceType
{
	FICHIER, RUBRIQUE, CONNEXION, REQUETE
}

/*
 * Names the WL properties that can be read or set on variables and controls: date and time parts,
 * position and size, column and row.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Propriétés WLangage des variables et des champs.
 */
public enum EWDPropriete
{
	PROP_ANNEE, PROP_MOIS, PROP_JOUR, PROP_HEURE, PROP_MINUTE, PROP_SECONDE, PROP_MILLISECONDE,
	PROP_X, PROP_Y, PROP_LARGEUR, PROP_HAUTEUR, PROP_COLONNE, PROP_LIGNE
}

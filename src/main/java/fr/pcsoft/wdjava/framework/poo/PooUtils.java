/*
 * Formats class member names for display by delegating to ClasseUtils.formaterNomClasse.
 */
package fr.pcsoft.wdjava.framework.poo;

/**
 * Utilitaires de la programmation objet.
 */
public class PooUtils
{
	/**
	 * @return le nom à afficher d'un élément de classe (cf ClasseUtils.formaterNomClasse)
	 */
	public static String getNomAffichage(String nom)
	{
		return ClasseUtils.formaterNomClasse(nom);
	}
}

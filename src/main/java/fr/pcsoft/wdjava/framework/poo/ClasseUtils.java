/*
 * Derives display names for classes, and looks up a generated class by name, returning null rather
 * than throwing when it is missing.
 */
package fr.pcsoft.wdjava.framework.poo;

/**
 * Noms et définitions des classes WLangage.
 */
public class ClasseUtils
{
	/**
	 * @return le nom de la classe, sans son package
	 */
	public static String getNomClasse(Class<?> classe)
	{
		return classe.getSimpleName();
	}

	/**
	 * @return le nom à afficher pour un objet : le nom de sa classe
	 */
	public static String getNomObjet(InstanceClasse instance)
	{
		return getNomClasse(instance.getClass());
	}

	/**
	 * @return le nom de classe à afficher, sans qualification
	 */
	public static String formaterNomClasse(String nomClasse)
	{
		// "a.b.CMaClasse" gives "CMaClasse"; with no dot lastIndexOf is -1, so the whole name is
		// kept.
		return nomClasse.substring(nomClasse.lastIndexOf('.') + 1);
	}

	/**
	 * @return la définition (la classe générée) de la classe WLangage, <code>null</code> si elle n'existe pas
	 */
	public static Object chercherDefinition(String nomClasse)
	{
		try
		{
			return ChargeurClasse.chargerClasse(nomClasse);
		}
		catch (ClassNotFoundException e)
		{
			// Only ClassNotFoundException becomes null; errors raised while initializing the class
			// still propagate.
			return null;
		}
	}
}

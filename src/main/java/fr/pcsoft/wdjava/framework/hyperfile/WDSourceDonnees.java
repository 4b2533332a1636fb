/*
 * Variable holding a query as its data source; getSourceDonnees returns null until setValeur has
 * been called, and the query is returned as a SourceHolder.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Variable de type source de données : elle désigne une requête (ou un fichier), par laquelle les fonctions H y
 * accèdent.
 */
public class WDSourceDonnees extends WDObjet implements SourceHolder
{
	private HFDataSource source = null;

	/**
	 * La variable désigne la requête indiquée.
	 */
	public void setValeur(HFQuery p_requete)
	{
		this.source = p_requete;
	}

	@Override
	public boolean isSourceDonnees()
	{
		return true;
	}

	public SourceHolder getSourceDonnees()
	{
		return source;
	}
}

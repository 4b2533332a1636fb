package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Requête : un fichier dont les enregistrements sont le résultat de son texte SQL, exécuté sur une connexion.
 */
public class HFQuery extends HFDataSource
{
	private String texte = "";
	private String connexionExecution = "";
	private boolean prepare = false;

	public HFQuery(String p_name)
	{
		super(p_name);
	}

	@Override
	public boolean isRequete()
	{
		return true;
	}

	public void setQueryText(String p_texte)
	{
		this.texte = p_texte;
	}

	/**
	 * @return le texte SQL de la requête
	 */
	public String getQueryText()
	{
		return texte;
	}

	/**
	 * @return la connexion de la dernière exécution
	 */
	public String getConnexionName()
	{
		return connexionExecution;
	}

	/**
	 * La requête est lue comme une table dont le contenu est son résultat.
	 */
	@Override
	public String getPhysicalNameWith(boolean p_bQualifie, AbstractSqlBuilder p_acces)
	{
		return "(" + texte + ")";
	}

	/**
	 * Exécute la requête sur la connexion indiquée ("" : sa connexion en cours) : son résultat devient le contenu du
	 * fichier, la lecture reprend avant le premier enregistrement.
	 * 
	 * @param p_params paramètres de la requête
	 * @param p_bRelance la requête est exécutée à nouveau avec les mêmes paramètres
	 */
	public boolean execute(String p_connexion, int p_mode, WDObjet[] p_params, boolean p_bRelance)
	{
		if (!p_connexion.equals(""))
		{
			setDefaultConnexion(p_connexion);
		}
		connexionExecution = connexion;
		Object[] args = new Object[(p_params != null) ? p_params.length : 0];
		for (int i = 0; i < args.length; i++)
		{
			args[i] = p_params[i].getString();
		}
		close();
		final Criteria lignes = lire(getAcces(), texte, args);
		prepare = lignes != null;
		if (prepare)
		{
			setParcours(lignes);
		}
		return prepare;
	}

	/**
	 * Exécute la requête si elle ne l'a pas encore été.
	 */
	public void prepareQuery()
	{
		if (!prepare)
		{
			execute("", 0, null, false);
		}
	}

	public boolean isPrepared()
	{
		return prepare;
	}

	/**
	 * Oublie le résultat de la requête.
	 */
	public void reset(boolean p_bResultat)
	{
		close();
		prepare = false;
	}

	@Override
	public void release()
	{
		reset(true);
		super.release();
	}
}

package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFSession;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.ConnexionStateException;
import fr.pcsoft.wdjava.framework.exception.HFException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.database.jdbc.DatabaseSqlDialect;
import fr.pcsoft.wdjava.framework.database.jdbc.MySqlDialect;
import fr.pcsoft.wdjava.framework.hf.sqlite.SQLiteConnection;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDHF_Connexion extends WDDataAccess implements ConfigSink
{
	// type d'accès à la base
	static final byte ACCESS_NONE = 0;
	static final byte ACCESS_READ = 1;
	static final byte ACCESS_WRITE = 2;
	static final byte ACCESS_READ_WRITE = 3;

	private static String[] strings = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars(""))
	};
	/** For any other type of connection. */
	protected AbstractSqlBuilder dbAccess;
	/**
	 * Nom de la connexion
	 */
	private String name = "";
	/**
	 * Source de la connexion (emplacement du serveur de bases de données)
	 */
	private String source = "";
	/**
	 * Nom de l'utilisateur sur la connexion
	 */
	private String userName = "";
	/**
	 * Mot de passe pour cet utilisateur
	 */
	private String password = "";
	/**
	 * Base de données à utiliser pour cette connexion.
	 */
	private String database = "";
	/**
	 * Type de base utilisée par la connexion.
	 */
	private int typeBase = 6;
	/**
	 * Etat éventuel de « dynamicité » de la connexion
	 */
	private boolean dynamic = false;
	/**
	 * Droit sur la base pour cet utilisateur.
	 */
	private int access = ACCESS_WRITE | ACCESS_READ;
	/**
	 * Informations étendues éventuelles (transmises à l'accès base lors de la connexion)
	 */
	private String extendedInfos = "";
	/**
	 * Identifiant HF de la connexion dans la session (-1 si non défini)
	 */
	private long connectionId = -1L;
	/**
	 * Cette connexion vient d'être définie donc il faudra ouvrir la connexion dans la session le moment venu
	 */
	private boolean pendingCreation = false;

	/**
	 * Constructeur positionnant automatiquement le type de connexion HF
	 * 
	 * @param sNomConnexion Nom de la connexion utilisée pour la désigner.
	 */
	public WDHF_Connexion(String sNomConnexion)
	{
		super();
		this.name = sNomConnexion;
		this._setTypeBase(1);
		// La connexion est à créer dans la session au besoin
		this.pendingCreation = true;
		// Enregistre cette connexion dans le contexte de session courant
		SessionContext.getCurrentInstance().registerConnection(this);
	}

	/**
	 * Constructeur permettant d'indiquer explicitement le type de base de données à mettre en œuvre.
	 * 
	 * @param sNomConnexion Nom de la connexion utilisée pour la désigner.
	 * @param iTypeBase Type de base à utiliser.
	 */
	public WDHF_Connexion(String sNomConnexion, int iTypeBase)
	{
		super();
		this.name = sNomConnexion;
		this._setTypeBase(iTypeBase);
	}

	public WDHF_Connexion(String sNomConnexion, String sProvider)
	{
		super();
		this.name = sNomConnexion;
		this.setProviderByName(sProvider);
	}

	/**
	 * Réinitialisation de la connexion (dans le cas où une propriété a été modifiée) : si elle est ouverte, elle est
	 * refermée pour prendre en compte les nouvelles valeurs lors de la prochaine ouverture.
	 */
	private void resetConnection()
	{
		if (this.isConnexionActive())
		{
			this.deconnecte();
		}
		this.pendingCreation = true;
	}

	/**
	 * Méthode privée de dispatch du type de base en fonction du nom donné. Effectue la bonne initialisation du type de
	 * base.
	 * 
	 * @param sNomProvider Nom du provider utilisé par la connexion.
	 */
	private final void setProviderByName(String sNomProvider)
	{
		if (sNomProvider.equalsIgnoreCase(strings[15]) || sNomProvider.equalsIgnoreCase(strings[17])
				|| sNomProvider.equalsIgnoreCase(strings[14]))
		{
			this.dbAccess = new SQLiteConnection();
			this.typeBase = 17;
		}
		else
		{
			WDErreurManager.throwError(WDMSG.formatMessage(strings[16]));
		}
	}

	/**
	 * Déchiffre une chaîne masquée.
	 */
	private static String decode(char[] chars)
	{
		final int length = chars.length;
		for (int i = 0; i < length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 45;
					break;
				case 1:
					key = 6;
					break;
				case 2:
					key = 10;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 109;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s)
	{
		final char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x6d;
		}
		return chars;
	}

	/**
	 * @return the baseDeDonneesConnexion
	 */
	public final String _getBaseDeDonneesConnexion()
	{
		return this.database;
	}

	/**
	 * @return the infosEtendues
	 */
	public final String _getInfosEtendues()
	{
		return this.extendedInfos;
	}

	/**
	 * @return the motDePasse
	 */
	public final String _getMotDePasseConnexion()
	{
		return this.password;
	}

	/**
	 * @return the nom
	 */
	public final String _getNomConnexion()
	{
		return this.name;
	}

	/**
	 * @return the provider
	 */
	public final String _getNomProvider()
	{
		if (this.isConnexionHyperFile())
		{
			if (this.typeBase == 1)
			{
				return strings[12];
			}
			else
			{
				return strings[11];
			}
		}
		else
		{
			return this.getDBAccess().getProviderName();
		}
	}

	/**
	 * @return the utilisateur
	 */
	public final String _getNomUtilisateur()
	{
		return this.userName;
	}

	/**
	 * @return the source
	 */
	public final String _getSourceConnexion()
	{
		return this.source;
	}

	/**
	 * @return the typeBase
	 */
	public final int _getTypeBase()
	{
		return this.typeBase;
	}

	/**
	 * @param sBaseDeDonneesConnexion the baseDeDonneesConnexion to set
	 */
	public final void _setBaseDeDonneesConnexion(String sBaseDeDonneesConnexion)
	{
		this.database = sBaseDeDonneesConnexion;
	}

	/**
	 * @param sInfosEtendues the infosEtendues to set
	 */
	public final void _setInfosEtendues(String sInfosEtendues)
	{
		this.extendedInfos = sInfosEtendues;
	}

	/**
	 * @param sMotDePasseConnexion the motDePasse to set
	 */
	public final void _setMotDePasseConnexion(String sMotDePasseConnexion)
	{
		this.password = sMotDePasseConnexion;
	}

	/**
	 * @param sUtilisateur the utilisateur to set
	 */
	public final void _setNomUtilisateur(String sUtilisateur)
	{
		this.userName = sUtilisateur;
	}

	/**
	 * @param sSource the source to set
	 */
	public final void _setSourceConnexion(String sSource)
	{
		this.source = sSource;
	}

	/**
	 * Méthode permettant de définir le type de base à utiliser dans la connexion et l'accès base associé.
	 * 
	 * @param iTypeBase the typeBase to set
	 */
	protected void _setTypeBase(final int iTypeBase)
	{
		this.typeBase = iTypeBase;
		switch (iTypeBase)
		{
			case 3:
				this.dbAccess = new MySqlDialect();
				break;
			case 6:
				this.dbAccess = new DatabaseSqlDialect();
				break;
			case 17:
				try
				{
					this.dbAccess = new SQLiteConnection();
				}
				catch (Exception e)
				{
					WDErreurManager.throwError(WDMSG.formatMessage(strings[0]));
				}
				break;
		}

	}

	/**
	 * Opère la connexion de l'instance à la base indiquée.
	 * 
	 * @param bConnexionForcee Est ce qu'il faut forcer la connexion quoi qu'il arrive.
	 * @param sMotDePasse Mot de passe à utiliser pour la connexion (s'il n'est pas indiqué le mot de passe de l'objet
	 *            est utilisé)
	 * @return true si la connexion est ouverte, false sinon.
	 */
	public boolean connecte(boolean bConnexionForcee, String sMotDePasse)
	{
		boolean bReturn = true;
		if (this.isConnexionHyperFile())
		{
			bReturn = false;
			try
			{
				HFSession session = SessionContext.getCurrentInstance().getSession();
				bReturn = session.hOuvreConnexion(this.getIdConnexionHF());
				if (!bReturn)
				{
					HFFacade.handleHFError(session);
				}
				else
				{
					// La connexion est maintenant créée
					this.pendingCreation = false;
				}
			}
			catch (HFException hfe)
			{
				WDErreurManager.throwFrameworkException(hfe);
			}
			catch (ConnexionStateException cse)
			{
				WDErreurManager.throwFrameworkException(cse);
			}
		}
		else
		{
			String sPass = "";
			// Si ce n'est pas le provider SQLite
			if (this.typeBase != 17)
			{
				// Utilise le mot de passe en cours s'il n'est pas indiqué
				if (sMotDePasse == null)
				{
					sMotDePasse = this.password;
				}
				// Les informations étendues sont obligatoires
				if (this.extendedInfos == null || this.extendedInfos.equals(""))
				{
					WDErreurManager.throwError(WDMSG.getMessageWith2Args(strings[3], source, database) + "\n"
							+ WDMSG.getMessageWith3Args(strings[5], name, WDMSG.getMessage(strings[4]), WDMSG.getMessage(strings[6])));
				}
				sPass = sMotDePasse;
			}
			// Ouvre la connexion
			bReturn = this.getDBAccess().open(this.source, this.userName, sPass, this.database, this.extendedInfos);
		}
		return bReturn;
	}

	/**
	 * Méthode de fermeture de la connexion.
	 * 
	 * @return le résultat de la fermeture.
	 */
	public boolean deconnecte()
	{
		boolean bReturn = true;
		if (this.isConnexionHyperFile())
		{
			bReturn = false;
			try
			{
				// Ferme la connexion si elle a un identifiant
				if (this.connectionId != -1L)
				{
					HFSession session = SessionContext.getCurrentInstance().getSession();
					bReturn = session.hFermeConnexion(this.getIdConnexionHF());
					if (!bReturn)
					{
						HFFacade.handleHFError(session);
					}
					session.libererIdConnexion(this.connectionId);
					this.connectionId = -1L;
				}
			}
			catch (HFException he)
			{
				WDErreurManager.throwFrameworkException(he);
			}
			catch (ConnexionStateException cse)
			{
				WDErreurManager.throwFrameworkException(cse);
			}
		}
		else
		{
			bReturn = this.getDBAccess().close();
		}
		return bReturn;
	}

	public WDEntier getAcces()
	{
		return new WDEntier(this.access);
	}

	public WDChaine getBaseDeDonnees()
	{
		return new WDChaine(this.database);
	}

	/**
	 * Renvoie une copie simple de l'objet indiqué. Dans le cas d'un objet créé dans une autre session, on indique la
	 * nouvelle session pour régénérer si besoin les identifiants (ex: IDs HF).
	 * 
	 * @param sessionCible Session dans laquelle copier l'objet.
	 * @return une copie de l'objet.
	 */
	public WDObjet getCopieConnexion(final HFSession sessionCible)
	{
		WDHF_Connexion objCopie = null;
		try
		{
			objCopie = (WDHF_Connexion) this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			DebugLog.logException(strings[8], e);
			return null;
		}
		// Copie l'accès base
		if (this.dbAccess != null)
		{
			objCopie.dbAccess = this.dbAccess.copy();
		}
		if (objCopie.connectionId != -1L && sessionCible != null)
		{
			try
			{
				// Récupère l'identifiant HF dans la nouvelle session
				objCopie.connectionId = sessionCible.getIdConnexionHF(this.name);
			}
			catch (HFException hfe)
			{
				WDErreurManager.throwFrameworkException(hfe);
			}
			catch (ConnexionStateException cse)
			{
				WDErreurManager.throwFrameworkException(cse);
			}
		}
		else
		{
			objCopie.connectionId = -1L;
		}
		return objCopie;
	}

	public AbstractSqlBuilder getDBAccess()
	{
		return this.getDBAccess(true);
	}

	/**
	 * Méthode permettant de récupérer l'accès à une base de données non gérée nativement par le framework.
	 * Lance une erreur s'il n'existe pas et qu'il est obligatoire.
	 * 
	 * @param bMandatory Définit si l'accès base est obligatoire.
	 * @return l'accès base existant si trouvé.
	 */
	public AbstractSqlBuilder getDBAccess(final boolean bMandatory)
	{
		// S'il n'y a pas d'accès base défini
		if (this.dbAccess == null && bMandatory)
		{
			switch (this.typeBase)
			{
				default:
					WDErreurManager.throwError(WDMSG.getMessageWithArg(strings[1], this._getNomConnexion()));
			}
		}
		return this.dbAccess;
	}

	public final String getDriverJDBC()
	{
		return this._getInfosEtendues();
	}

	public WDObjet getElement(String sColName)
	{
		WDErreurManager.throwError(WDMSG.formatMessage(strings[2]));
		return null;
	}

	/**
	 * @return the connectionId
	 */
	public long getIdConnexionHF()
	{
		if (this.connectionId == -1L)
		{
			try
			{
				HFSession session = SessionContext.getCurrentInstance().getSession();
				if (this.pendingCreation)
				{
					// Ouvre la connexion dans la session courante
					boolean bReturn = session.hDecritConnexion(this.name, this.userName, this.password, this.source, this.database, this
							._getNomProvider(), this.access, "", 0);
					if (!bReturn)
					{
						HFFacade.handleHFError(session);
					}
				}
				// Récupère l'ID de la connexion dans la session courante
				this.connectionId = SessionContext.getCurrentInstance().getSession().getIdConnexionHF(this.name);
			}
			catch (HFException hfe)
			{
				WDErreurManager.throwFrameworkException(hfe);
			}
			catch (ConnexionStateException cse)
			{
				WDErreurManager.throwFrameworkException(cse);
			}
		}
		return this.connectionId;
	}

	/**
	 * Renvoie les informations étendues de la connexion
	 * 
	 * @return Informations étendues de la connexion
	 */
	public WDChaine getInfosEtendues()
	{
		return new WDChaine(this._getInfosEtendues());
	}

	/**
	 * Renvoie le Libellé de la connexion
	 * 
	 * @return Nom de la connexion
	 */
	public WDChaine getLibelle()
	{
		return new WDChaine(this.name);
	}

	/**
	 * Renvoie le message d'accès interdit à une propriété
	 */
	public String getMessageAccesPropieteInterdite(final String sPropriete)
	{
		return WDMSG.getMessageWith2Args(strings[7], sPropriete, name);
	}

	/**
	 * Renvoie le message d'accès interdit en lecture
	 */
	public String getMessageLecturePropieteInterdite(final String sPropriete)
	{
		return WDMSG.getMessageWith2Args(strings[10], sPropriete, name);
	}

	/**
	 * @return null (la lecture du mot de passe déclenche une erreur)
	 */
	public WDObjet getMotDePasse()
	{
		WDErreurManager.throwErrorArgs(new String[] {WDMSG.getMessageWithArg(strings[13], this._getNomConnexion())});
		return null;
	}

	/**
	 * Renvoie le Libellé de la connexion
	 * 
	 * @return Nom de la connexion
	 */
	public WDChaine getNom()
	{
		return new WDChaine(this.name);
	}

	public WDChaine getProvider()
	{
		return new WDChaine(this._getNomProvider());
	}

	public WDChaine getServeur()
	{
		return new WDChaine(this._getSourceConnexion());
	}

	public WDChaine getSource()
	{
		// Identique à getServeur
		return this.getServeur();
	}

	public WDChaine getUtilisateur()
	{
		return new WDChaine(this._getNomUtilisateur());
	}

	/**
	 * @return le nom de la connexion
	 */
	public WDObjet getValeur()
	{
		return new WDChaine(this.name);
	}

	/**
	 * Indique la source de données est une connexion.
	 * 
	 * @return TRUE si c'est une connexion.
	 */
	public boolean isConnexion()
	{
		return true;
	}

	public boolean isConnexionActive()
	{
		boolean bReturn = false;
		if (this.isConnexionHyperFile())
		{
			if (this.connectionId != -1L)
			{
				bReturn = true;
			}
		}
		else
		{
			// Récupère l'accès base
			final AbstractSqlBuilder dbAccesser = this.getDBAccess(false);
			if (dbAccesser != null)
			{
				// Demande si la connexion est toujours actuellement valide
				bReturn = dbAccesser.isValid();
			}
		}
		return bReturn;
	}

	public boolean isConnexionHyperFile()
	{
		return this.typeBase == 11 || this.typeBase == 1;
	}

	/**
	 * @return the dynamic
	 */
	public final boolean isDynamique()
	{
		return this.dynamic;
	}

	public void release()
	{
		this.name = null;
		this.source = null;
		this.userName = null;
		this.password = null;
		this.database = null;
		if (this.dbAccess != null)
		{
			this.dbAccess.clearAffixes();
			this.dbAccess = null;
		}
		this.extendedInfos = null;
	}

	/**
	 * @param iAcces the acces to set
	 */
	public void setAcces(int iAcces)
	{
		// Réinitialise
		this.resetConnection();
		// Ensuite positionne le droit
		this.access = iAcces;
	}

	/**
	 * @param sBaseDeDonnees the baseDeDonnees to set
	 */
	public void setBaseDeDonnees(String sBaseDeDonnees)
	{
		// Réinitialise
		this.resetConnection();
		// Ensuite positionne la base
		this._setBaseDeDonneesConnexion(sBaseDeDonnees);
	}

	/**
	 * @param sDynamic the dynamic to set
	 */
	public final void setDynamique(boolean sDynamic)
	{
		this.dynamic = sDynamic;
	}

	/**
	 * @param sInfosEtendues the infosEtendues to set
	 */
	public void setInfosEtendues(String sInfosEtendues)
	{
		// Réinitialise
		this.resetConnection();
		// Ensuite positionne les infos
		this._setInfosEtendues(sInfosEtendues);
	}

	/**
	 * @param wdMotDePasse the passWD to set
	 */
	public void setMotDePasse(WDObjet wdMotDePasse)
	{
		// Réinitialise
		this.resetConnection();
		// Ensuite positionne le mot de passe
		this._setMotDePasseConnexion(wdMotDePasse.getString());
	}

	/**
	 * @param sProvider the provider to set
	 */
	public void setProvider(String sProvider)
	{
		// Réinitialise
		this.resetConnection();
		// Si un accès base est déjà existant => on le ferme
		if (this.dbAccess != null)
		{
			this.dbAccess.finish();
			this.dbAccess = null;
		}
		// Réinitialise par la suite le provider
		this.setProviderByName(sProvider);
	}

	/**
	 * @param sServeur the serveur to set
	 */
	public void setServeur(String sServeur)
	{
		// Réinitialise
		this.resetConnection();
		// Ensuite affecte
		this._setSourceConnexion(sServeur);
	}

	public void setSource(String sSource)
	{
		this.setServeur(sSource);
	}

	/**
	 * @param sUtilisateur the utilisateur to set
	 */
	public void setUtilisateur(String sUtilisateur)
	{
		// Réinitialise
		this.resetConnection();
		// Ensuite affecte
		this._setNomUtilisateur(sUtilisateur);
	}

	/**
	 * Méthode d'affectation impossible
	 */
	public void setValeur(WDObjet objSource)
	{
		WDErreurManager.throwError(WDMSG.formatMessage(strings[9]));
	}
}

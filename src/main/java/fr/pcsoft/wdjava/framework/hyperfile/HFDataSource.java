package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFSession;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ConnexionStateException;
import fr.pcsoft.wdjava.framework.exception.HFException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fichier de données décrit par l'analyse : ses rubriques, son enregistrement en cours et les requêtes SQL de ses
 * opérations (recherche, lecture, parcours, comptage, ajout, modification, suppression). Les requêtes sont exécutées
 * par l'accès base de la connexion du fichier ; les valeurs y sont passées en paramètres.<br>
 * Le numéro d'enregistrement est la rubrique implicite "rowid" (numéro de ligne SQLite).
 */
public class HFDataSource extends WDDataAccess implements SourceHolder, ConfigSink, Cloneable
{
	private static final String ROWID = "rowid";

	/**
	 * Fichier dont celui-ci est un alias.
	 */
	HFDataSource parent = null;
	private String name;
	private String physicalName = null;
	private String schema = "";
	private String label = "";
	private String description = "";
	private boolean option = false;
	protected String connexion = "";
	private LinkedHashMap<String, ColumnDescriptor> items = new LinkedHashMap<String, ColumnDescriptor>();
	private ColumnDescriptor numeroEnr = null;
	private ColumnDescriptor currentItem = null;

	// Etat du fichier
	private boolean ouvert = false;
	private boolean trouve = false;
	private boolean enDehors = false;
	private long numEnr = 0L;
	private int mode = 0;
	private int version = 0;
	private HashMap<Integer, SavedETO> positions = new HashMap<Integer, SavedETO>();

	// Parcours en cours : les lignes lues dans l'ordre de la rubrique de parcours
	private Criteria parcours = null;
	private ColumnDescriptor itemParcours = null;
	private int position = -1;

	// Filtre : condition SQL et ses paramètres
	private String filtre = null;
	private Object[] argsFiltre = new Object[0];
	private boolean filtreActif = false;

	public HFDataSource(String p_name)
	{
		super();
		this.name = p_name;
		if (!isRequete())
		{
			numeroEnr = new ColumnDescriptor(ROWID);
			numeroEnr.setType(24);
			addColumn(numeroEnr);
		}
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @return l'abréviation du fichier (son libellé court dans l'analyse)
	 */
	public String getShortName()
	{
		return label;
	}

	public boolean isRequete()
	{
		return false;
	}

	@Override
	public boolean isSourceDonnees()
	{
		return true;
	}

	public SourceHolder getSourceDonnees()
	{
		return this;
	}

	/**
	 * @return le nom du fichier
	 */
	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(name);
	}

	public void setSchema(String p_schema)
	{
		this.schema = p_schema;
	}

	public void setLabel(String p_label)
	{
		this.label = p_label;
	}

	public void setOption(boolean p_bOption)
	{
		this.option = p_bOption;
	}

	public void setDescription(String p_description)
	{
		this.description = p_description;
	}

	/**
	 * Nom de la table, précédé du schéma s'il est demandé, et délimité par l'accès base s'il est donné.
	 */
	public String getPhysicalNameWith(boolean p_bQualifie, AbstractSqlBuilder p_acces)
	{
		String nom = (physicalName != null) ? physicalName : name;
		if (p_acces != null)
		{
			nom = p_acces.quoteIdentifier(nom);
		}
		if (p_bQualifie && !schema.equals(""))
		{
			nom = ((p_acces != null) ? p_acces.quoteIdentifier(schema) : schema) + "." + nom;
		}
		return nom;
	}

	/**
	 * Change le nom physique (la table) du fichier (hChangeNom).
	 */
	public boolean setPhysicalName(String p_nomPhysique)
	{
		this.physicalName = p_nomPhysique;
		return close();
	}

	/**
	 * Ecrit une valeur sous forme de littéral SQL (valeur par défaut d'une colonne dans une description de table).
	 * 
	 * @param p_bBrut la valeur est déjà un texte SQL
	 */
	public String toSqlLiteral(ColumnDescriptor p_item, Object p_valeur, boolean p_bBrut)
	{
		if (p_valeur == null)
		{
			return "NULL";
		}
		if (p_bBrut || p_valeur instanceof Number)
		{
			return p_valeur.toString();
		}
		return "'" + p_valeur.toString().replace("'", "''") + "'";
	}

	public Map<String, ColumnDescriptor> getItems()
	{
		return items;
	}

	public void addColumn(ColumnDescriptor p_item)
	{
		final String cle = StringUtil.normalize(p_item.getName().toLowerCase());
		final ColumnDescriptor existante = items.get(cle);
		p_item.setOwner(this, (existante != null) ? existante.getIndex() : items.size());
		items.put(cle, p_item);
		if (existante == numeroEnr && existante != null)
		{
			numeroEnr = p_item;
		}
	}

	/**
	 * Renvoie la rubrique du nom indiqué (sans tenir compte de la casse ni des accents), null si le fichier ne l'a pas.
	 * Sans nom : la rubrique en cours, sinon le numéro d'enregistrement.
	 */
	public ColumnDescriptor getRubriqueSansCasseNiAccent(String p_nom)
	{
		if (p_nom.equals(""))
		{
			return (currentItem != null) ? currentItem : numeroEnr;
		}
		return items.get(StringUtil.normalize(p_nom.toLowerCase()));
	}

	public void setCurrentItem(ColumnDescriptor p_item)
	{
		this.currentItem = p_item;
	}

	public boolean hasKeyItem()
	{
		for (ColumnDescriptor item : items.values())
		{
			if (item.isPrimaryKey())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Remet à leur valeur par défaut toutes les rubriques, ou la rubrique indiquée (hRaz).
	 */
	public boolean razItems(ColumnDescriptor p_item)
	{
		if (p_item != null)
		{
			p_item.raz();
		}
		else
		{
			for (ColumnDescriptor item : items.values())
			{
				item.raz();
			}
		}
		return true;
	}

	/**
	 * Rend la rubrique nulle dans l'enregistrement en cours.
	 */
	public boolean setItemNull(ColumnDescriptor p_item)
	{
		p_item.setNull();
		return true;
	}

	/**
	 * Charge le contenu du fichier indiqué dans une rubrique binaire (hAttacheMémo) ; sans fichier la rubrique est
	 * vidée.
	 */
	public boolean setFileContent(ColumnDescriptor p_item, File p_fichier)
	{
		if (p_fichier == null)
		{
			p_item.raz();
			return true;
		}
		try
		{
			p_item.setValeur(new WDChaine(Files.readAllBytes(p_fichier.toPath())));
			return true;
		}
		catch (IOException e)
		{
			WDErreurManager.handleException(e);
			return false;
		}
	}

	/**
	 * Copie dans l'enregistrement en cours les rubriques de même nom de l'enregistrement en cours du fichier indiqué.
	 */
	public boolean copyFieldsFrom(HFDataSource p_source, String p_selection, String p_reference, int p_mode)
	{
		for (ColumnDescriptor item : items.values())
		{
			final ColumnDescriptor source = p_source.items.get(StringUtil.normalize(item.getName().toLowerCase()));
			if (item != numeroEnr && source != null && !item.isComposite())
			{
				if (source.isNull())
				{
					item.setNull();
				}
				else
				{
					item.setValeur(source.getValeur());
				}
			}
		}
		return true;
	}

	/**
	 * Construit la valeur d'une clé composée à partir des valeurs de ses composantes (hConstruitValClé).
	 */
	public WDChaine buildKeyValue(ColumnDescriptor p_item, String[] p_valeurs)
	{
		StringBuilder sb = new StringBuilder();
		for (String valeur : p_valeurs)
		{
			sb.append(valeur);
		}
		return new WDChaine(sb.toString());
	}

	/**
	 * Liste les rubriques du fichier, séparées par des retours chariot (hListeRubrique).
	 */
	public String listItemNames(String p_table, String p_fichier, int p_option)
	{
		StringBuilder sb = new StringBuilder();
		for (ColumnDescriptor item : items.values())
		{
			if (item != numeroEnr)
			{
				if (sb.length() > 0)
				{
					sb.append("\r\n");
				}
				sb.append(item.getName());
			}
		}
		return sb.toString();
	}

	/**
	 * Associe le fichier à la connexion indiquée ("" : aucune).
	 */
	public void setDefaultConnexion(String p_nomConnexion)
	{
		this.connexion = p_nomConnexion;
	}

	/**
	 * @return l'accès base de la connexion du fichier (erreur si le fichier n'a pas de connexion SQL)
	 */
	protected AbstractSqlBuilder getAcces()
	{
		return HFFacade.getConnectionByName(connexion).getDBAccess();
	}

	/**
	 * @return true si le fichier est géré par le moteur HF (aucune connexion ou une connexion HF)
	 */
	public boolean isSessionOpen()
	{
		final WDHF_Connexion cnx = SessionContext.getCurrentInstance().getConnection(connexion);
		return cnx == null || cnx.isConnexionHyperFile();
	}

	public HFSession getSession()
	{
		return SessionContext.getCurrentInstance().getSession();
	}

	/**
	 * @return l'identifiant du fichier dans la session du moteur HF
	 */
	public long getHandle() throws HFException, ConnexionStateException
	{
		return getSession().getFileHandle(getName());
	}

	/**
	 * @return true si le fichier a été ouvert (lu ou ouvert explicitement) depuis sa dernière fermeture
	 */
	public boolean checkOpened()
	{
		return ouvert;
	}

	/**
	 * Ferme le fichier : l'enregistrement en cours et le parcours sont oubliés.
	 */
	public boolean close()
	{
		ouvert = false;
		trouve = false;
		enDehors = false;
		numEnr = 0L;
		parcours = null;
		position = -1;
		return true;
	}

	/**
	 * Ouvre le fichier (hOuvre) : la table doit exister ; si le projet crée automatiquement les fichiers, elle est créée.
	 */
	public boolean openTable(String p_motDePasse, int p_mode)
	{
		final AbstractSqlBuilder acces = getAcces();
		if (!existe(acces))
		{
			if (!WDProjet.getInstance().isCreationAutoFichierDonnees())
			{
				return erreur(acces, getPhysicalNameWith(true, acces));
			}
			if (!createTable("", "", "", 0, true))
			{
				return false;
			}
		}
		ouvert = true;
		return true;
	}

	/**
	 * Crée la table du fichier (hCreation) ; si elle existe elle est remplacée, sauf si p_bSiInexistant.
	 */
	public boolean createTable(String p_motDePasse, String p_reserve, String p_modele, int p_taille, boolean p_bSiInexistant)
	{
		final AbstractSqlBuilder acces = getAcces();
		if (existe(acces))
		{
			if (p_bSiInexistant)
			{
				return true;
			}
			final String drop = "DROP TABLE " + getPhysicalNameWith(true, acces);
			if (!acces.execute(drop, 0))
			{
				return erreur(acces, drop);
			}
		}
		final String[] ddl = acces.buildCreateTableSql(this);
		if (!acces.executeAll(ddl))
		{
			return erreur(acces, ddl[0]);
		}
		close();
		ouvert = true;
		return true;
	}

	/**
	 * Annule la déclaration du fichier dans le contexte.
	 */
	public boolean cancelDeclaration()
	{
		close();
		SessionContext.getCurrentInstance().removeRubrique(StringUtil.normalize(name.toLowerCase()));
		return true;
	}

	/**
	 * Change de mode (blocage) pour le fichier (hMode).
	 * 
	 * @return le mode précédent
	 */
	public int setMode(int p_mode, int p_option)
	{
		final int precedent = mode;
		mode = p_mode;
		return precedent;
	}

	/**
	 * Vérifie que la table du fichier est lisible (hVérifieStructure).
	 * 
	 * @return 1 si la table peut être lue, 0 sinon
	 */
	public int checkStructure(int p_options)
	{
		return existe(getAcces()) ? 1 : 0;
	}

	/**
	 * @return le nombre de modifications (ajouts, modifications, suppressions) faites dans le fichier (hVersion)
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 * Ecriture forcée sur disque : chaque requête SQLite est validée à son exécution, il n'y a rien en attente.
	 */
	public void forceWrite()
	{
	}

	public boolean isFound()
	{
		return trouve;
	}

	public boolean isEof()
	{
		return enDehors;
	}

	/**
	 * @return true si un enregistrement est en cours
	 */
	public boolean isValid()
	{
		return trouve && !enDehors && numEnr > 0;
	}

	public long getRecordNumber()
	{
		return numEnr;
	}

	/**
	 * Colonne de la rubrique dans une condition ; une clé composée n'est pas stockée : sa valeur est celle de ses
	 * composantes mises bout à bout.
	 */
	private String nomColonne(AbstractSqlBuilder p_acces, ColumnDescriptor p_item)
	{
		if (!p_item.isComposite())
		{
			return p_acces.quoteIdentifier(p_item.getName());
		}
		StringBuilder sb = new StringBuilder();
		for (String composante : p_item.getComponents().keySet())
		{
			sb.append((sb.length() > 0) ? " || " : "").append(p_acces.quoteIdentifier(composante));
		}
		return "(" + sb.toString() + ")";
	}

	private String listeColonnes(AbstractSqlBuilder p_acces)
	{
		StringBuilder sb = new StringBuilder();
		for (ColumnDescriptor item : items.values())
		{
			if (!item.isComposite())
			{
				if (sb.length() > 0)
				{
					sb.append(", ");
				}
				sb.append(nomColonne(p_acces, item));
			}
		}
		return sb.toString();
	}

	/**
	 * Colonnes de tri pour la rubrique : la rubrique (ou les composantes d'une clé composée), puis le numéro
	 * d'enregistrement.
	 */
	private String ordre(AbstractSqlBuilder p_acces, ColumnDescriptor p_item, boolean p_bCroissant)
	{
		final String sens = p_bCroissant ? "" : " DESC";
		StringBuilder sb = new StringBuilder();
		if (p_item != null && p_item.isComposite())
		{
			for (String composante : p_item.getComponents().keySet())
			{
				sb.append((sb.length() > 0) ? ", " : "").append(p_acces.quoteIdentifier(composante)).append(sens);
			}
		}
		else if (p_item != null)
		{
			sb.append(nomColonne(p_acces, p_item)).append(sens);
		}
		if (numeroEnr != null && p_item != numeroEnr)
		{
			sb.append((sb.length() > 0) ? ", " : "").append(nomColonne(p_acces, numeroEnr)).append(sens);
		}
		return sb.toString();
	}

	/**
	 * SELECT des colonnes du fichier, avec la condition donnée et le filtre actif, trié selon la rubrique.
	 */
	private String select(AbstractSqlBuilder p_acces, String p_condition, ColumnDescriptor p_item, boolean p_bCroissant,
			boolean p_bUneLigne)
	{
		final String colonnes = listeColonnes(p_acces);
		StringBuilder sb = new StringBuilder("SELECT ").append(colonnes.equals("") ? "*" : colonnes);
		sb.append(" FROM ").append(getPhysicalNameWith(true, p_acces)).append(where(p_condition, true));
		final String ordre = ordre(p_acces, p_item, p_bCroissant);
		if (!ordre.equals(""))
		{
			sb.append(" ORDER BY ").append(ordre);
		}
		if (p_bUneLigne)
		{
			sb.append(" LIMIT 1");
		}
		return sb.toString();
	}

	private String where(String p_condition, boolean p_bFiltre)
	{
		final boolean bFiltre = p_bFiltre && filtreActif && filtre != null;
		if (p_condition == null && !bFiltre)
		{
			return "";
		}
		if (p_condition == null)
		{
			return " WHERE " + filtre;
		}
		return " WHERE " + (bFiltre ? "(" + p_condition + ") AND (" + filtre + ")" : p_condition);
	}

	private Object[] args(Object[] p_args, boolean p_bFiltre)
	{
		if (!p_bFiltre || !filtreActif || filtre == null)
		{
			return p_args;
		}
		Object[] tous = new Object[p_args.length + argsFiltre.length];
		System.arraycopy(p_args, 0, tous, 0, p_args.length);
		System.arraycopy(argsFiltre, 0, tous, p_args.length, argsFiltre.length);
		return tous;
	}

	/**
	 * Enregistre l'erreur de l'accès base comme dernière erreur H.F. ; une erreur de doublon est signalée au contexte.
	 * 
	 * @return false
	 */
	private boolean erreur(AbstractSqlBuilder p_acces, String p_sql)
	{
		final SessionContext contexte = SessionContext.getCurrentInstance();
		if (p_acces.getHFErrorCode() == 1)
		{
			contexte.setDuplicateError(true);
		}
		contexte.setLastError(new ErrorRecord(p_acces.getHFErrorCode(), p_acces.getErrorMessage(), p_acces.getErrorCode(), getName(), "", "",
				p_sql, ""));
		return false;
	}

	/**
	 * Exécute un SELECT et lit toutes ses lignes.
	 * 
	 * @return les lignes, null en cas d'erreur (enregistrée)
	 */
	protected Criteria lire(AbstractSqlBuilder p_acces, String p_sql, Object[] p_args)
	{
		Criteria lignes = new Criteria();
		if (!p_acces.runQueryWithArgs(p_sql, p_args) || p_acces.readRows(this, lignes) < 0)
		{
			erreur(p_acces, p_sql);
			return null;
		}
		ouvert = true;
		return lignes;
	}

	/**
	 * Exécute un SELECT qui renvoie un nombre.
	 * 
	 * @return le nombre, -1 en cas d'erreur (enregistrée)
	 */
	private long lireNombre(AbstractSqlBuilder p_acces, String p_sql, Object[] p_args)
	{
		Integer n = null;
		if (p_acces.runQueryWithArgs(p_sql, p_args))
		{
			n = p_acces.readInt(1, true);
		}
		if (n == null)
		{
			erreur(p_acces, p_sql);
			return -1L;
		}
		ouvert = true;
		return n.longValue();
	}

	private boolean existe(AbstractSqlBuilder p_acces)
	{
		if (p_acces.runQueryWithArgs("SELECT COUNT(*) FROM " + getPhysicalNameWith(true, p_acces) + " WHERE 1 = 0",
				new Object[0]))
		{
			p_acces.readInt(1, true);
			return true;
		}
		return false;
	}

	/**
	 * Charge une ligne lue dans les rubriques : elle devient l'enregistrement en cours.
	 */
	private void charger(Object[] p_ligne)
	{
		for (ColumnDescriptor item : items.values())
		{
			if (!item.isComposite())
			{
				item.setValeurLue(p_ligne[item.getIndex()]);
			}
		}
		final Object numero = (numeroEnr != null) ? p_ligne[numeroEnr.getIndex()] : null;
		numEnr = (numero instanceof Number) ? ((Number) numero).longValue() : position + 1;
		trouve = true;
		enDehors = false;
	}

	/**
	 * Les lignes lues deviennent le parcours du fichier, avant la première ligne.
	 */
	protected void setParcours(Criteria p_lignes)
	{
		parcours = p_lignes;
		itemParcours = null;
		position = -1;
		trouve = false;
		enDehors = false;
	}

	/**
	 * Se place sur la ligne indiquée du parcours ; hors du parcours, le fichier est en dehors et l'enregistrement en
	 * cours ne change pas.
	 */
	private boolean positionner(int p_position)
	{
		if (p_position < 0 || p_position >= parcours.size())
		{
			position = (p_position < 0) ? -1 : parcours.size();
			trouve = false;
			enDehors = true;
		}
		else
		{
			position = p_position;
			charger(parcours.getRow(position));
		}
		return true;
	}

	/**
	 * Lit toutes les lignes dans l'ordre de la rubrique ; la position est celle de l'enregistrement en cours.
	 * 
	 * @return false en cas d'erreur
	 */
	private boolean preparerParcours(AbstractSqlBuilder p_acces, ColumnDescriptor p_item, boolean p_bSuivant)
	{
		if (parcours != null && (itemParcours == p_item || isRequete()))
		{
			return true;
		}
		final Criteria lignes = lire(p_acces, select(p_acces, null, p_item, true, false), args(new Object[0], true));
		if (lignes == null)
		{
			return false;
		}
		parcours = lignes;
		itemParcours = p_item;
		position = p_bSuivant ? -1 : lignes.size();
		if (numeroEnr != null && numEnr > 0)
		{
			for (int i = 0; i < lignes.size(); i++)
			{
				final Object numero = lignes.getRow(i)[numeroEnr.getIndex()];
				if (numero instanceof Number && ((Number) numero).longValue() == numEnr)
				{
					position = i;
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Lit le premier ou le dernier enregistrement selon la rubrique (hLitPremier, hLitDernier).
	 * 
	 * @param p_nRang rang de l'enregistrement à lire depuis le début (ou depuis la fin)
	 */
	public boolean readFirstLast(ColumnDescriptor p_item, boolean p_bPremier, boolean p_bBloquer, int p_nRang, long p_options)
	{
		final AbstractSqlBuilder acces = getAcces();
		if (!isRequete())
		{
			parcours = null;
		}
		if (!preparerParcours(acces, p_item, true))
		{
			return false;
		}
		return positionner(p_bPremier ? p_nRang - 1 : parcours.size() - p_nRang);
	}

	/**
	 * Lit l'enregistrement suivant ou précédent selon la rubrique (hLitSuivant, hLitPrécédent).
	 */
	public boolean readNextPrevious(ColumnDescriptor p_item, boolean p_bSuivant, boolean p_bBloquer, long p_options)
	{
		return advance(p_item, p_bSuivant, p_bBloquer, 1L, 0);
	}

	/**
	 * Avance ou recule du nombre d'enregistrements indiqué selon la rubrique (hAvance, hRecule).
	 */
	public boolean advance(ColumnDescriptor p_item, boolean p_bAvance, boolean p_bBloquer, long p_nombre, int p_options)
	{
		if (!preparerParcours(getAcces(), p_item, p_bAvance))
		{
			return false;
		}
		final long cible = position + (p_bAvance ? p_nombre : -p_nombre);
		return positionner((int) Math.max(-1L, Math.min(cible, parcours.size())));
	}

	/**
	 * Recherche le premier (ou le dernier) enregistrement dont la rubrique vaut la valeur (hLitRecherchePremier,
	 * hLitRechercheDernier). Avec l'option 4096, la recherche est générique : la rubrique commence par la valeur.
	 */
	public boolean readSeek(ColumnDescriptor p_item, WDObjet p_valeur, boolean p_bPremier, boolean p_bBloquer, long p_options)
	{
		final AbstractSqlBuilder acces = getAcces();
		final Object valeur = p_item.getValeurSql(p_valeur);
		final String colonne = nomColonne(acces, p_item);
		String condition = colonne + " = ?";
		Object[] args = new Object[] {valeur};
		if ((p_options & 4096L) != 0L && valeur instanceof String)
		{
			condition = "substr(" + colonne + ", 1, length(?)) = ?";
			args = new Object[] {valeur, valeur};
		}
		final Criteria lignes = lire(acces, select(acces, condition, p_item, p_bPremier, true), args(args, true));
		if (lignes != null)
		{
			itemParcours = p_item;
		}
		return chargerPremiere(lignes);
	}

	/**
	 * Lit l'enregistrement de numéro indiqué (hLit).
	 */
	public boolean readAt(long p_numero, long p_options)
	{
		final AbstractSqlBuilder acces = getAcces();
		final Criteria lignes = lire(acces, select(acces, nomColonne(acces, numeroEnr) + " = ?", null, true, true),
				new Object[] {Long.valueOf(p_numero)});
		return chargerPremiere(lignes);
	}

	/**
	 * Charge la première ligne lue hors de tout parcours ; sans ligne l'enregistrement n'est pas trouvé et il n'y a
	 * plus d'enregistrement en cours.
	 */
	private boolean chargerPremiere(Criteria lignes)
	{
		if (lignes == null)
		{
			return false;
		}
		parcours = null;
		if (lignes.size() == 0)
		{
			trouve = false;
			enDehors = true;
			numEnr = 0L;
		}
		else
		{
			charger(lignes.getRow(0));
		}
		return true;
	}

	/**
	 * Position de l'enregistrement en cours dans le parcours selon la rubrique, en millièmes (hPositionCourante).
	 */
	public int getCurrentPosition(ColumnDescriptor p_item, int p_options)
	{
		if (!preparerParcours(getAcces(), p_item, true) || parcours.size() == 0 || position < 0)
		{
			return 0;
		}
		return (int) ((Math.min(position, parcours.size() - 1) + 1) * 1000L / parcours.size());
	}

	/**
	 * Change la rubrique de parcours (hChangeClé) : les lectures suivantes partent de l'enregistrement en cours.
	 */
	public boolean changeKey(ColumnDescriptor p_item, int p_mode)
	{
		currentItem = p_item;
		parcours = null;
		return true;
	}

	/**
	 * Nombre d'enregistrements du fichier (hNbEnr).
	 * 
	 * @param p_condition condition SQL ("" : tous les enregistrements)
	 * @param p_args paramètres de la condition
	 * @param p_bFiltre compter seulement les enregistrements du filtre actif
	 */
	public long countRecords(int p_options, String p_condition, Object[] p_args, boolean p_bFiltre)
	{
		final AbstractSqlBuilder acces = getAcces();
		final String sql = "SELECT COUNT(*) FROM " + getPhysicalNameWith(true, acces)
				+ where(p_condition.equals("") ? null : p_condition, p_bFiltre);
		return Math.max(0L, lireNombre(acces, sql, args((p_args != null) ? p_args : new Object[0], p_bFiltre)));
	}

	private Object valeurSql(AbstractSqlBuilder p_acces, ColumnDescriptor p_item)
	{
		final Object valeur = p_item.getValeurSql();
		return (valeur == null || valeur instanceof byte[]) ? valeur : p_acces.convertValue(valeur, p_item.getType());
	}

	private boolean isColonneEcrite(ColumnDescriptor p_item)
	{
		return !p_item.isComposite() && !p_item.isAutoIncrement();
	}

	/**
	 * Ajoute l'enregistrement en cours dans le fichier (hAjoute) : il reçoit un nouveau numéro d'enregistrement.
	 */
	public boolean add(long p_options)
	{
		return inserer(getAcces(), "INSERT INTO ", null);
	}

	/**
	 * Ecrit l'enregistrement en cours au numéro d'enregistrement indiqué, en remplaçant celui qui s'y trouve (hEcrit).
	 */
	public boolean writeAt(long p_numero, long p_options)
	{
		return inserer(getAcces(), "INSERT OR REPLACE INTO ", Long.valueOf((p_numero > 0L) ? p_numero : numEnr));
	}

	private boolean inserer(AbstractSqlBuilder p_acces, String p_debut, Long p_numero)
	{
		StringBuilder colonnes = new StringBuilder();
		StringBuilder valeurs = new StringBuilder();
		ArrayList<Object> args = new ArrayList<Object>();
		if (p_numero != null)
		{
			colonnes.append(nomColonne(p_acces, numeroEnr));
			valeurs.append('?');
			args.add(p_numero);
		}
		for (ColumnDescriptor item : items.values())
		{
			if (isColonneEcrite(item))
			{
				colonnes.append((colonnes.length() > 0) ? ", " : "").append(nomColonne(p_acces, item));
				valeurs.append((valeurs.length() > 0) ? ", ?" : "?");
				args.add(valeurSql(p_acces, item));
			}
		}
		final String sql = p_debut + getPhysicalNameWith(true, p_acces)
				+ ((colonnes.length() > 0) ? " (" + colonnes + ") VALUES (" + valeurs + ")" : " DEFAULT VALUES");
		if (!p_acces.executeParams(sql, args.toArray()))
		{
			return erreur(p_acces, sql);
		}
		final Object numero = p_acces.getGeneratedKey();
		if (numero instanceof Number)
		{
			numEnr = ((Number) numero).longValue();
			if (numeroEnr != null)
			{
				numeroEnr.setValeurLue(numero);
			}
		}
		modifie();
		return true;
	}

	/**
	 * Modifie l'enregistrement de numéro indiqué, l'enregistrement en cours sans numéro (hModifie).
	 */
	public boolean modify(long p_numero, long p_options)
	{
		final AbstractSqlBuilder acces = getAcces();
		StringBuilder sql = new StringBuilder("UPDATE ").append(getPhysicalNameWith(true, acces)).append(" SET ");
		ArrayList<Object> args = new ArrayList<Object>();
		for (ColumnDescriptor item : items.values())
		{
			if (isColonneEcrite(item))
			{
				sql.append(args.isEmpty() ? "" : ", ").append(nomColonne(acces, item)).append(" = ?");
				args.add(valeurSql(acces, item));
			}
		}
		sql.append(" WHERE ").append(nomColonne(acces, numeroEnr)).append(" = ?");
		args.add(Long.valueOf((p_numero > 0L) ? p_numero : numEnr));
		if (!acces.executeWithArgs(sql.toString(), 0, args.toArray()))
		{
			return erreur(acces, sql.toString());
		}
		modifie();
		return true;
	}

	/**
	 * Supprime l'enregistrement de numéro indiqué, l'enregistrement en cours sans numéro (hSupprime). Le parcours en
	 * cours continue après lui.
	 */
	public boolean deleteRecordAt(long p_numero)
	{
		final AbstractSqlBuilder acces = getAcces();
		final String sql = "DELETE FROM " + getPhysicalNameWith(true, acces) + " WHERE " + nomColonne(acces, numeroEnr)
				+ " = ?";
		if (!acces.executeWithArgs(sql, 0, new Object[] {Long.valueOf((p_numero > 0L) ? p_numero : numEnr)}))
		{
			return erreur(acces, sql);
		}
		modifie();
		return true;
	}

	/**
	 * Blocage de l'enregistrement indiqué (hBloqueNumEnr) : SQLite ne bloque pas les enregistrements, le blocage
	 * réussit si l'enregistrement existe.
	 */
	public boolean lockRecordNumber(long p_numero, int p_mode)
	{
		final AbstractSqlBuilder acces = getAcces();
		return lireNombre(acces, "SELECT COUNT(*) FROM " + getPhysicalNameWith(true, acces) + " WHERE "
				+ nomColonne(acces, numeroEnr) + " = ?", new Object[] {Long.valueOf(p_numero)}) > 0L;
	}

	private void modifie()
	{
		ouvert = true;
		trouve = true;
		enDehors = false;
		++version;
	}

	/**
	 * Filtre le fichier sur les valeurs de la rubrique comprises entre les bornes, et sur la condition si elle est
	 * donnée (hFiltre).
	 * 
	 * @return la rubrique de parcours du filtre
	 */
	public String buildFilter(ColumnDescriptor p_item, WDObjet p_min, WDObjet p_max, String p_condition)
	{
		final AbstractSqlBuilder acces = getAcces();
		StringBuilder sb = new StringBuilder();
		ArrayList<Object> args = new ArrayList<Object>();
		if (p_item != null && p_min != null)
		{
			sb.append(nomColonne(acces, p_item)).append(" >= ?");
			args.add(p_item.getValeurSql(p_min));
		}
		if (p_item != null && p_max != null)
		{
			sb.append((sb.length() > 0) ? " AND " : "").append(nomColonne(acces, p_item)).append(" <= ?");
			args.add(p_item.getValeurSql(p_max));
		}
		if (p_condition != null && !p_condition.equals(""))
		{
			sb.append((sb.length() > 0) ? " AND (" + p_condition + ")" : p_condition);
		}
		filtrer(sb.toString(), args.toArray(), p_item);
		return (p_item != null) ? p_item.getName() : "";
	}

	/**
	 * Filtre le fichier sur la valeur (contenu binaire) de la rubrique (hFiltreIdentique, hFiltreCommencePar).
	 */
	public String filterValue(ColumnDescriptor p_item, int p_mode, WDObjet p_valeur)
	{
		return filterValues(p_item, p_mode, new String[] {p_valeur.getString()});
	}

	/**
	 * Filtre le fichier sur la valeur de la rubrique, faite des valeurs de ses composantes : identique (mode 1) ou
	 * commençant par la valeur (mode 2).
	 * 
	 * @return la rubrique de parcours du filtre
	 */
	public String filterValues(ColumnDescriptor p_item, int p_mode, String[] p_valeurs)
	{
		final AbstractSqlBuilder acces = getAcces();
		final String valeur = buildKeyValue(p_item, p_valeurs).getString();
		final String colonne = nomColonne(acces, p_item);
		if (p_mode == 2)
		{
			filtrer("substr(" + colonne + ", 1, length(?)) = ?", new Object[] {valeur, valeur}, p_item);
		}
		else
		{
			filtrer(colonne + " = ?", new Object[] {valeur}, p_item);
		}
		return p_item.getName();
	}

	private void filtrer(String p_condition, Object[] p_args, ColumnDescriptor p_item)
	{
		filtre = p_condition.equals("") ? null : p_condition;
		argsFiltre = p_args;
		filtreActif = true;
		currentItem = (p_item != null) ? p_item : currentItem;
		parcours = null;
	}

	/**
	 * Réactive le dernier filtre défini (hActiveFiltre).
	 */
	public boolean activateFilter()
	{
		filtreActif = true;
		parcours = null;
		return true;
	}

	/**
	 * Sauvegarde la position en cours et les valeurs de l'enregistrement en cours (hSauvePosition).
	 * 
	 * @return l'identifiant de la position sauvegardée
	 */
	public int savePosition(ColumnDescriptor p_item)
	{
		final Integer id = Integer.valueOf(SessionContext.getCurrentInstance().incrementCounter());
		positions.put(id, new SavedETO(numEnr, (p_item != null) ? p_item : currentItem, trouve, enDehors));
		for (ColumnDescriptor item : items.values())
		{
			item.sauver(id);
		}
		return id.intValue();
	}

	public SavedETO getSavedState(Integer p_id)
	{
		return positions.get(p_id);
	}

	/**
	 * Revient à la position sauvegardée (hRetourPosition) : l'enregistrement, ses valeurs et la rubrique de parcours.
	 */
	public boolean restoreSavedState(Integer p_id, SavedETO p_position, int p_mode)
	{
		numEnr = p_position.recordNumber;
		trouve = p_position.found;
		enDehors = p_position.outOfRange;
		currentItem = p_position.item;
		parcours = null;
		for (ColumnDescriptor item : items.values())
		{
			item.restaurer(p_id);
		}
		return true;
	}

	/**
	 * Oublie la position sauvegardée (hLibèrePosition).
	 */
	public void removeSavedState(Integer p_id, boolean p_bOuvert, boolean p_bLiens)
	{
		positions.remove(p_id);
	}

	public boolean hasParent()
	{
		return parent != null;
	}

	/**
	 * @return true si des alias de ce fichier sont déclarés dans le contexte
	 */
	public boolean hasLinked()
	{
		for (Iterator<HFDataSource> it = SessionContext.getCurrentInstance().iterateRubriques(); it.hasNext();)
		{
			if (it.next().parent == this)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Déclare un alias du fichier sous le nom indiqué (hAlias) ; sans nom, les alias du fichier sont annulés.
	 */
	public boolean declareAlias(WDObjet p_alias)
	{
		final SessionContext contexte = SessionContext.getCurrentInstance();
		if (p_alias == null)
		{
			ArrayList<String> alias = new ArrayList<String>();
			for (Iterator<HFDataSource> it = contexte.iterateRubriques(); it.hasNext();)
			{
				final HFDataSource fichier = it.next();
				if (fichier.parent == this)
				{
					alias.add(StringUtil.normalize(fichier.getName().toLowerCase()));
				}
			}
			for (String cle : alias)
			{
				contexte.removeRubrique(cle);
			}
			return true;
		}
		HFDataSource alias = duplicate();
		alias.name = p_alias.getString();
		alias.physicalName = getPhysicalNameWith(false, null);
		alias.parent = this;
		contexte.registerRubrique(alias);
		return true;
	}

	/**
	 * Annule l'alias (hAnnuleAlias).
	 */
	public boolean cancelAlias(String p_nomAlias)
	{
		SessionContext.getCurrentInstance().removeRubrique(StringUtil.normalize(p_nomAlias.toLowerCase()));
		return true;
	}

	/**
	 * Copie du fichier pour un autre contexte : mêmes rubriques (valeurs comprises), sans parcours ni positions.
	 */
	public HFDataSource duplicate()
	{
		HFDataSource copie;
		try
		{
			copie = (HFDataSource) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			WDErreurManager.handleException(e);
			return this;
		}
		copie.items = new LinkedHashMap<String, ColumnDescriptor>();
		copie.numeroEnr = null;
		copie.currentItem = null;
		copie.itemParcours = null;
		for (Map.Entry<String, ColumnDescriptor> entree : items.entrySet())
		{
			final ColumnDescriptor item = entree.getValue().copier();
			item.setOwner(copie, entree.getValue().getIndex());
			copie.items.put(entree.getKey(), item);
			if (entree.getValue() == numeroEnr)
			{
				copie.numeroEnr = item;
			}
			if (entree.getValue() == currentItem)
			{
				copie.currentItem = item;
			}
		}
		copie.positions = new HashMap<Integer, SavedETO>();
		copie.parcours = null;
		copie.position = -1;
		return copie;
	}

	@Override
	public void release()
	{
		for (ColumnDescriptor item : items.values())
		{
			item.release();
		}
		items.clear();
		positions.clear();
		parcours = null;
		currentItem = null;
		itemParcours = null;
		parent = null;
	}
}

/*
 * Per-thread session state for data access. It holds registries of files (rubriques), queries and
 * connections, keyed by a lowercased, normalized name, plus the current and default file, the
 * engine session and the last error. getInstance returns the context bound to the current
 * ThreadContext; otherwise it copies one from the nearest parent thread, or from the process-wide
 * instance. Each such thread gets its own maps with duplicated entries. Lookups try files first
 * and then queries, loading a query from the project on first use. release tears everything down:
 * connections, then files, queries, the engine session and the last error.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFSession;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ConnexionStateException;
import fr.pcsoft.wdjava.framework.exception.HFException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.descriptor.Descriptor;
import fr.pcsoft.wdjava.framework.hf.descriptor.FullDescriptor;
import fr.pcsoft.wdjava.framework.hf.descriptor.PairDescriptor;
import fr.pcsoft.wdjava.framework.hf.descriptor.SimpleDescriptor;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.thread.ThreadContext;
import fr.pcsoft.wdjava.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Contexte par session.<br>
 * Ce contexte gère plusieurs éléments :
 * <ul>
 * <li>Les rubriques/requêtes dynamiques</li>
 * <li>Les requêtes WDR</li>
 * <li>Le label de la session</li>
 * <li>La connexion active</li>
 * <li>La dernière erreur déclenché lors d'une opération H.F.</li>
 * </ul>
 */
public class SessionContext implements DataSource, Cloneable {

	/**
	 * Thirteen text constants decoded once at load; index 11 and 12 are log messages, and the rest
	 * feed log output and the composed reports in getErrorDetail.
	 */
	private static String[] strings = {decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars(""))};

	/**
	 * A LinkedHashMap keeps registration order, and copy rebuilds it in that same order.
	 */
	private LinkedHashMap connections;
	/**
	 * Keyed by StringUtil.normalize of the lowercased name, as set in registerRubrique;
	 * getRubriqueByKey expects keys already in that form.
	 */
	private HashMap rubriques;
	/**
	 * Same key form as rubriques, set by registerRequete.
	 */
	private HashMap requetes;
	private final int baseIndex;
	private boolean duplicateError;
	private boolean engineError;
	private boolean initialized;
	private String name;
	/**
	 * La rubrique manatant d'un choix explicite de l'utilisateur.
	 */
	private HFDataSource defaultRubrique;
	/**
	 * La rubrique utilisé par défaut dans le code au niveau H.F.
	 */
	private HFDataSource currentRubrique;
	/**
	 * Le label associé au contexte.
	 */
	private String label;
	/**
	 * Only changed by incrementCounter; a copied context starts from the source's value, since
	 * clone copies it.
	 */
	private int counter;
	/**
	 * Null until getSession or openSession creates it; each copy gets its own duplicate.
	 */
	private HFSession session;
	private ErrorRecord lastError;
	
	/**
	 * Shared fallback context, created lazily. Threads that are ThreadContext get copies of it,
	 * while other threads use it directly.
	 */
	private static SessionContext instance= null;
	

	/**
	 * The search starts at the parent, not at p_ctx itself, and stops at the first ancestor
	 * holding a service. The context found, or the shared instance (created if absent), is copied.
	 * The copy is stored on p_ctx and in its component registry, so later getInstance calls on
	 * this thread return it without copying again.
	 */
	public static SessionContext getInstanceFromThread(ThreadContext p_ctx) {
		SessionContext ctxSession= null;
		ThreadContext parentCtx= p_ctx.getParentContext();
		while (parentCtx!=null && ctxSession==null) {
			ctxSession= (SessionContext) parentCtx.getService();
			parentCtx= parentCtx.getParentContext();
		}
		if (ctxSession!=null) {
			ctxSession= ctxSession.copy();
		} else {
			if (instance==null) {
				instance= createInstance();
			}
			ctxSession= instance.copy();
		}

		p_ctx.setService(ctxSession);
		p_ctx.getComponentRegistry().putService(ctxSession);
		return ctxSession;						
	}
		
	/**
	 * Retourne le contexte lié à l'execution en cours. Si aucun n'a été trouvé ou associé alors cette méthode se charge de l'allouer et de
	 * le définir comme contexte courant. 
	 * @param bIfnNullCreate
	 * @return SessionContext
	 */
	public static SessionContext getInstance(boolean bIfnNullCreate) {
		// A ThreadContext thread gets its bound context, created through getInstanceFromThread
		// only when bIfnNullCreate is set. Other threads share the static instance without
		// copying. With bIfnNullCreate false and no instance yet, null is returned.
		SessionContext ctxSession= null;
		Thread t= Thread.currentThread();
		if (t instanceof ThreadContext) {	
			ThreadContext p_ctx= (ThreadContext) t;
			ctxSession= (SessionContext)p_ctx.getService();				
			if (ctxSession==null && bIfnNullCreate) {
				ctxSession= getInstanceFromThread(p_ctx);
			}
		} else {
			if (instance==null && bIfnNullCreate) {
				instance= createInstance();
			}
			ctxSession= instance;
		}
		return ctxSession;
		
	}
	
	public static SessionContext getCurrentInstance() {
		return getInstance(true);
	}
	
	private static final SessionContext createInstance() {
		// The static field is assigned before the project analysis loads, so instance is already
		// set while loadProjectAnalysis runs. The new context is also registered with the main
		// thread's context manager.
		instance= new SessionContext();
		HFFacade.loadProjectAnalysis(instance);
		WDAppelContexte.getCtxManagerThreadPrincipal().putService(instance);
		return instance;
	}
	
	/**
	 * Starts from a shallow clone, then replaces each mutable member: the engine session is
	 * duplicated, each connection is copied against the new session, and each file and query is
	 * duplicated under the same key. Maps are presized to size/0.75 with load factor 0.75 so
	 * filling them never rehashes. For example, 6 entries give capacity 8, whose threshold of 6 is
	 * not exceeded.
	 */
	private SessionContext copy() {
		SessionContext ctxSession;
		try {
			ctxSession = (SessionContext) super.clone();
			if (session!=null) {
				try{
					ctxSession.session= session.duplicate();
				}catch(HFException e) {
					WDErreurManager.handleException(e);
				}
			}
			// Copie les connexions
			ctxSession.connections= new LinkedHashMap((int)(connections.size()/0.75),0.75f);
			Iterator it= connections.keySet().iterator();
			String key;
			while(it.hasNext()) {
				key= it.next().toString();					
				// Connections are copied after the session so they bind to ctxSession.session. If
				// duplicating the session failed, that field still holds the original session
				// reference from the clone.
				ctxSession.connections.put(key,((WDHF_Connexion)connections.get(key)).getCopieConnexion(ctxSession.session));
			}
			
			ctxSession.rubriques= new HashMap((int) (rubriques.size() / 0.75), 0.75f);
			it= rubriques.keySet().iterator();
			HFDataSource rubrique;
			HFDataSource newRubrique;
			while (it.hasNext()) {
				key= it.next().toString();
				rubrique= (HFDataSource) rubriques.get(key);
				newRubrique= rubrique.duplicate();
				ctxSession.rubriques.put(key,newRubrique);
			}	
			// Les requetes
			ctxSession.requetes= new HashMap((int) (requetes.size() / 0.75), 0.75f);				
			it= requetes.keySet().iterator();				
			while (it.hasNext()) {
				key= it.next().toString();					
				ctxSession.requetes.put(key,((HFDataSource) requetes.get(key)).duplicate());
			}
			// Chaque alias est rattaché à la copie de son fichier, une fois toutes les copies faites
			it= ctxSession.rubriques.values().iterator();
			while (it.hasNext()) {
				newRubrique= (HFDataSource) it.next();
				if (newRubrique.parent!=null) {
					newRubrique.parent= ctxSession.findRubrique(newRubrique.parent.getName());
				}
			}
			// The record is copied because setLastError clears the previous record; a shared one
			// would otherwise be wiped in both contexts.
			if (lastError!=null) {
				ctxSession.lastError= lastError.copy();
			}
			// Current and default are re-resolved by name so they point at the copy's duplicates
			// rather than the original's objects.
			if (currentRubrique!=null) {
				ctxSession.currentRubrique= ctxSession.findRubrique(currentRubrique.getName());
			}
			if (defaultRubrique!=null) {
				// When current and default were the same object, they stay one object in the copy
				// instead of being looked up twice.
				if (defaultRubrique==currentRubrique) {
					ctxSession.defaultRubrique= ctxSession.currentRubrique;
				} else {
					ctxSession.defaultRubrique= ctxSession.findRubrique(defaultRubrique.getName());	
				}				
			}
		} catch (CloneNotSupportedException e) {
			// If cloning fails, the error is logged and this context itself is returned, so the
			// caller shares all of its state.
			DebugLog.logError(strings[12],e);
			ctxSession= this;
		}
		return ctxSession;

	}
	
	/**
	 * Connections are released first, then files and queries, then the engine session is closed.
	 * Only active connections are released, and a WDException from one is logged without stopping
	 * the loop. The map fields are set to null at the end, so the context cannot serve lookups or
	 * registrations afterwards.
	 */
	private void releaseResources() {
		WDHF_Connexion connection= null;
		HFDataSource rubrique;					
		for (Iterator i= connections.values().iterator(); i.hasNext();) {
			try {
				connection = (WDHF_Connexion) i.next();
				if (connection.isConnexionActive()) {
					connection.release();
				}				
			} catch (WDException e) {
				DebugLog.logException(strings[11], e);
			}
		}
		connections.clear();
		connections= null;
		if(rubriques!=null) {
			for (Iterator i = rubriques.values().iterator(); i.hasNext();) {
				rubrique = (HFDataSource) i.next();
				if (rubrique!=null) {
					rubrique.release();
				}
			}
			rubriques.clear();
			rubriques= null;
		}
		if (requetes!=null) {
			HFQuery requete;
			for(Iterator i= requetes.values().iterator(); i.hasNext(); ){					 
				requete= (HFQuery) i.next();
				if (requete!=null) {
					requete.release();
				}
			}
			requetes.clear();
			requetes= null;
		}					
		if (session!=null) {
			try {
				session.closeSession();
				session= null;
			}catch(IllegalArgumentException e) {
				;
			}catch(HFException e) {
				WDErreurManager.handleException(e);
			}catch(WDException e) {
				WDErreurManager.throwError(e.getMessage());				
			}
		}
		if (lastError!=null) {
			lastError.clear();
			lastError= null;
		}
		// On vide les strings qui sont potentiellement stoquées dans le contexte
		this.name= null;
		this.defaultRubrique= null;
		this.currentRubrique= null;
		this.label= null;
	}

	/**
	 * Starts with empty registries, no engine session (created later on demand) and not
	 * initialized.
	 */
	public SessionContext() {
		baseIndex = 0;
		duplicateError = false;
		engineError = false;
		initialized = false;
		connections = new LinkedHashMap();
		rubriques = new HashMap();
		requetes = new HashMap();
		name = "";
		defaultRubrique = null;
		currentRubrique = null;
		label = "";
		counter = 0;
		session = null;
	}

	@Override
	public WDDataAccess getDataAccess(String p_name, DataSourceType p_dataSourceType) {
		String name = p_name;
		DataSourceType type = p_dataSourceType;
		WDDataAccess result = null;
		switch (type) {
			default:
				DebugLog.debug(strings[10]);
				break;
			case FICHIER:	
			{
				// Ouvre le fichier
				result = null;
				HFDataSource rubrique= lookupRubrique(name, true);
				if (rubrique!=null) {
					result= rubrique;
				}
				break;
			}
			case RUBRIQUE:
			{
				// (FIC.RUB)
				final HFDataSource rubriqueCourante= getCurrentRubrique();
				result = null;
				if (rubriqueCourante!=null) {
					result= rubriqueCourante.getRubriqueSansCasseNiAccent(name);
				}
				break;
			}
			case CONNEXION:
			{
				WDHF_Connexion connexion= getConnection(name);
				result= connexion;
				break;					
			}
			case REQUETE:
			{	
				result= getOrLoadRequete(name);
				break;
			}
		}
		return result;
	}

	@Override
	public Descriptor parseDescriptor(String p_descripteur) {
		String descripteur = p_descripteur;
		SimpleDescriptor result = null;
		if (descripteur == null || descripteur.equals("")) {
			result = null;
		} else {
			String[] colonnes = descripteur.split("\t");
			switch (colonnes.length) {
				case 0:
				case 1:
					result = new SimpleDescriptor(descripteur);
					break;
					
				case 2:
					result = new PairDescriptor(colonnes[0], colonnes[1]);
					break;
					
				default:
					result = new FullDescriptor(colonnes[0], colonnes[1],colonnes[2]);
					break;
			}
			if (result!=null) {
				result.setRawDescriptor(descripteur);
			}
		}
		return result;			
	}

	@Override
	public Descriptor createDescriptor(final String p_bdd, final String p_table) {
		return new SimpleDescriptor(p_bdd, p_table);
	}

	@Override
	public Descriptor createDescriptorFromFive(final String p_bdd, final String p_possesseur, final String p_table, String p_colonne,
			String p_index) {
		return new PairDescriptor(p_bdd, p_possesseur, p_table, p_colonne, p_index);
	}

	@Override
	public Descriptor createDescriptorFromEight(final String p_bdd, final String p_possesseur, final String p_table, final String p_descripteurColonne,
			final String p_colonnes, final String p_index, final String p_multipliant, final String p_pileParentColonneParentIndex) {

		return new FullDescriptor(p_bdd, p_possesseur, p_table, p_descripteurColonne, p_colonnes, p_index, p_multipliant, p_pileParentColonneParentIndex);
	}

	/**
	 * An empty name returns the default (user-chosen) file, not the current one. Otherwise files
	 * are searched by normalized name, then by short name for one- or two-character names, then
	 * queries, loading from the project if needed. With p_bSelectionner set, a hit becomes current
	 * while the default stays unchanged.
	 */
	public final HFDataSource lookupRubrique(String p_source, boolean p_bSelectionner) {
		String source = p_source;
		
		HFDataSource result = null;		
		if (source.equals("")) {
			// Si le nom de la source de donnée n'est pas fourni on renvoie la rubrique par défaut
			// (maintenue)
			result = getDefaultRubrique();
		} else {				
			HFDataSource rubrique;
			// Recherche la rubrique
			String sourceNormalise = StringUtil.normalize(source.toLowerCase());
			rubrique = getRubriqueNormalized(sourceNormalise);
			
			// Pour un nom d'une ou deux lettres, recherche par nom court
			if (rubrique == null && source.length() <= 2) {
				Iterator it = rubriques.values().iterator();
				while (it.hasNext()) {
					rubrique = (HFDataSource) it.next();
					if (rubrique.getShortName().equalsIgnoreCase(source)) {
						break;
					} else {
						// Resetting on each mismatch makes a scan with no match end with rubrique
						// null.
						rubrique = null;
					}
				}
			}
			
			if (rubrique == null) {
				// Si on l'a pas trouvé, on recherche dans les requêtes
				result = getOrLoadRequete(source);
				if (result == null) {
					// Si on trouve pas la requête alors rien
					result = null;
				}
			} else {
				result = rubrique;
			}
		}
		
		if (p_bSelectionner && result != null) {
			setCurrentRubrique(result, false);
		}
		return result;
	}

	@Override
	public final String getErrorDetail(int p_nTypeErreur) {
		ErrorRecord erreur = getLastError();
		String result = "";
		if (erreur != null) {
			switch (p_nTypeErreur) {
				default:
					result = "";
					break;
	
				case 1073:
					result = this.getName();
					break;
	
				case 1071:
					result = erreur.getText();
					break;
	
				case 1072:
					result = erreur.getSource();
					break;
	
				case 1086:
					result = erreur.getDetail();
					break;
	
				case 1070:
				{
					StringBuffer sb = new StringBuffer("");
					// The report is built from the formatted error index, a fixed text, the label
					// and the detail, each followed by the separator constant strings[8].
					sb.append(StringUtil.format(strings[2], new String[]{String.valueOf(erreur.getIndex())})).append(strings[8]);
					sb.append(strings[6]).append(strings[8]).append(erreur.getLabel()).append(strings[8]).append(erreur.getDetail());
					result = sb.toString();
					break;
				}
	
				case 1083:				
					result = String.valueOf(erreur.getCode());				
					break;
	
				case 1089:
				{
					StringBuffer sb = new StringBuffer("");
					// Extends the 1070 layout with two formatted header lines, one carrying the
					// name of the WL function currently running.
					sb.append(StringUtil.format(strings[1], new String[]{strings[3]})).append(strings[8]);
					sb.append(StringUtil.format(strings[5], new String[]{WDAppelContexte.getContexte().getNomFonctionWLEnCours()})).append(strings[8]); //$NON-NLS-1$
					sb.append(StringUtil.format(strings[2], new String[]{String.valueOf(erreur.getIndex())})).append(strings[8]);
					sb.append(strings[7]).append(strings[4]).append("\n").append(strings[6]).append(strings[8]); //$NON-NLS-1$
					sb.append(erreur.getLabel()).append(strings[8]).append(erreur.getDetail());
					result = sb.toString();
					break;
				}
	
				case 1090:
					result = erreur.getHint();
					break;
	
				case 1091:
					result = erreur.getTrace();
					break;
			}
	
		} else {
			if (this.hasEngineError()) {
				try {
					// getSession creates an engine session if none exists, so this query never
					// runs on a null session.
					result = this.getSession().hErreurInfo(p_nTypeErreur);
				} catch (HFException e) {
					WDErreurManager.handleException(e);
				} catch (ConnexionStateException e) {
					WDErreurManager.handleException(e);
				}
			} else {
				result = "";
			}
		}
		return result;
	}

	@Override
	public void dispose() {
		DebugLog.debugUnless(!this.isInitialized(), strings[0]);
		// Runs the project analysis load against this same context, as createInstance does for a
		// new one.
		HFFacade.loadProjectAnalysis(this);
	}
		
	public void registerConnection(WDHF_Connexion p_connexion) {
		// Keys are built the same way getConnection builds them, so names that normalize to the
		// same key share one entry, and the later registration replaces the earlier one.
		String query= StringUtil.normalize(p_connexion._getNomConnexion().toLowerCase());
		connections.put(query, p_connexion);
	}

	public void setLastError(final ErrorRecord p_erreur) {
		ErrorRecord erreur = p_erreur;
		// The previous record is cleared before being replaced. copy gives each context its own
		// record, so this does not reach other contexts.
		if(this.lastError!=null) {
			this.lastError.clear();
		}
		lastError= erreur;
		// The label is read here, so p_erreur must be non-null.
		WDErreurManager.notifierErreurNonFatale(WDAppelContexte.getContexte(), erreur.getLabel());
	}

	public void registerRubrique(final HFDataSource p_rubrique) {		
		HFDataSource rubrique = p_rubrique;
		// Registering a second file whose normalized lowercase name matches replaces the first in
		// the map without releasing it.
		String name= StringUtil.normalize(rubrique.getName().toLowerCase());
		rubriques.put(name, rubrique);
	}

	public void setCurrentRubrique(final HFDataSource p_rubrique, final boolean p_actionUtilisateur) {
		HFDataSource rubrique = p_rubrique;
		// The current file always changes; the default follows only on user action. lookupRubrique
		// passes false, so automatic selection never moves the default.
		this.currentRubrique = rubrique;
		if (p_actionUtilisateur) {
			this.defaultRubrique = rubrique;
		}

	}

	public void registerRequete(final HFQuery p_requete) {
		requetes.put(StringUtil.normalize(p_requete.getName().toLowerCase()), p_requete);
	}

	@Override
	public boolean evaluate(final int p_operateur, final WDObjet p_var1, final WDObjet p_var2) {
		int operateur = p_operateur;
		
		boolean result = false;
		switch (operateur) {
			default:
				DebugLog.debug(strings[9]);
				break;
				
			case 18:
				result = HFFacade.readRecordsFirst(p_var1, p_var2,true,0L);
				break;
				
			case 19:
				result = HFFacade.readPrevious(p_var1, p_var2,true,0L);
				break;
				
			case 16:
				result = HFFacade.readNext(p_var1, p_var2,true,0L);
				break;
				
			case 17:
				result = HFFacade.readRecordsLast(p_var1, p_var2,true,0L);
				break;
		}
		return result;
	}

	/**
	 * Cette méthode permet de retourner une requête si elle est déjà présente dans le context. Elle est chargée dans le cas
	 * contraire.
	 *
	 * @param p_nomRequete le nom de la requête à charger.
	 * @return la requête.
	 */
	public HFQuery getOrLoadRequete(String p_nomRequete) {
		// The normalized name is the cache key. On a miss, loadRequete registers the loaded query,
		// so a second call hits the cache. It returns null when the project has no such query.
		String nomRequete = p_nomRequete;
		String nomNorm = StringUtil.normalize(nomRequete.toLowerCase());
		HFQuery requete = getRequeteByKey(nomNorm);
		if (requete == null) {
			requete = loadRequete(nomNorm);
		}
		return requete;
	}

	/**
	 * Unlike setCurrentRubrique, this never touches the default file and accepts null.
	 */
	public void changeCurrentRubrique(final HFDataSource p_rubrique) {
		this.currentRubrique = p_rubrique;
	}

	public void setDuplicateError(final boolean p_bEtat) {
		this.duplicateError = p_bEtat;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	public WDHF_Connexion getConnection(final String p_nomConnexion) {
		return (WDHF_Connexion) connections.get(StringUtil.normalize(p_nomConnexion.toLowerCase()));
	}

	public void setInitialized(final boolean p_bEtat) {
		this.initialized = p_bEtat;
	}

	/**
	 * No normalization here; the key must already be the normalized lowercase form used at
	 * registration.
	 */
	public HFDataSource getRubriqueByKey(final String id) {
		return (HFDataSource) rubriques.get(id);			
	}

	public HFDataSource findRubriqueByName(final String id){
		// Same raw-key rule as getRubriqueByKey, with a fallback to the query registry when no
		// file matches.
		HFDataSource rubrique= getRubriqueByKey(id);
		if (rubrique==null) {
			final HFQuery requete = getRequeteByKey(id);
			if (requete!=null) {
				rubrique= requete;
			}
		}
		return rubrique;
	}

	public HFDataSource findRubrique(String id){
		// Normalizes the lowercased id first, so it matches names as registered;
		// findRubriqueByName needs the caller to have done this.
		String key= StringUtil.normalize(id.toLowerCase());
		HFDataSource rubrique= getRubriqueByKey(key);
		if (rubrique==null) {
			final HFQuery requete = getRequeteByKey(key);
			if (requete!=null) {
				rubrique= requete;
			}
		}
		return rubrique;
	}
	
	public HFDataSource getRubriqueNormalized(String p_rubrique) {
		String rubrique = p_rubrique;
		// Normalizes the argument again before the lookup, so raw names are also accepted.
		String id= StringUtil.normalize(rubrique.toLowerCase());
		return (HFDataSource) rubriques.get(id);
	}

	public void reset() {
		// Unlike setLastError, the previous record is dropped without calling clear() on it.
		this.lastError = null;
		this.duplicateError = false;
		this.engineError = false;
	}

		public HFQuery getRequeteByKey(String id){
			return (HFQuery) requetes.get(id);			
		}
		
		public final boolean hasEngineError() {
			return engineError;
		}
		
		public HFQuery getRequete(String key) {
			// Normalizes the key, unlike getRequeteByKey, which expects it ready.
			key= StringUtil.normalize(key.toLowerCase());
			return (HFQuery) requetes.get(key);			
		}
		
		public final void markEngineError() {
			this.engineError = true;
		}
		
		public HFQuery loadRequete(String p_nomRequete) {
			String nomRequete = p_nomRequete;
			HFQuery requete = null;
			// The project returns the query name at index 0 and its text at index 1; null means no
			// such query, and nothing is registered.
			String[] infosRequete = WDProjet.getInstance().getRequeteWDR(nomRequete);
			if(infosRequete!=null) {
				requete= new HFQuery(infosRequete[0]);
				requete.setQueryText(infosRequete[1]);
				// Registered under its own normalized name, which getOrLoadRequete then finds on
				// the next call.
				registerRequete(requete);
			}
			return requete;
		}
		
		public boolean isDuplicateError() {
			return this.duplicateError;
		}
		
		public int getVersion() {
			return 0;
		}

		/**
		 * Takes the raw key; the query is released before removal, and an unknown key does
		 * nothing.
		 */
		public void removeRequete(String key) {
			HFQuery requete = this.getRequeteByKey(key);
			if(requete!=null) {
				requete.release();
			}
			requetes.remove(key);
		}

		public Iterator iterateRubriques() {			
			return rubriques.values().iterator();
		}

		/**
		 * Takes the raw key; the file is released before removal, and an unknown key does nothing.
		 */
		public void removeRubrique(String key) {
			HFDataSource rubrique= this.getRubriqueByKey(key);
			if (rubrique!=null) {
				rubrique.release();
			}
			rubriques.remove(key);
		}

		public HFDataSource findRubriqueCaseInsensitive(String key) {
			// Normalizes before lowercasing, the reverse of the other lookups; the key can differ
			// from theirs if normalize output still contains uppercase.
			key= StringUtil.normalize(key);
			key= key.toLowerCase();
			HFDataSource rubrique= getRubriqueByKey(key);
			if (rubrique==null) {
				HFQuery requete= getRequeteByKey(key);
				if (requete!=null) {
					rubrique= requete;
				}
			}
			return rubrique;
		}

		public Iterator iterateRequetes() {
			return requetes.values().iterator();
		}

		public int getRubriqueCount() {
			return rubriques.size();
		}

		/**
		 * Creates a session when none exists. An existing one is replaced by a new named session
		 * only when the name is non-empty and the existing session is not remote. On HFException
		 * the error is handled and the current session, possibly null, is returned.
		 */
		public HFSession openSession(String newSessionName) {
			try {
				if (session==null) {
					session= HFFacade.createSession(newSessionName);
				} else {
					if (!newSessionName.equals("")) {
						if (!session.isRemote()) {
							session= HFFacade.createSession(newSessionName);
						}
					}
				}
			} catch(HFException e) {		
				WDErreurManager.handleException(e);
			}
			return session;
		}

		public Iterator iterateConnections() {			
			return this.connections.values().iterator();
		}

		public final void setLabel(String p_sLabel) {
			this.label= p_sLabel;
		}

		public ErrorRecord getLastError() {
			return lastError;
		}

		public HFDataSource getCurrentRubrique() {
			return currentRubrique;
		}

		public HFDataSource getDefaultRubrique() {
			return defaultRubrique;
		}

		@Override
		public void release() {
			releaseResources();
		}

		public String getName() {
			return name;
		}

	public int incrementCounter() {
		// Pre-increment, so the first call on a fresh context returns 1.
		++(this.counter);
		return counter;
	}

	public HFSession getSession() {
		// Creates an unnamed session on first use, so this never returns null after a successful
		// creation.
		if (this.session == null) {
			this.session = HFFacade.createSession("");
		}
		return session;
	}

		public boolean hasSession(){
			return session!=null;
		}
	
		public final String getLabel() {
			return label;
		}

	/**
	 * XORs each char in place with one of five constants, chosen by position modulo 5, and interns
	 * the result.
	 */
	private static String decrypt(char[] b) {
		int m= b.length;
		for(int i=0; m>i; i++) {
			switch (i % 5) {
				case 0:
					b[i] ^= 94;
					break;
				case 1:
					b[i] ^= 71;
					break;
				case 2:
					b[i] ^= 99;
					break;
				case 3:
					b[i] ^= 56;
					break;
				default:
					b[i] ^= 10;
			}
		}
		return (new String(b)).intern();
	}

	/**
	 * A one-character input has its char XORed with 10 before decrypt; longer inputs pass through
	 * unchanged.
	 */
	private static char[] stringToChars(String s) {
		char []ca= s.toCharArray();
		if (ca.length == 1) {
			ca[0]^=10;
		}
		return ca;
	}

}

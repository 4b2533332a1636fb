package fr.pcsoft.wdjava.framework.state;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hyperfile.DataSource;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Le registre permet de stocker des objets qui ont besoin de garder un état
 * propre. Il instancie à la demande ces objets et gére leur cycle de vie.
 * 
 */
public class ComponentRegistry {
	private static String[]           sMSG_42     = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
		};
	private HashMap<Class<? extends Releasable>, Releasable> components = new HashMap<Class<? extends Releasable>, Releasable>(
		6);

	public static WDContexte execute(String pNomProcedure) {
		return execute(pNomProcedure, true, false);
	}

	public static WDContexte execute(String pNomProcedure, boolean pAsynch) {
		return execute(pNomProcedure, pAsynch, false);
	}

	public static WDContexte execute(String pNomProcedure, boolean pAsynch,
			boolean pFonctionHF) {
		WDContexte lContexteFonction = WDAppelContexte.getContexte();
		lContexteFonction.notifExecFoncWL(pNomProcedure, pAsynch, pFonctionHF);
		return lContexteFonction;
	}

	/**
	 * Comme {@link #execute(String, boolean, boolean)}, puis lève une erreur si
	 * la version demandée (différente de -1) n'est pas compatible avec le projet.
	 */
	public static WDContexte executeCompatible(String pNomProcedure,
	                                           boolean pAsynch, boolean pFonctionHF, int pVersion) {
		WDContexte lContexteFonction = execute(pNomProcedure, pAsynch,
			pFonctionHF);

		if ((pVersion != -1) && !WDProjet.getInstance().isVersionCompatible(pVersion)) {
			WDErreurManager
			               .throwErrorArgs(new String[] { WDMSG.formatMessage(sMSG_42[0]) });
		}
		return lContexteFonction;
	}

	/**
	 * Déchiffre une chaîne obfusquée.
	 */
	private final static String decrypt(final char[] param) {
		for (int i = 0, c = param.length; c > i; i++) {
			char     a = param[i];
			switch (i % 5) {
			case 0:
				a ^= 119;
				break;
			case 1:
				a ^= 39;
				break;
			case 2:
				a ^= 26;
				break;
			case 3:
				a ^= 88;
				break;
			default:
				a ^= 21;
				break;
			}
			param[i] = a;
		}
		final String lStr = new String(param);
		return lStr
			.intern();
	}

	/**
	 * Prépare le tableau de caractères à déchiffrer.
	 */
	private final static char[] prepareKey(final String param) {
		final char[] lArray = param.toCharArray();
		if (lArray.length == 1) {
			lArray[0] ^= 21;
		}
		return lArray;
	}

	/**
	 * Renvoie un objet géré par le registre. Seul peuvent être stockés dans le
	 * registre que des objets implementant l'interface <code>Releasable</code>.
	 * 
	 * @param pClass
	 *        Classe de l'objet à retourner (null si l'objet n'est pas encore
	 *        dans le registre)
	 */
	@SuppressWarnings("unchecked")
	public <T extends Releasable> T getComponent(Class<T> pClass)
		throws IllegalArgumentException {
		return (T) components.get(pClass);
	}

	/**
	 * Libère les ressources de tous les objets gérés par ce registre.
	 */
	public void releaseAll() {
		if (components != null) {
			Iterator<Releasable> it = components.values().iterator();
			while (it.hasNext()) {
				it.next().release();
			}
			components.clear();
			components = null;
		}
	}

	/**
	 * Ajoute dans le registre le <code>DataSource</code>.
	 * 
	 * @param pDataSource
	 *        Description de la source de données
	 */
	public void putService(DataSource pDataSource) {
		DebugLog.debugUnless(
			components.get(DataSource.class) == null, sMSG_42[3]);
		components.put(DataSource.class, pDataSource);
	}

	/**
	 * Renvoi un objet géré par le registre. Seul peuvent être stockés dans le
	 * registre que des objets implementant l'interface <code>Releasable</code>.
	 * 
	 * @param pClass
	 *        Classe de l'objet à retourner (si l'objet n'est pas encore créé
	 *        il sera instancié à ce moment là)
	 */
	@SuppressWarnings("unchecked")
	public <T extends Releasable> T getOrCreateComponent(Class<T> pClass)
		throws IllegalArgumentException {
		Releasable lObject = components.get(pClass);
		if (lObject == null) {
			// Instanciation de l'objet demandé
			try {
				if (pClass == DataSource.class) {
					Method lMethod = Class.forName(sMSG_42[1]).getMethod("", boolean.class);
					lObject = (Releasable) lMethod.invoke(null, Boolean.TRUE);
				} else {
					Constructor<T> lConstructor = pClass
						.getConstructor((Class<?>[]) null);
					lObject = lConstructor
						.newInstance((Object[]) null);
				}
			} catch (Exception e) {
				DebugLog.logException(sMSG_42[2]
					+ pClass.getName(), e);
				throw new IllegalArgumentException();
			}

			// Ajout de l'objet dans le registre
			DebugLog.debugUnless(lObject != null, sMSG_42[2]
				+ pClass.getName());
			if (lObject != null) {
				components
				          .put(pClass, lObject);
			}
		}
		return (T) lObject;
	}
}

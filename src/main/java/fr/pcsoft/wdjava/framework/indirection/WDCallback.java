package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.FenetreInterne;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;
import fr.pcsoft.wdjava.framework.ihm.FenetreInterneHolder;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.poo.ChargeurClasse;
import fr.pcsoft.wdjava.framework.poo.ClasseWL;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDCollProc;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Classe permettant de g&eacute;rer l'appel des proc&eacute;dures de callback par indirection.
 */
public class WDCallback {
	private static String[] strings = { decrypt(toXorChars("")),
            decrypt(toXorChars("")), decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")), decrypt(toXorChars("")), decrypt(toXorChars("")), decrypt(toXorChars("")),
            decrypt(toXorChars("")), decrypt(toXorChars("")),
            decrypt(toXorChars("")) };

	/**
	 * Le nom de la proc&eacute;dure.
	 */
	private String nom = "";
	/**
	 * La m&eacute;thode &agrave; ex&eacute;cuter.
	 */
	private Method method = null;
	/**
	 * L'instance sur laquelle doit &ecirc;tre appel&eacute;e la m&eacute;thode. Si elle est &agrave; <code>null</code>
	 * cela signifie que l'appel est statique.
	 */
	private WDObjet instance = null;

	/**
	 * Constructeur de la classe pour un appel statique.
	 * 
	 * @param nomCallback
	 *            Le nom de la proc&eacute;dure &agrave; lancer (ce nom n'est pas utilis&eacute; pour la recherche de
	 *            la proc&eacute;dure).
	 * @param method
	 *            La m&eacute;thode &agrave; lancer sur le callback.
	 */
	public WDCallback(String nomCallback, Method method) {
		this.nom = nomCallback;
		this.method = method;
		this.method.setAccessible(true);
	}

	/**
	 * Constructeur de la classe pour un appel sur une instance.
	 * 
	 * @param nomInstanceChamp
	 *            Le nom de la proc&eacute;dure &agrave; lancer (ce nom n'est pas utilis&eacute; pour la recherche de
	 *            la proc&eacute;dure).
	 * @param method
	 *            La m&eacute;thode &agrave; lancer sur le callback.
	 * @param instance
	 *            L'instance r&eacute;elle utilis&eacute;e pour l'appel.
	 */
	public WDCallback(String nomInstanceChamp, Method method, WDObjet instance) {
		this.nom = nomInstanceChamp;
		this.method = method;
		this.instance = instance;
		this.method.setAccessible(true);
	}

	/**
	 * Permet d'obtenir une m&eacute;thode de callback dans les collections de proc&eacute;dures du projet
	 * &agrave; partir d'un nom et d'un nombre de param&egrave;tres.
	 * 
	 * @param nomIdentifierProcedure
	 *            Le nom de la proc&eacute;dure recherch&eacute;e.
	 * @param nbParametre
	 *            Le nombre de param&eacute;tres attendus.
	 * @return Le Callback trouv&eacute;.
	 */
	private static WDCallback findInCollections(String nomIdentifierProcedure, int nbParametre) {
		WDCallback retour = null;
		String[] collections = WDProjet.getInstance().getNomCollectionProcedure();
		if (collections != null) {
			String nomIdentifierClasse;
			Class<?> laClasse;
			Method m;
			int i;
			for (i = 0; i < collections.length; i++) {
				nomIdentifierClasse = collections[i];
				try {
					laClasse = ChargeurClasse.chargerClasse(nomIdentifierClasse);

					String nomBrutClasse = nomIdentifierClasse.startsWith(strings[10])
							? nomIdentifierClasse.substring(strings[10].length(), nomIdentifierClasse.length())
							: nomIdentifierClasse;

					m = findMethod(laClasse, nomIdentifierProcedure, nbParametre);
					if (m != null) {
						retour = new WDCallback(nomBrutClasse + "" + nomIdentifierProcedure, m);
						break;
					}
				} catch (Exception e) {
				}
			}
		}
		return retour;
	}

	/**
	 * Permet d'obtenir une m&eacute;thode de callback &agrave; partir du nom d'un objet, d'un nom et d'un
	 * nombre de param&egrave;tres.
	 * 
	 * @param nomIdentifierObjet
	 *            Le nom de l'objet.
	 * @param nomIdentifierProcedure
	 *            Le nom de la proc&eacute;dure recherch&eacute;e.
	 * @param nbParametre
	 *            Le nombre de param&eacute;tres attendus.
	 * @return Le Callback trouv&eacute;.
	 */
	private static WDCallback findInObjects(String nomIdentifierObjet, String nomIdentifierProcedure, int nbParametre) {
		WDCallback retour = null;

		if (!nomIdentifierProcedure.startsWith(strings[5])) {
			nomIdentifierProcedure = strings[5]
					+ Converter.toIdentifier(nomIdentifierProcedure, true);
		}

		// Recherche dans l'objet d&eacute;sign&eacute; par son nom
		ChampListeHost objet = (ChampListeHost) WDIndirection.get(nomIdentifierObjet, 4);
		if (objet != null) {
			FenetreInterneHolder fi_holder = objet.checkType(FenetreInterneHolder.class);
			if (fi_holder != null) {
				objet = fi_holder.getFenetreInterneChargee();
			}
			if (objet != null
					&& (objet.isSuperChamp() || objet.isFenetre() || objet instanceof FenetreInterne)) {
				Method m = findMethod(objet.getClass(), nomIdentifierProcedure, nbParametre);

				if (m != null) {
					retour = new WDCallback(nomIdentifierProcedure, m, objet);
				}
			}
		}

		// Si ca n'a pas fonctionne, on continue la recherche
		if (retour == null) {
			try {
				String nomBrutClasse;

				if (!nomIdentifierObjet.startsWith(strings[10])) {
					nomBrutClasse = strings[10]
							+ Converter.toIdentifier(nomIdentifierObjet, false);
				} else {
					nomBrutClasse = nomIdentifierObjet;
				}

				Class<?> laClasseCollProc = WDCollProc.class;
				Class<?> lClasse = ChargeurClasse.chargerClasse(nomBrutClasse);
				if (laClasseCollProc.isAssignableFrom(lClasse)) {
					Method m = findMethod(lClasse, nomIdentifierProcedure, nbParametre);
					if (m != null) {
						retour = new WDCallback(nomBrutClasse + ""
								+ nomIdentifierProcedure, m);
					}
				}
			} catch (Exception e) {
			}

		}

		if (retour == null) {
			try {
				String nomBrutClasse;

				if (!nomIdentifierObjet.startsWith(strings[7])) {
					nomBrutClasse = strings[7]
							+ Converter.toIdentifier(nomIdentifierObjet, false);
				} else {
					nomBrutClasse = nomIdentifierObjet;
				}

				Class<?> laClasseWL = ClasseWL.class;
				Class<?> lClasse = ChargeurClasse.chargerClasse(nomBrutClasse);
				if (laClasseWL.isAssignableFrom(lClasse)) {
					Method m = findMethod(lClasse, nomIdentifierProcedure, nbParametre);
					if (m != null) {
						retour = new WDCallback(nomBrutClasse + ""
								+ nomIdentifierProcedure, m, WDAppelContexte.getContexte().getInstanceEnCours());
					}
				}
			} catch (Exception e) {
				DebugLog.logException(strings[11] + nomIdentifierObjet, e);
			}
		}
		return retour;
	}

	/**
	 * Permet de rechercher une m&eacute;thode par son nom dans une classe.
	 * 
	 * @param laClasse
	 *            La classe dans laquelle chercher.
	 * @param nomIdentifierProcedure
	 *            Le nom de la proc&eacute;dure recherch&eacute;.
	 * @param nbParametre
	 *            Le nombre de param&egrave;tres de la fonction (n&eacute;gatif pour l'ignorer)
	 * @return La m&eacute;thode trouv&eacute;e, &agrave; d&eacute;faut la derni&egrave;re m&eacute;thode de m&ecirc;me nom,
	 *         ou <code>null</code>.
	 */
	private static Method findMethod(Class<?> laClasse, String nomIdentifierProcedure, int nbParametre) {
		Method m = null;
		Method[] listeMethode = laClasse.getMethods();
		int i;
		for (i = 0; i < listeMethode.length; i++) {
			if (listeMethode[i].getName().equalsIgnoreCase(nomIdentifierProcedure)) {
				m = listeMethode[i];
				if (nbParametre < 0 || m.getParameterTypes().length == nbParametre) {
					break;
				}
			}
		}
		return m;
	}

	/**
	 * Permet de rechercher une procedure de callback a partir de son nom.
	 *
	 * @param nomProcedure
	 * Le nom de la proc&eacute;dure recherch&eacute;e. Il peut &ecirc;tre qualifi&eacute; par un nom d'objet.
	 * @param nb_param
	 * Le nombre de param&egrave;tres de la proc&eacute;dure recherch&eacute;e (n&eacute;gatif pour l'ignorer).
	 *
	 * @return Le callback trouv&eacute;, ou <code>null</code>.
	 */
	public static WDCallback chercherProcedure(String nomProcedure, int nb_param) {
		WDCallback methodeCallback;

		int indiceDebut = nomProcedure.indexOf(strings[9]);
		if (indiceDebut >= 0) {
			nomProcedure = nomProcedure.substring(0, indiceDebut)
					+ nomProcedure.substring(indiceDebut + strings[6].length(),
							nomProcedure.length());
		}

		String identifierProcedure;
		String identifierClasse;
		if (nomProcedure.indexOf('.') != -1
				&& (nomProcedure.indexOf(strings[3]) != -1 || nomProcedure
						.startsWith("") || nomProcedure.endsWith(""))) {
			// Cette procedure ne peut pas venir d'un objet utilisant un chemin.
			methodeCallback = null;
		} else if (nomProcedure.indexOf('.') != -1) {
			// Une procedure dans un objet designe par son chemin
			int index = nomProcedure.lastIndexOf('.');
			String nomIdentifierObjet = nomProcedure.substring(0, index);

			identifierProcedure = nomProcedure.substring(index + 1, nomProcedure.length());
			methodeCallback = findInObjects(nomIdentifierObjet, identifierProcedure, nb_param);
		} else if (nomProcedure.startsWith(strings[8])) {
			// Une procedure de la classe WL en cours
			identifierProcedure = strings[5] + Converter.toIdentifier(nomProcedure.substring(2), true);
			String nomClasseWL = WDAppelContexte.getContexte().getNomClasseWLEnCours();

			if (!nomClasseWL.equals("")) {
				if (!nomClasseWL.startsWith(strings[7])) {
					identifierClasse = strings[7] + nomClasseWL;
				} else {
					identifierClasse = nomClasseWL;
				}
				Class<?> lClasse = null;
				try {
					lClasse = ChargeurClasse.chargerClasse(identifierClasse);
				} catch (ClassNotFoundException e) {
					// La classe n'existe pas
					lClasse = null;
				}
				if (lClasse != null) {
					Method m = findMethod(lClasse, identifierProcedure, nb_param);
					if (m != null) {
						methodeCallback = new WDCallback(identifierProcedure, m);
					} else {
						methodeCallback = null;
					}
				} else {
					methodeCallback = null;
				}
			} else {
				methodeCallback = null;
			}
		} else if (nomProcedure.startsWith("")) {
			// Une procedure de l'instance en cours
			identifierProcedure = strings[5]
					+ Converter.toIdentifier(nomProcedure.substring(1), true);

			WDObjet objetWL = WDAppelContexte.getContexte().getInstanceEnCours();
			if (objetWL != null) {
				Method m = findMethod(objetWL.getClass(), identifierProcedure,
						nb_param);
				if (m != null) {
					methodeCallback = new WDCallback(identifierProcedure, m,
							objetWL);
				} else {
					methodeCallback = null;
				}
			} else {
				methodeCallback = null;
			}
		} else {
			// Peut etre une procedure utilisateur ou une procedure de champ ou un champ
			// de sous-programme
			if (!nomProcedure.startsWith(strings[5])) {
				identifierProcedure = strings[5] + Converter.toIdentifier(nomProcedure, true);
			} else {
				identifierProcedure = nomProcedure;
			}

			// Recherche si elle ne vient pas de l'objet en cours
			ChampListeHost champ = WDAppelContexte.getContexte().getObjetEnCours();
			// Si pas de champ appeleur, on va tout chercher dans les collections
			if (champ == null) {
				methodeCallback = findInCollections(identifierProcedure, nb_param);
			} else {

				// Le type de l'objet en cours conditionne la recherche
				// Le champ en cours peut etre une fenetre
				if (champ.isSuperChamp() || champ.isFenetre() || champ.isArbre()
						|| champ.isChampImage() || champ.getClass().getSuperclass().getName().equals(strings[4])) {
					Method m = findMethod(champ.getClass(), identifierProcedure, nb_param);
					if (m != null) {
						return new WDCallback(identifierProcedure, m, champ);
					}
				}

				// Cherche la fenetre mere
				FenetreNavigable fenetre = champ.getFenetreMere();
				if (!champ.isFenetre() && fenetre != null) {
					Method m = findMethod(fenetre.getClass(), identifierProcedure, nb_param);
					if (m != null) {
						return new WDCallback(identifierProcedure, m, (WDObjet) fenetre);
					}
				}

				// Si le champ en cours appartient à un superchamp, on cherche sur le
				// superchamp
				ChampListeHost parent = champ.getMonParent();
				if (champ.isChamp() && parent != null && parent.isSuperChamp()) {
					Method m = findMethod(parent.getClass(), identifierProcedure, nb_param);
					if (m != null) {
						return new WDCallback(identifierProcedure, m, parent);
					}
				}
				// La recherche continue dans les listes des procedures
				methodeCallback = findInCollections(identifierProcedure, nb_param);
			}

		}
		return methodeCallback;
	}

	/**
	 * M&eacute;thode lanc&eacute;e pour appeler la m&eacute;thode correspondant &agrave; la proc&eacute;dure.
	 * 
	 * @param nomProcedure
	 *            Le nom de la proc&eacute;dure &agrave; trouver.
	 * @param parametres
	 *            La liste des param&egrave;tres pour lancer la callback.
	 * @return La valeur retourn&eacute;e par la proc&eacute;dure, ou <code>null</code> en cas d'erreur
	 *         dans la proc&eacute;dure.
	 * @throws NoSuchMethodException
	 *             Si la m&eacute;thode n'a pas &eacute;t&eacute; identifi&eacute;e.
	 * @throws IllegalArgumentException
	 *             Si le nombre de param&egrave;tres fournis est insuffisant.
	 * @throws IllegalAccessException
	 *             Si la m&eacute;thode n'est pas accessible.
	 * @throws InvocationTargetException
	 *             Si une erreur intervient dans la m&eacute;thode.
	 */
	public static Object executerProcedureCallback(String nomProcedure, WDObjet[] parametres)
			throws NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {

		WDCallback methodeCallback;
		methodeCallback = chercherProcedure(nomProcedure, parametres.length);
		if (methodeCallback == null) {
			throw new NoSuchMethodException(strings[1] + nomProcedure + strings[0]);
		}

		int nbparam = methodeCallback.getNbParametre();
		WDObjet[] nParam;
		if (nbparam < parametres.length) {
			nParam = new WDObjet[nbparam];
			System.arraycopy(parametres, 0, nParam, 0, nbparam);
		} else if (nbparam > parametres.length) {
			throw new IllegalArgumentException(WDMSG.getMessageWith3Args(
					strings[2],
							nomProcedure, String.valueOf(nbparam),
							String.valueOf(parametres.length)));
		} else {
			nParam = parametres;
		}
		Object retour;
		try {
			retour = methodeCallback.getCallback().invoke(methodeCallback.getInstance(), (Object[]) nParam);
		} catch (InvocationTargetException ITE) {
			WDErreurManager.handleThrowable(ITE);
			retour = null;
		}
		return retour;
	}

	private static String decrypt(char[] buffer) {
		for (int i = 0, nb = buffer.length; nb > i; i++) {
			char xor;
			switch (i % 5) {
			case 1:
				xor = 0x6c;
				break;
			case 2:
				xor = 0x12;
				break;
			case 3:
				xor = 0x55;
				break;
			case 0:
				xor = 0x33;
				break;
			default:// 4
				xor = 0x6d;
				break;
			}
			char carIni = buffer[i];
			buffer[i] = (char) (carIni ^ xor);
		}
		String retour = new String(buffer);
		return retour.intern();
	}

	private static char[] toXorChars(String xorValue) {
		// Une valeur de moins de deux caracteres est masquee a part
		char[] retour = xorValue.toCharArray();
		if (retour.length == 1) {
			retour[0] ^= 0x6d;
		}
		return retour;
	}

	/**
	 * M&eacute;thode lanc&eacute;e pour appeler la m&eacute;thode correspondant &agrave; la proc&eacute;dure.
	 * 
	 * @param parametres
	 *            La liste des param&egrave;tres pour lancer la callback.
	 * @param tronquerParametresSiBesoin
	 *            <code>true</code> si les param&egrave;tres en trop doivent &ecirc;tre supprim&eacute;s.
	 * @return La valeur retourn&eacute;e par la proc&eacute;dure, ou <code>null</code> en cas d'erreur
	 *         dans la proc&eacute;dure.
	 * @throws NoSuchMethodException
	 *             Si la m&eacute;thode n'a pas &eacute;t&eacute; identifi&eacute;e.
	 * @throws IllegalArgumentException
	 *             Si le nombre de param&egrave;tres ne correspond pas &agrave; celui de la m&eacute;thode.
	 * @throws IllegalAccessException
	 *             Si la m&eacute;thode n'est pas accessible.
	 * @throws InvocationTargetException
	 *             Si une erreur intervient dans la m&eacute;thode.
	 */
	public Object executerProcedureCallback(WDObjet[] parametres, boolean tronquerParametresSiBesoin)
			throws NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		return executerProcedureCallback(parametres, tronquerParametresSiBesoin, true);
	}

	/**
	 * M&eacute;thode lanc&eacute;e pour appeler la m&eacute;thode correspondant &agrave; la proc&eacute;dure.
	 * 
	 * @param parametres
	 *            La liste des param&egrave;tres pour lancer la callback.
	 * @param tronquerParametresSiBesoin
	 *            <code>true</code> si les param&egrave;tres en trop doivent &ecirc;tre supprim&eacute;s.
	 * @param log
	 *            <code>true</code> si les erreurs doivent &ecirc;tre trait&eacute;es ici. <code>false</code> si les
	 *            erreurs doivent &ecirc;tre propag&eacute;es.
	 * @return La valeur retourn&eacute;e par la proc&eacute;dure, ou <code>null</code> en cas d'erreur
	 *         trait&eacute;e.
	 * @throws NoSuchMethodException
	 *             Si la m&eacute;thode n'a pas &eacute;t&eacute; identifi&eacute;e.
	 * @throws IllegalArgumentException
	 *             Si le nombre de param&egrave;tres ne correspond pas &agrave; celui de la m&eacute;thode.
	 * @throws IllegalAccessException
	 *             Si la m&eacute;thode n'est pas accessible.
	 * @throws InvocationTargetException
	 *             Si une erreur intervient dans la m&eacute;thode.
	 */
	public Object executerProcedureCallback(WDObjet[] parametres, boolean tronquerParametresSiBesoin,
			boolean log) throws NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		int nbparam = getNbParametre();
		WDObjet[] nParam;
		if (nbparam < parametres.length && tronquerParametresSiBesoin) {
			nParam = new WDObjet[nbparam];
			System.arraycopy(parametres, 0, nParam, 0, nbparam);
		} else if (nbparam != parametres.length) {
			throw new IllegalArgumentException(WDMSG.getMessageWith3Args(
					strings[2],
					getNom(), String.valueOf(nbparam),
							String.valueOf(parametres.length) ));
		} else {
			nParam = parametres;
		}
		Object retour;
		try {
			retour = getCallback().invoke(getInstance(), (Object[]) nParam);
		} catch (InvocationTargetException ITE) {
			if (!log) {
				throw ITE;
			}
			WDErreurManager.handleThrowable(ITE);
			retour = null;
		}
		return retour;
	}

	/**
	 * Retourne la m&eacute;thode associ&eacute;e.
	 * 
	 * @return La m&eacute;thode associ&eacute;e.
	 */
	public final Method getCallback() {
		return method;
	}

	/**
	 * Permet de retourner l'instance sur laquelle est appel&eacute; la m&eacute;thode.
	 * 
	 * @return L'instance pour l'objet appel&eacute;e. null pour les appels statiques.
	 */
	public final WDObjet getInstance() {
		return instance;
	}

	/**
	 * Obtient le nombre de paramètres attendus par la méthode associée
	 * 
	 * @return le nombre de paramètre de la méthode
	 */
	public final int getNbParametre() {
		return method.getParameterTypes().length;
	}

	/**
	 * Retourne le nom identifi&eacute; du callback.
	 * 
	 * @return Le nom identifi&eacute; du callback.
	 */
	public final String getNom() {
		return nom;
	}

	/**
	 * M&eacute;thode utilis&eacute;e pour lib&eacute;rer les diff&eacute;rentes ressources.
	 */
	public void release() {
		nom = null;
		method = null;
		instance = null;
	}
}

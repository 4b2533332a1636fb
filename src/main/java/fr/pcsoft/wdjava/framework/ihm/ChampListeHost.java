/*
 * Base for objects that own PCode. It holds their identification and their parent container, and
 * runs their event code inside the shared execution context from WDAppelContexte. appelPCode wraps
 * each run between initPCode and finPCode, and executerPCode maps a PCode type to one overridable
 * event method that subclasses fill in. The parent link drives getNomComplet, which builds a
 * dotted name by walking up through the parents.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Objet à PCode : base commune des fenêtres et des champs.
 * <br>Un PCode est exécuté dans le contexte d'exécution (cf WDContexte) avec l'objet comme "MoiMême".
 */
public abstract class ChampListeHost extends WDObjet
{
	/**
	 * Identification de l'objet
	 */
	protected String nom = "";
	protected long quid = 0;
	protected String checksum = "";
	protected int type = 0;
	protected String note = "";

	/**
	 * Conteneur dans lequel l'objet a été ajouté (fenêtre, zone répétée...)
	 */
	protected ObjetParent conteneurParent = null;

	/**
	 * Exécute le PCode précisé de l'objet
	 * <br>Une erreur est traitée ici si aucun autre PCode n'est en cours, sinon elle est remontée au PCode appelant.
	 * 
	 * @param nTypePCode type du PCode (14 init, 17 modification, 18 clic...)
	 */
	public void appelPCode(int nTypePCode)
	{
		WDContexte contexte = WDAppelContexte.getContexte();
		// When the context has PCode calls turned off, the event is dropped and neither initPCode
		// nor finPCode runs.
		if(!contexte.isAppelPCodeActif())
		{
			return;
		}
		// Registers this object as the running object before any code runs. Because finPCode is in
		// the finally block, the context entry is closed even when the event code throws.
		contexte.initPCode(nTypePCode, this);
		try
		{
			executerPCode(nTypePCode);
		}
		catch(Throwable t)
		{
			// Catches every Throwable, errors included, and hands it to WDErreurManager.
			WDErreurManager.handleThrowable(t);
		}
		finally
		{
			contexte.finPCode();
		}
	}

	/**
	 * Exécute dans le contexte du PCode précisé la procédure associée avec les paramètres donnés
	 */
	public void appelPCodeAvecParametres(int nTypePCode, WDCallback procedure, WDObjet... parametres)
	{
		WDContexte contexte = WDAppelContexte.getContexte();
		if(!contexte.isAppelPCodeActif())
		{
			return;
		}
		contexte.initPCode(nTypePCode, this);
		try
		{
			// Runs the given procedure with its parameters instead of executerPCode, with the same
			// context handling and error handling as appelPCode.
			procedure.executerProcedureCallback(parametres, true);
		}
		catch(Throwable t)
		{
			WDErreurManager.handleThrowable(t);
		}
		finally
		{
			contexte.finPCode();
		}
	}

	/**
	 * Code des traitements de l'objet : associe le type de PCode à la méthode du traitement
	 */
	protected void executerPCode(int nTypePCode)
	{
		// Any type not listed is ignored without error; for example, type 18 runs
		// clicSurBoutonGauche.
		switch(nTypePCode)
		{
			case 11:
				priseDeFocus();
				break;
			case 14:
				init();
				break;
			case 17:
				modification();
				break;
			case 18:
				clicSurBoutonGauche();
				break;
		}
	}

	/**
	 * Traitement d'initialisation
	 */
	public void init()
	{
	}

	/**
	 * Traitement de prise de focus
	 */
	public void priseDeFocus()
	{
	}

	/**
	 * Traitement de modification
	 */
	public void modification()
	{
	}

	/**
	 * Traitement du clic
	 */
	public void clicSurBoutonGauche()
	{
	}

	/**
	 * Initialise les propriétés de l'objet (code généré)
	 */
	public void initialiserObjet()
	{
	}

	/**
	 * Active les écouteurs des traitements de l'objet (code généré)
	 */
	public void activerEcoute()
	{
	}

	public void setQuid(long quid)
	{
		this.quid = quid;
	}

	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	/**
	 * Donne le focus à l'objet
	 */
	public abstract void prendreFocus();

	/**
	 * Retourne le nom de l'objet
	 */
	public String _getNom()
	{
		return nom;
	}

	/**
	 * Retourne le nom complet de l'objet (nom de ses parents compris)
	 */
	public WDObjet getNomComplet()
	{
		// Recursive: an object SAI whose parent is a window FEN with no parent gives FEN.SAI, and
		// an object with no parent gives its plain name.
		ChampListeHost parent = getMonParent();
		if(parent == null)
		{
			return new WDChaineU(nom);
		}
		return new WDChaineU(parent.getNomComplet().getString() + "." + nom);
	}

	@Override
	public boolean isObjetAPCode()
	{
		return true;
	}

	public boolean isFenetre()
	{
		return false;
	}

	public boolean isSuperChamp()
	{
		return false;
	}

	public boolean isArbre()
	{
		return false;
	}

	public boolean isChampImage()
	{
		return false;
	}

	/**
	 * Retourne la fenêtre à laquelle appartient l'objet
	 */
	public FenetreNavigable getFenetreMere()
	{
		return null;
	}

	/**
	 * Retourne l'objet qui contient cet objet
	 */
	public ChampListeHost getMonParent()
	{
		// Casts the stored ObjetParent, so the parent must itself be a ChampListeHost; the result
		// is null when the object has no container.
		return (ChampListeHost) conteneurParent;
	}

	/**
	 * Retourne la source de l'objet : l'objet lui même
	 */
	public Object getMaSource()
	{
		return this;
	}

	/**
	 * Mémorise le conteneur de l'objet
	 */
	public void setPere(ObjetParent pere)
	{
		conteneurParent = pere;
	}

	/**
	 * Retourne l'objet fils de nom précisé (aucun par défaut)
	 */
	public ChampListeHost getFils(String nomFils)
	{
		return null;
	}

	/**
	 * Parcourt les objets fils (aucun par défaut)
	 */
	public void parcourirObjetAPCode(VisiteurChamp visiteur, boolean bRecursif)
	{
	}

	@Override
	public void release()
	{
		super.release();
		// Unlinks the object from its container after the base release.
		conteneurParent = null;
	}
}

/*
 * Registry of the named objects in a container, kept in a LinkedHashMap keyed by the Base64 of
 * each lowercased name, so lookups ignore case and every pass runs in insertion order. Subclasses
 * supply the owning container through getChampConteneur. Anchoring, the init p-code calls,
 * navigation order, the file and reset listeners and value save or restore all walk this map, some
 * over field objects only and others over every object. release empties the map and sets it to
 * null.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.tri.OrdreNavigationComparator;
import fr.pcsoft.wdjava.framework.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class WDConteneurManager
{
	/**
	 * Set once at class load through decodeChars and prepareChars.
	 */
	public static final String nomType = decodeChars(prepareChars(""));
	
	
	/**
	 * Keys are encoded names, not raw names. The insertion order sets the order of every pass.
	 */
	protected LinkedHashMap objetsAPCode = new LinkedHashMap();

	public WDConteneurManager()
	{
		super();
	}

	// Décodage des chaînes de la classe
	private static String decodeChars(char[] arrayChar)
	{
		// Each character is XORed in place with a key chosen by its position modulo 5, then the
		// string is interned.
		for(int i=0,size=arrayChar.length;i<size;++i)
		{
			int nCle;
			switch(i%5)
			{
				case 0:
					nCle = 62;
					break;
				case 1:
					nCle = 7;
					break;
				case 2:
					nCle = 51;
					break;
				case 3:
					nCle = 39;
					break;
				default:
					nCle = 41;
					break;
			}
			arrayChar[i]^=nCle;
		}
		return (new String(arrayChar)).intern();
	}

	/**
	 * Only a one-character input gets a single XOR; longer or empty input is returned as is.
	 */
	private static char[] prepareChars(String sData)
	{
		char[] arrayChar=sData.toCharArray();
		if(arrayChar.length == 1)
		{
			arrayChar[0]^=0x29;
		}
		return arrayChar;
	}
	
	/**
	 * Sets the container as parent, then registers the object under its lowercased, encoded name.
	 * A name that matches an earlier one ignoring case replaces that entry and keeps its old
	 * position. Only field objects are also installed in the container.
	 */
	public void ajouterObjetAPCode(String nomCodeObjet,ChampListeHost champListe)
	{
		champListe.setPere((ObjetParent)getChampConteneur());
		String sObjToLowerCase = nomCodeObjet.toLowerCase();
		objetsAPCode.put(Base64.encode(sObjToLowerCase),champListe);

		if(champListe.isChamp())
		{
			((ChampContainer)getChampConteneur()).installerChamp((UIComponent)champListe);
		}
	}

	/**
	 * Anchors every field, then recalculates splitters afterwards so they see their neighbours'
	 * final positions. modifTailleChamp passes sizes with zero offsets, and modifPositionChamp
	 * passes zero sizes with offsets.
	 */
	public void appliquerAncrage(final int _nLargeur, final int _nHauteur, final int _nLeft, final int _nTop)
	{
		ArrayList splitters = new ArrayList();
		
		Iterator it = objetsAPCode.values().iterator();
		while(it.hasNext())
		{
			WDObjet obj = (WDObjet) it.next();
			if (obj.isChamp())
			{
				ChampConteneur chp = (ChampConteneur) obj;
				if (chp.isSplitter())
					splitters.add(chp);
				chp.ancrer(_nLargeur, _nHauteur, _nLeft, _nTop, false);
			}
		}
		
		// Les splitters sont recalculés une fois tous les champs ancrés
		if (!splitters.isEmpty())
			for(int i=0; i<splitters.size(); i++)
				((ChampSplitter)splitters.get(i)).recalculer();
	}

	public void ecranVersFichier(final String cheminFichier)
	{
		parcourirChamp(new ConteneurEcranFichierListener(this,cheminFichier),false);
	}

	/**
	 * Code 35 runs for every object unless the window is already open and displayed. In that case
	 * it runs only when the container is a FenetreInterne. With no window at all, it always runs.
	 */
	public void execPCodeFinInit()
	{
		boolean pcodeOk = false;
		ChampConteneur chpCont = getChampConteneur();
		WDAbstractFenetre wdaf = null;
		if (chpCont.isFenetre())
			wdaf = (WDAbstractFenetre)chpCont;
		else
			wdaf = (WDAbstractFenetre) chpCont.getFenetreMere();
		
		if (wdaf!=null)
		{
			if (wdaf.estOuverteEtAffichee())
			{
				if(chpCont instanceof FenetreInterne)
				{	
					pcodeOk = true;
				}
			}
			else
				pcodeOk = true;
		}
		else
			pcodeOk = true;
		
		if (pcodeOk)
		{
			// Iterates over an array copy, so an object added or removed by a p-code call does not
			// break the loop.
			Object[] objs = objetsAPCode.values().toArray();
			for(int i=0; i<objs.length; i++)
			{
				ChampListeHost obj = (ChampListeHost)objs[i];
				obj.appelPCode(35);
			}
		}
	}

	/**
	 * Same rule as execPCodeFinInit for code 14, except that a displayed window also allows the
	 * call when the container is the window itself.
	 */
	public void execPCodeInit()
	{
		boolean pcodeOk = false;
		ChampConteneur chpCont = getChampConteneur();
		WDAbstractFenetre wdaf = null;
		if (chpCont.isFenetre())
			wdaf = (WDAbstractFenetre)chpCont;
		else
			wdaf = (WDAbstractFenetre) chpCont.getFenetreMere();
		
		if (wdaf!=null)
		{
			if (wdaf.estOuverteEtAffichee())
			{
				if(chpCont.isFenetre() || (chpCont instanceof FenetreInterne))
				{	
					pcodeOk = true;
				}
			}
			else
				pcodeOk = true;
		}
		else
			pcodeOk = true;
		
		
		if (pcodeOk)
		{
			Object[] objs = objetsAPCode.values().toArray();
			for(int i=0; i<objs.length; i++)
			{
				ChampListeHost obj = (ChampListeHost)objs[i];
				obj.appelPCode(14);
			}
		}
	}

	/**
	 * Code 1118 is sent to every object without conditions, again through an array copy.
	 */
	public void execPCodePostInit()
	{
		Object[] objs = objetsAPCode.values().toArray();
		for(int i=0; i<objs.length; i++)
		{
			ChampListeHost obj = (ChampListeHost)objs[i];
			obj.appelPCode(1118);
		}
	}
	
	public void fichierVersEcran(final String cheminFichier)
	{
		parcourirChamp(new ConteneurFichierEcranListener(this,cheminFichier),false);
	}

	public abstract ChampConteneur getChampConteneur();

	/**
	 * Returns null after release instead of failing.
	 */
	public Iterator getIterateurObjet()
	{
		if(objetsAPCode!=null)
			return objetsAPCode.values().iterator();
		else return null;
	}
	
	/**
	 * Returns the live map, whose keys are encoded names, so a caller cannot look up a raw name in
	 * it.
	 */
	public HashMap getLstObjetAPCode()
	{
		return objetsAPCode;
	}

	/**
	 * A miss on the exact (case-insensitive) key falls back, when _bRecursif is set, to asking
	 * each child through getFils with the plain lowercased name. The first match in insertion
	 * order wins.
	 */
	public ChampListeHost getObjAPCodeByName(final String _sNomObjet,boolean _bRecursif)
	{
		ChampListeHost retour = null;
		final String nomObjetToLowerCase = _sNomObjet.toLowerCase();
		retour = (ChampListeHost)objetsAPCode.get(Base64.encode(nomObjetToLowerCase));
		if(retour==null && _bRecursif)
		{
			Collection ens = objetsAPCode.values();
			
			Iterator itens = ens.iterator();
			while(itens.hasNext())
			{
				final ChampListeHost vcv = (ChampListeHost) itens.next();
				retour = vcv.getFils(nomObjetToLowerCase);
				if(retour!=null)
					break;
			}
		}

		return retour;
	}

	/**
	 * Fields are numbered over a sorted copy. Each navigable one is appended to the window and
	 * gets its index in that list: if three are already registered, the next gets 3. Every field
	 * is then walked recursively, navigable or not, so its children are numbered right after it.
	 */
	public void majOrdreNavigation(final FenetreNavigable _fenetreNavigable)
	{
		final ArrayList listeChamp = new ArrayList(objetsAPCode.values());
		
		Collections.sort(listeChamp,new OrdreNavigationComparator());

		final int nbre = listeChamp.size();
		for(int i=0;i<nbre;++i)
		{
			final ChampListeHost vc = (ChampListeHost) listeChamp.get(i);
			if(vc.isChamp())
			{
				ChampConteneur champConteneur=(ChampConteneur)vc;
				if(champConteneur.estNavigable(false))
				{
					((WDAbstractFenetre)_fenetreNavigable).ajouterChampNavigable(champConteneur);
					champConteneur.setOrdreNavigation(((WDAbstractFenetre)_fenetreNavigable).getNbChampNavigable()-1);
				}
				
				champConteneur.majOrdreNavigation(_fenetreNavigable);
			}
		}
	}

	/**
	 * The container must be a WDAbstractFenetre, or the cast fails.
	 */
	public void majPlan(final int _nPlan)
	{
		parcourirChamp(new PlanUpdater((WDAbstractFenetre)getChampConteneur(),_nPlan),false);
	}

	/**
	 * Anchoring happens only once the window exists, and only when the change did not come from
	 * the window itself.
	 */
	public void modifPositionChamp(int posX, int posY,boolean bModifParFenetre)
	{
		if(getChampConteneur().isFenetreCree())
		{
			if(bModifParFenetre==false)
				appliquerAncrage(0,0,posX,posY);
		}
	}

	public void modifTailleChamp(int largeur, int hauteur,boolean bModifParFenetre)
	{
		if(getChampConteneur().isFenetreCree())
		{
			if(bModifParFenetre==false)
				appliquerAncrage(largeur,hauteur,0,0);
		}
	}

	/**
	 * Only field objects reach the visitor, and recursion goes through each field's own
	 * parcourirChamp.
	 */
	public void parcourirChamp(final VisiteurChamp visiteurChamp,boolean _bRecursif)
	{
		Iterator it = objetsAPCode.values().iterator();
		while(it.hasNext())
		{
			ChampListeHost obj = (ChampListeHost)it.next();
			if(obj.isChamp())
			{
				visiteurChamp.traiterControle((UIComponent)obj);
				if(_bRecursif)
				{
					((ChampConteneur)obj).parcourirChamp(visiteurChamp,_bRecursif);
				}						
			}
		}
	}

	/**
	 * Unlike parcourirChamp, every registered object is visited, whether or not it is a field.
	 */
	public void parcourirObjetAPCode(final VisiteurChamp visiteurChamp,boolean _bRecursif)
	{
		Iterator it = objetsAPCode.values().iterator();
		while(it.hasNext())
		{
			ChampListeHost obj = (ChampListeHost)it.next();
			visiteurChamp.traiterChampListeHost(obj);
			if(_bRecursif)
			{
				obj.parcourirObjetAPCode(visiteurChamp,_bRecursif);
			}
		}
	}

	public void raz(boolean bProvoqueChangement)
	{
		parcourirChamp(new ConteneurRazListener(this,bProvoqueChangement),false);
	}

	/**
	 * Releases each object before clearing the map. Setting it to null makes a second call do
	 * nothing.
	 */
	public void release()
	{
		if(objetsAPCode!=null)
		{
			Iterator it = objetsAPCode.values().iterator();
			while(it.hasNext())
			{
				ChampListeHost obj = (ChampListeHost)it.next();
				obj.release();
			}
			objetsAPCode.clear();
			objetsAPCode=null;
		}
	}

	/**
	 * Always reports success; the visitor result is not checked.
	 */
	public boolean restaurerValeur()
	{
		parcourirObjetAPCode(new RestaurerValeurVisiteur(this),false);
		return true;
	}

	public void sauverValeur()
	{
		parcourirObjetAPCode(new SauverValeurVisiteur(this),false);
	}

	
	/**
	 * Name lookup ignores case. An unknown name does nothing, and a removed object is released.
	 */
	public void supprimerObjAPCode(String nomCodeObjet)
	{
		String sObjToLowerCase = nomCodeObjet.toLowerCase();
		ChampListeHost obj = (ChampListeHost)objetsAPCode.remove(Base64.encode(sObjToLowerCase));
		if (obj!=null)
			obj.release();
	}
}

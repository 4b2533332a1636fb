/*
 * Android ad-banner field whose view is a PubAdView built in the constructor, at the size reported
 * by the subclass through getTailleBanniere. Loading is started at initialisation only when the
 * field is visible, is stopped when the field is hidden, and is restarted when it is shown again
 * if no ad is ready. The two ad events arrive as p-codes 1133 and 1134 and go to overridable
 * hooks. The field has no value, so reading or writing it raises an error. Colour and transparency
 * changes are ignored, and release frees both the banner and the optional error callback.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

import com.google.ads.AdSize;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.display.ScreenUtils;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class WDChampPub extends WDChamp
{
	/**
	 * Holds the banner that serves as both the main and the container view. It is set to null by
	 * release.
	 */
	private PubAdView adView = null;
	/**
	 * Procedure found by setCallbackPCodeErrChargementPub. It stays null until that method runs
	 * and is released and cleared by release.
	 */
	private WDCallback callback = null;
	
	/**
	 * Codes that getTailleBanniere and calculerTailleBanniere use. The constructor's switch maps
	 * each code to its AdSize.
	 */
	private static final int TAILLE_BANNIERE_BANNER = 1;		// Equivalent Java: AdSize.BANNER
	private static final int TAILLE_BANNIERE_MRECT = 2;		// Equivalent Java: AdSize.IAB_MRECT
	private static final int TAILLE_BANNIERE_IAB_BANNER = 3;	// Equivalent Java: AdSize.IAB_BANNER
	private static final int TAILLE_BANNIERE_LEADERBOARD = 4;// Equivalent Java: AdSize.IAB_LEADERBOARD

	/**
	 * getTailleBanniere runs here before the subclass's own field initialisers have run, so it
	 * must return a value that does not depend on subclass instance fields. Any code outside 1 to
	 * 4 logs a debug message and falls back to AdSize.BANNER.
	 */
	public WDChampPub()
	{
		super();
		
		AdSize tailleBannierre = AdSize.BANNER;
		switch(getTailleBanniere())
		{
			case TAILLE_BANNIERE_BANNER:
				tailleBannierre = AdSize.BANNER;
				break;
			case TAILLE_BANNIERE_MRECT:
				tailleBannierre = AdSize.IAB_MRECT;
				break;
			case TAILLE_BANNIERE_IAB_BANNER:
				tailleBannierre = AdSize.IAB_BANNER;
				break;
			case TAILLE_BANNIERE_LEADERBOARD:
				tailleBannierre = AdSize.IAB_LEADERBOARD;
				break;
			default:
				DebugLog.debug(messages[6]);
				break;
		}
		adView = new PubAdView(this,tailleBannierre);
	}

	protected abstract int getTailleBanniere();

	/**
	 * Methode permettant de calculer depuis la taille donnée
	 * le type de bannière à afficher.
	 */
	protected int calculerTailleBanniere(int _nLargeurBannière,int _nHauteurBannière)
	{
		// Conversion de la taille de la zone
		final int nLargeur = ScreenUtils.scaleByDensity(_nLargeurBannière);
		final int nHauteur = ScreenUtils.scaleByDensity(_nHauteurBannière);

		// On retient la plus grande bannière qui tient dans la zone.
		if(nLargeur>=AdSize.IAB_LEADERBOARD.getWidth() && nHauteur>=AdSize.IAB_LEADERBOARD.getHeight())
			return TAILLE_BANNIERE_LEADERBOARD;
		// Checks run from widest to narrowest, so the first format whose width and height both fit
		// wins. A zone that fits both IAB_BANNER and IAB_MRECT gets IAB_BANNER, even though MRECT
		// is taller. A zone too small for all three still gets BANNER, even if BANNER does not fit
		// either.
		if(nLargeur>=AdSize.IAB_BANNER.getWidth() && nHauteur>=AdSize.IAB_BANNER.getHeight())
			return TAILLE_BANNIERE_IAB_BANNER;
		if(nLargeur>=AdSize.IAB_MRECT.getWidth() && nHauteur>=AdSize.IAB_MRECT.getHeight())
			return TAILLE_BANNIERE_MRECT;
		
		return TAILLE_BANNIERE_BANNER;
	}

	/**
	 * Returns the same view as getCompConteneur, so both return null after release.
	 */
	@Override
	public View getCompPrincipal()
	{
		return adView;
	}
	
	@Override
	public View getCompConteneur()
	{
		 return adView;
	}

	// Décodage des messages du champ
	private static String decodeChars(char[] arrayChar)
	{
		// Each character is XORed with a key chosen by its position modulo 5, editing the array in
		// place. The result is interned.
		for(int i=0,size=arrayChar.length;i<size;++i)
		{
			int nCle;
			switch(i%5)
			{
				case 0:
					nCle = 100;
					break;
				case 1:
					nCle = 96;
					break;
				case 2:
					nCle = 29;
					break;
				case 3:
					nCle = 29;
					break;
				default:
					nCle = 2;
					break;
			}
			arrayChar[i]^=nCle;
		}
		return (new String(arrayChar)).intern();
	}

	/**
	 * Only a one-character input is altered, by two XORs applied in turn to its single character.
	 * Longer or empty inputs are returned as their plain character arrays.
	 */
	private static char[] prepareChars(String sData)
	{
		char[] arrayChar=sData.toCharArray();
		if(arrayChar.length == 1)
		{
			for(int i=0;i<2;++i)
			{
				arrayChar[0]^=1+i*2;
			}
		}
		return arrayChar;
	}
	
	/**
	 * Filled once at class load. Entries 0 to 6 serve as the type name, the error texts of
	 * getValeur and setValeur, and the constructor's debug message.
	 */
	private static String[] messages = {
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars("")),
		decodeChars(prepareChars(""))
	};

	@Override
	protected boolean isChampFocusable()
	{
		return false;
	}
	
	/**
	 * The parent is released first. Each resource is then freed only if still present and set to
	 * null, so a second call does nothing more.
	 */
	@Override
	public void release()
	{
		super.release();
		
		if(adView!=null)
		{
			adView.detruireAd();
			adView = null;
		}
		
		if(callback!=null)
		{
			callback.release();
			callback = null;
		}
	}

	/**
	 * Static accessor that gives other code in the package the error callback of a given field.
	 * The result is null until setCallbackPCodeErrChargementPub has found a procedure.
	 */
	static WDCallback getCallback(WDChampPub pub)
	{				
		return pub.callback;
	}
	
	/**
	 * Clears any touch listener on the banner. Loading starts now only for a visible field; a
	 * hidden field waits until appliquerVisibilite shows it.
	 */
	@Override
	public void initialiserObjet()
	{
		super.initialiserObjet();

		// Retrait de l'écouteur de toucher de la bannière.
		adView.setOnTouchListener(null);
		
		// Si le champ est affiché, on peut charger le ad
		if(_isVisible())
			adView.chargerAd();
	}

	@Override
	protected void appliquerVisibilite(boolean visible)
	{
		// Acts only on a real change, so repeated calls with the same state neither reload the ad
		// nor stop it again. Showing the banner reloads it only when the ad is not already ready.
		if(_isVisible()!=visible)
		{
			super.appliquerVisibilite(visible);
			
			// Si on cache la bannière, on stoppe son chargement.
			if(visible==false)
			{
				adView.arreterChargement();
			}
			else if(adView.getAdView().isReady()==false)
			{
				adView.chargerAd();
			}
		}
	}

	@Override
	protected void appliquerCouleur(int nCoulPrincipale) {
		// On ne peut pas changer la couleur de la Javabannière.
	}

	@Override
	protected void appliquerTransparent() {
		// On ne peut pas appliquer de transparence à la Javabannière.
	}

	/**
	 * The field holds no value: reading it raises an error made of two messages built with the
	 * type name. The null return is reached only if throwError returns.
	 */
	@Override
	public WDObjet getValeur()
	{
		WDErreurManager.throwError(WDMSG.getMessageWithArg(messages[4],getNomType())+"\n"+WDMSG.getMessageWithArg(messages[5],getNomType()));
		return null;
	}
	
	/**
	 * Writing any value raises an error that names the field and its type, whatever the argument
	 * is.
	 */
	@Override
	public void setValeur(WDObjet _value)
	{
		WDErreurManager.throwError(WDMSG.getMessageWithArg(messages[1],getNomType())+
								   "\n"+WDMSG.getMessageWith2Args(messages[3],_getNom(),getNomType())+
								   " "+WDMSG.formatMessage(messages[2]));
	}

	/**
	 * The type name comes from the first message entry and is reused in both error texts.
	 */
	@Override
	public String getNomType()
	{
		return WDMSG.formatSecondaryMessage(messages[0]);
	}

	/**
	 * Each call wraps the banner's current state in a new WDBooleen; getPubliciteChargee below
	 * does the same.
	 */
	@Override
	public WDBooleen getModeTest()
	{
		return new WDBooleen(adView.isTestDevice());
	}

	@Override
	public WDBooleen getPubliciteChargee()
	{
		return new WDBooleen(adView.isAdRecu());
	}

	/**
	 * Only the first lookup is kept. Later calls are ignored while a callback exists, until
	 * release clears it.
	 */
	protected void setCallbackPCodeErrChargementPub(String procedure)
	{
		if(callback==null)
			callback = WDCallback.chercherProcedure(procedure,-1);
	}
	
	/**
	 * Codes 1133 and 1134 go to the two hooks below, and every other code goes to the parent
	 * class.
	 */
	@Override
	protected void executerPCode(int nTypePCode)
	{
		switch(nTypePCode)
		{
			case 1133: // publicité chargée
				chargementPublicite();
				break;
			case 1134: // erreur de chargement de la publicité
				erreurChargementPublicite();
				break;
			default:
				super.executerPCode(nTypePCode);
				break;
		}
	}
	
	/**
	 * Both hooks only call initialiserAction; subclasses can override either one to react to a
	 * single event.
	 */
	protected void chargementPublicite()
	{
		initialiserAction();
	}

	protected void erreurChargementPublicite()
	{
		initialiserAction();
	}
}

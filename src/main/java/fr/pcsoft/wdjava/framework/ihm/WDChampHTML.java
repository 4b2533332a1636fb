package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.nio.charset.Charset;

public class WDChampHTML extends ChampAvecConteneur {

	private static String[] urlPrefixes = {decrypt(toCharArrayPadded("")),
			decrypt(toCharArrayPadded("")),
			decrypt(toCharArrayPadded("")),
			decrypt(toCharArrayPadded("")),
			decrypt(toCharArrayPadded("")),
			decrypt(toCharArrayPadded("")),
			decrypt(toCharArrayPadded(""))};
	private WebView webView = null;
	private String valeurInitiale = "";

	private static String decrypt(char[] ch) {
		for(int i=0, size=ch.length;size>i;i++) {
			ch[i] = (char)(ch[i] ^ (short)(i%5 == 0 ? 0x1a : (i%5 == 1 ? 0x70 : (i%5 == 2 ? 0x20 : (i%5 == 3 ? 0x49 : 0x25)))));
		}
		return new String(ch).intern();
	}

	private static char[] toCharArrayPadded(String string) {
		char[] ch = string.toCharArray();
		if (ch.length == 1) {
			ch[0] = (char) (ch[0] ^ (short) 0x025);
		}
		return ch;
	}

	public WDChampHTML() {
		super();
		webView = new WebView(ActivityRegistry.getActivity());
		ViewGroup vg = (ViewGroup)getCompConteneur();
		vg.addView(webView);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(false);
		ws.setJavaScriptCanOpenWindowsAutomatically(false);
		ws.setPluginsEnabled(false);
		webView.setWebViewClient(new HtmlWebViewClient(this));
		webView.setWebChromeClient(new HtmlChromeClient(this));
	}

	@Override
	public WDObjet getValeurInitiale() {
		return new WDChaine(valeurInitiale);
	}

	@Override
	public void appuiSurBoutonGauche() {
		super.appuiSurBoutonGauche();
		if(_getEtat() == 0 && webView.isFocusable() && !webView.hasFocus()) {
			// Si on n'a pas de focus => prendre le focus le WebView
			prendreFocus();
		}
	}

	@Override
	public void setValeurInitiale(WDObjet valeur) {
		setValeurInitiale(valeur.getString());
	}

	@Override
	public void setValeurInitiale(String valeur) {
		valeurInitiale = valeur;
		setValeur(valeur);
	}

	@Override
	public String getNomType() {
		return WDMSG.formatSecondaryMessage(urlPrefixes[5]);
	}

	@Override
	protected boolean isChampFocusable() {
		return true;
	}

	/**
	 * Tente de naviguer dans l'historique du navigateur.
	 * @param action Action (prédéfinie) demandée à l'historique.
	 */
	public void naviguer(int action) {
		switch(action) {
			case 0:
				webView.goBack();
				break;
			case 1:
				webView.goForward();
				break;
			case 3:
				webView.reload();
				break;
			default:
				// rien
				break;
		}
	}

	@Override
	protected void appliquerCouleur(int couleur) {
		// NOP pas de couleur de fond
	}

	@Override
	protected void appliquerTransparent() {
		// NOP pas de transparent
	}

	@Override
	public View getCompPrincipal() {
		return webView;
	}

	@Override
	public void setValeur(String valeur) {
		if(valeur == null || valeur.equals("")) {
			valeur = urlPrefixes[0];
		}
		String lcValeur = valeur.toLowerCase();
		if(lcValeur.startsWith(urlPrefixes[1]) || lcValeur.startsWith(urlPrefixes[3]) || valeur.indexOf('\n')>=0) {
			// il s'agit de code HTML
			webView.loadDataWithBaseURL("", valeur, urlPrefixes[4], Charset.defaultCharset().name(), null);
		} else {
			// Renseigner l'URL
			if(!URLUtil.isValidUrl(valeur)) {
				valeur = urlPrefixes[2]+valeur;
			}
			webView.loadUrl(valeur);
		}
	}

	@Override
	public void setValeur(WDObjet valeur) {
		setValeur(valeur.getString());
	}

	@Override
	public void release() {
		super.release();
		if(webView!=null) {
			webView.destroy();
			webView = null;
		}
		valeurInitiale = null;
	}

	@Override
	public void setFenetre(FenetreNavigable fenetre) {
		super.setFenetre(fenetre);
		WDFenetre wdfenetre = (WDFenetre)fenetre;
		wdfenetre.getActivite().setProgressBarVisibility(((WDFenetre) fenetreParente).isAvecBarreDeTitre());
	}

	/**
	 * Défini la capacité du navigateur à disposer d'un zoom ou non.
	 * @param avecZoom true si autorisation du zoom, false sinon.
	 */
	protected void setParamZoom(boolean avecZoom) {
		WebSettings ws = webView.getSettings();
		ws.setBuiltInZoomControls(avecZoom);
	}

	/**
	 * Retourne true si le navigateur n’exécute pas de code (JavaScript, embed, plug-in, etc...) dans une page html.
	 * @return false si exécution du code rendue possible, true sinon.
	 */
	@Override
	public WDBooleen getSecuriteHTML() {
		WebSettings ws = webView.getSettings();
		return new WDBooleen(!ws.getPluginsEnabled() && !ws.getJavaScriptCanOpenWindowsAutomatically() && !ws.getJavaScriptEnabled());
	}

	/**
	 * Défini la capacité du navigateur à exécuter du code (JavaScript, plug-in, etc...) dans une page html.
	 * @param securise false si exécution du code rendue possible, true sinon.
	 */
	@Override
	public void setSecuriteHTML(boolean securise) {
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(!securise);
		ws.setJavaScriptCanOpenWindowsAutomatically(!securise);
		ws.setPluginsEnabled(!securise);
	}

	@Override
	public WDObjet getValeur() {
		String valeur = webView.getUrl();
		if(valeur!=null && valeur.startsWith(urlPrefixes[6])) {
			return new WDChaine(webView.getTitle());
		}
		return new WDChaine(valeur);
	}

}

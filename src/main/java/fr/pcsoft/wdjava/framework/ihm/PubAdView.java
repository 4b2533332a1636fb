/*
 * Layout that holds a Google AdMob AdView for a WDChampPub. The constructor creates the banner
 * with the project's AdMob identifier, fills the layout with it and registers itself as the
 * listener. chargerAd then starts a request, and the listener callbacks turn ad events into field
 * codes. detruireAd releases the banner and sets it to null, so getAdView returns null after it;
 * chargerAd and arreterChargement must only run before it.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Canvas;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

class PubAdView extends android.widget.LinearLayout implements AdListener {
	final WDChampPub champPub;
	private AdView adView = null;
	private boolean testDevice = false;
	/**
	 * Set to true by the first received ad and never reset in this class.
	 */
	private boolean adRecu = false;

	public PubAdView(WDChampPub champPub, AdSize adSize) {
		super(ActivityRegistry.getActivity());
		this.champPub = champPub;

		adView = new AdView(ActivityRegistry.getActivity(), adSize, WDProjet.getInstance().getIdentifiantAdMob());
		addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		adView.setAdListener(this);
	}

	void detruireAd() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	final AdView getAdView() {
		return adView;
	}

	final void chargerAd() {
		AdRequest adRequest = new AdRequest();
		// The emulator is added as a test device. testDevice then records whether the current
		// activity's device counts as one, before the load starts.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		testDevice = adRequest.isTestDevice(ActivityRegistry.getActivity());
		adView.loadAd(adRequest);
	}

	final void arreterChargement() {
		adView.stopLoading();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The frame is drawn before the children, so the ad appears on top of it.
		if (champPub.cadre != null) {
			champPub.cadre.drawInView(canvas, this);
		}
		super.dispatchDraw(canvas);
	}

	final boolean isTestDevice() {
		return testDevice;
	}

	final boolean isAdRecu() {
		return adRecu;
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// Starts at 1, which remains for any error not listed in the switch, such as
		// INTERNAL_ERROR.
		int codeErreur = 1;

		// Code 1134 always runs. The callback gets the mapped number only when one is set; for
		// example, NO_FILL passes 3 and NETWORK_ERROR passes 4.
		champPub.appelPCode(1134);
		if (WDChampPub.getCallback(champPub) != null) {
			switch (errorCode) {
				case INVALID_REQUEST:
					codeErreur = 2;
					break;
				case NO_FILL:
					codeErreur = 3;
					break;
				case NETWORK_ERROR:
					codeErreur = 4;
					break;
			}
			champPub.appelPCodeAvecParametres(1124, WDChampPub.getCallback(champPub), new WDEntier(codeErreur));
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		// Code 18 runs only while the field's state is 0.
		if (champPub._getEtat() == 0)
			champPub.appelPCode(18);

	}

	@Override
	public void onReceiveAd(Ad ad) {
		adRecu = true;

		// adRecu is set before code 1133 runs, so that code already sees isAdRecu as true.
		champPub.appelPCode(1133);
	}
}

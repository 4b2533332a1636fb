// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves. No ad service is reached:
// every request answers, on the main thread, that no ad is available (NO_FILL), and the view stays empty.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad
{
	private AdListener adListener = null;

	/**
	 * Ignores the size and ad unit id, which the SDK uses.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				if (adListener != null)
				{
					adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}

	public void stopLoading()
	{
	}

	public void destroy()
	{
		adListener = null;
	}

	/**
	 * The SDK returns true once an ad has loaded.
	 */
	public boolean isReady()
	{
		return false;
	}
}

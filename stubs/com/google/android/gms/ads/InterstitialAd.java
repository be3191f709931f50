// Stand-in for the Google Mobile Ads InterstitialAd: an ad service is not rebuilt here, and it
// fetches nothing. loadAd makes one ad ready at once (so none is ever still loading); show()
// shows that ad, uses it up and tells the listener it was closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Ready at once here; the real ad loads asynchronously.
		loaded = true;
	}

	/** An ad is loaded and ready to show. */
	public boolean isLoaded() {
		return loaded;
	}

	/** An ad is loading. */
	public boolean isLoading() {
		return false;
	}

	/** Shows the loaded ad; closing it calls the listener's onAdClosed(). */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}

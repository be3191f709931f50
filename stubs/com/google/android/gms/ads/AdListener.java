// Stand-in for the Google Mobile Ads AdListener: an ad service is not rebuilt here. onAdClosed()
// is the callback for "the ad was closed".
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the real class has more callbacks.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}

// Stand-in for the Google Mobile Ads AdRequest: an ad service is not rebuilt here. A request
// carries nothing; InterstitialAd.loadAd takes it as it is.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

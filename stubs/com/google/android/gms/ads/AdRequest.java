/*
 * Stand-in for the Google Mobile Ads AdRequest, which no reachable registry serves: it only
 * carries a request from its Builder to loadAd. No network, no real ads.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	/**
	 * Only build() is offered here. The real Builder also takes options such as keywords.
	 */
	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

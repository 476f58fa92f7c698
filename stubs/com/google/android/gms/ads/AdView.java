/*
 * Stand-in for the Google Mobile Ads banner view: inflated from the layouts, it loads no ad and
 * only logs each request it is given. No network, no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Only logs. The real AdView fetches and shows an ad.
		Log.i("AdView", "banner request loaded");
	}
}

// Stand-in for the old AdMob SDK's banner (com.google.ads): a view that stays empty and loads
// nothing. The ad network is not rebuilt here.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void destroy() {
	}
}

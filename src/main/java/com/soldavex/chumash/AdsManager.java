package com.soldavex.chumash;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdsManager {
    private String ad_unit_id;

    public AdsManager(Context context) {
        ad_unit_id = context.getString(R.string.ad_unit_id);
    }

    /**
     * Builds a banner for the ad unit id from resources. Loading starts here, before the caller
     * attaches the view; test ads apply only on the emulator.
     */
    public AdView createBannerAds(Activity activity) {
        // Create the adView.
        AdView adView = new AdView(activity, AdSize.BANNER, ad_unit_id);

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest();
        // Show test ads on the emulator.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        adView.loadAd(adRequest);

        adView.setGravity(Gravity.CENTER);

        return adView;
    }
}

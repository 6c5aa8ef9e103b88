/*
 * Loads one interstitial ad into a static slot that every Advertise instance shares, and shows it
 * later only if loading has finished, so display must run before disp_ad can show anything.
 */
package com.dorriren.likesdislikes.advertise;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Advertise {
    AdRequest adRequest;
    public static InterstitialAd interstitialAd;

    public void display(Context act, String id) {
        interstitialAd = new InterstitialAd(act);
        interstitialAd.setAdUnitId(id);
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    public void disp_ad() {
        if (interstitialAd != null) {
            // Loading is asynchronous, so a call made right after display usually finds nothing
            // loaded and returns without showing.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
}

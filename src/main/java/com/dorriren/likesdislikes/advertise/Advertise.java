package com.dorriren.likesdislikes.advertise;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Advertise {
    AdRequest adRequest1;
    public static InterstitialAd interLearn;

    public void display(Context act, String id) {
        interLearn = new InterstitialAd(act);
        interLearn.setAdUnitId(id);
        adRequest1 = new AdRequest.Builder().build();
        interLearn.loadAd(adRequest1);
    }
    public void disp_ad() {
        if (interLearn != null) {
            if (interLearn.isLoaded()) {
                interLearn.show();
            }
        }
    }
}

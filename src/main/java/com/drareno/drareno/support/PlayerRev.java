/*
 * Holds the app's one interstitial ad. loadInterstitialAd starts loading a fresh one under the
 * interstitial ad unit id; showInterstitialAd shows it only once it has loaded and says whether it
 * did, so callers load another when it returns false.
 */
package com.drareno.drareno.support;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drareno.drareno.R;

public final class PlayerRev {

    private static InterstitialAd sInterstitialAd;

    private PlayerRev() {
    }

    public static void loadInterstitialAd(@NonNull Context context) {
        sInterstitialAd = new InterstitialAd(context);
        sInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        sInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean showInterstitialAd() {
        if (sInterstitialAd != null && sInterstitialAd.isLoaded()) {
            sInterstitialAd.show();
            return true;
        }
        return false;
    }
}

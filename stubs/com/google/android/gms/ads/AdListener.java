/* Stand-in for Google Mobile Ads' AdListener: the callbacks an AdView reports a load's outcome to;
 * both do nothing unless overridden. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

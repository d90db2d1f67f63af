/* Stand-in for Google Mobile Ads' AdListener (no ad service here): nothing ever calls it. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

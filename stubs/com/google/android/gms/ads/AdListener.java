// Stand-in for the Google Mobile Ads SDK listener: never called, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}

// Stand-in for the Google Mobile Ads SDK, with no network.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

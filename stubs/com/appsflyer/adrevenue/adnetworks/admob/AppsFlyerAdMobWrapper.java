// Stand-in for AppsFlyer's AdMob wrapper: logs each impression.
package com.appsflyer.adrevenue.adnetworks.admob;

import android.util.Log;

import com.google.android.gms.ads.AdValue;

public class AppsFlyerAdMobWrapper {
    /**
     * Logs instead of sending revenue to AppsFlyer.
     */
    public void recordImpression(Object ad, AdValue adValue) {
        Log.i("AppsFlyerAdRevenue", String.format("%s impression: %s %s", ad.getClass().getSimpleName(),
                adValue.getValueMicros() / 1e6, adValue.getCurrencyCode()));
    }
}

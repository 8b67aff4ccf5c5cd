// Stand-in for the Google Mobile Ads SDK: no mediation adapters, so the SDK alone reports.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once on the calling thread; the real SDK completes asynchronously.
        listener.onInitializationComplete(() -> Map.of(MobileAds.class.getName(), new AdapterStatus("Ready", 0)));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}

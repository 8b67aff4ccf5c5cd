// Stand-in for AppsFlyer's ad revenue SDK: sends nothing.
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.adnetworks.admob.AppsFlyerAdMobWrapper;

import java.util.Arrays;

public class AppsFlyerAdRevenue {
    private static AppsFlyerAdRevenue instance;

    private AppsFlyerAdRevenueWrapperType[] networks = {};

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    public static AppsFlyerAdMobWrapper adMobWrapper() {
        boolean adMob = instance != null
                && Arrays.asList(instance.networks).contains(AppsFlyerAdRevenueWrapperType.GOOGLE_ADMOB);
        return adMob ? new AppsFlyerAdMobWrapper() : null;
    }

    public static class Builder {
        private final AppsFlyerAdRevenue adRevenue = new AppsFlyerAdRevenue();

        /**
         * The application is ignored here, whereas the real builder ties the SDK to it.
         */
        public Builder(Application application) {
        }

        public Builder addNetworks(AppsFlyerAdRevenueWrapperType... networks) {
            adRevenue.networks = networks;
            return this;
        }

        public AppsFlyerAdRevenue build() {
            return adRevenue;
        }
    }
}

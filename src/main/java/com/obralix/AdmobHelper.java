/*
 * Sets up Google Mobile Ads, AppLovin and AppsFlyer ad revenue for a Cocos2d-x activity, and
 * relays ad events to native code. init must run first: it captures the current Cocos2dxActivity,
 * starts SDK initialization on a background thread and builds the AppsFlyer AdMob wrapper. Until
 * then runOnGLThread and setTestDeviceIds do nothing. The public onPaidEvent overloads take an ad
 * with its paid value, send its unit id, micros, currency, precision and adapter class to native
 * code on the GL thread, and also record the impression with AppsFlyer once that wrapper exists.
 */
package com.obralix;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.appsflyer.adrevenue.adnetworks.admob.AppsFlyerAdMobWrapper;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Arrays;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobHelper {

    /**
     * Set only by init and null until then; the thread-hopping helpers below check it or depend on
     * it.
     */
    private static Cocos2dxActivity sActivity;

    public static void init() {
        sActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        initAdmob();
        initAppsFlyer();
    }

    /**
     * Posts func to the Cocos2d-x GL thread so native callbacks run on the engine's thread; before
     * init the runnable is dropped without running.
     */
    public static void runOnGLThread(Runnable func) {
        if (sActivity != null) {
            sActivity.runOnGLThread(func);
        }
    }

    /**
     * A null or empty array, or a call before init, is ignored; otherwise the device ids go into a
     * new request configuration that is applied on the UI thread.
     */
    public static void setTestDeviceIds(String[] deviceIdArr) {
        if (deviceIdArr == null || deviceIdArr.length <= 0 || sActivity == null) {
            return;
        }
        sActivity.runOnUiThread(() -> MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(deviceIdArr))
                .build()));
    }

    /**
     * Banner variant: a banner without ResponseInfo is reported with adapter class "N/A" instead
     * of null.
     */
    public static void onPaidEvent(AdView adView, AdValue adValue) {
        ResponseInfo responseInfo = adView.getResponseInfo();
        String mediationAdapterClass = responseInfo == null ? "N/A" : responseInfo.getMediationAdapterClassName();
        onPaidEvent(adView.getAdUnitId(),
                adValue.getValueMicros(),
                adValue.getCurrencyCode(),
                adValue.getPrecisionType(),
                mediationAdapterClass);
        // The wrapper stays null until initAppsFlyer runs, so paid events before then reach native
        // code but not AppsFlyer.
        if (afAdRevenueGoogle != null) {
            afAdRevenueGoogle.recordImpression(adView, adValue);
        }
    }

    /**
     * Same flow as the banner overload, but the adapter class is read straight from the ad's
     * ResponseInfo.
     */
    public static void onPaidEvent(InterstitialAd interstitialAd, AdValue adValue) {
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        String mediationAdapterClass = responseInfo.getMediationAdapterClassName();
        onPaidEvent(interstitialAd.getAdUnitId(),
                adValue.getValueMicros(),
                adValue.getCurrencyCode(),
                adValue.getPrecisionType(),
                mediationAdapterClass);
        if (afAdRevenueGoogle != null) {
            afAdRevenueGoogle.recordImpression(interstitialAd, adValue);
        }
    }

    public static void onPaidEvent(RewardedAd rewardedAd, AdValue adValue) {
        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
        String mediationAdapterClass = responseInfo.getMediationAdapterClassName();
        onPaidEvent(rewardedAd.getAdUnitId(),
                adValue.getValueMicros(),
                adValue.getCurrencyCode(),
                adValue.getPrecisionType(),
                mediationAdapterClass);
        if (afAdRevenueGoogle != null) {
            afAdRevenueGoogle.recordImpression(rewardedAd, adValue);
        }
    }

    public static void onPaidEvent(AppOpenAd appOpenAd, AdValue adValue) {
        ResponseInfo responseInfo = appOpenAd.getResponseInfo();
        String mediationAdapterClass = responseInfo.getMediationAdapterClassName();
        onPaidEvent(appOpenAd.getAdUnitId(),
                adValue.getValueMicros(),
                adValue.getCurrencyCode(),
                adValue.getPrecisionType(),
                mediationAdapterClass);
        if (afAdRevenueGoogle != null) {
            afAdRevenueGoogle.recordImpression(appOpenAd, adValue);
        }
    }

    /**
     * Values are read on the calling thread and handed to native code on the GL thread;
     * valueMicros is in millionths of currencyCode, e.g. 1500 with "USD" means 0.0015 USD.
     */
    private static void onPaidEvent(
            String adUnitId,
            long valueMicros,
            String currencyCode,
            int precisionType,
            String mediationAdapterClass
    ) {
        runOnGLThread(()->nativeOnPaidEvent(adUnitId, valueMicros, currencyCode, precisionType, mediationAdapterClass));
    }

    /**
     * The bodies come from native code through JNI, so renaming these methods or changing their
     * parameter lists breaks the link when they are called.
     */
    private static native void nativeOnInitialized();
    private static native void nativeOnPaidEvent(
            String adUnitId,
            long valueMicros,
            String currencyCode,
            int precisionType,
            String mediationAdapterClass
    );

    /**
     * The work runs on a new thread so init returns at once; AppLovin is initialized and its
     * privacy flags are set before MobileAds.initialize is called in the same runnable.
     */
    private static void initAdmob() {
        Runnable initializeAdmobRunnable = () -> {
            Context applicationContext = sActivity.getApplicationContext();

            AppLovinSdk.initializeSdk(applicationContext);
            // Both AppLovin privacy flags are set to true on every launch, whatever the user
            // chose.
            AppLovinPrivacySettings.setHasUserConsent(true, applicationContext);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, applicationContext);

            MobileAds.initialize(applicationContext, initializationStatus -> {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Adapters whose status is null are not logged; the loop only logs and does not
                // affect the native notification.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    if (status != null) {
                        Log.d("AdmobHelper", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
                    }
                }
                // Runs after the logging loop, when the MobileAds completion listener fires.
                runOnGLThread(AdmobHelper::nativeOnInitialized);
            });
        };

        new Thread(initializeAdmobRunnable).start();
    }

    //#region AppsFlyer
    private static AppsFlyerAdMobWrapper afAdRevenueGoogle; // Ad Revenue Google

    /**
     * Registers only the AdMob network and keeps its wrapper for the onPaidEvent overloads; this
     * runs on the caller's thread right after initAdmob starts its thread, so it does not wait for
     * MobileAds.
     */
    private static void initAppsFlyer() {
        AppsFlyerAdRevenue.Builder afAdRevenueBuilder = new AppsFlyerAdRevenue.Builder(sActivity.getApplication());
        afAdRevenueBuilder.addNetworks(AppsFlyerAdRevenueWrapperType.GOOGLE_ADMOB);
        AppsFlyerAdRevenue.initialize(afAdRevenueBuilder.build());
        afAdRevenueGoogle = AppsFlyerAdRevenue.adMobWrapper();
    }
    //#endregion
}

/*
 * Loads and shows one landscape app-open ad for a native owner identified by a pointer, and
 * reports load, failure and dismissal through native callbacks that carry that pointer. load does
 * nothing while a stored ad is younger than four hours; otherwise it requests an ad on the UI
 * thread, and onAdLoaded stores the ad with its load time. show passes the stored ad to the UI
 * thread and clears it, and paid events go through AdmobHelper.
 */
package com.obralix.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.obralix.AdmobHelper;

import java.util.Date;

public class AppOpen {
    private final Activity mActivity;
    /**
     * Never read by Java code; it is passed back unchanged to every native callback so native code
     * knows which owner the event belongs to.
     */
    final long mNativeObjectPtr;

    private AppOpenAd mAppOpenAd;
    /**
     * Wall-clock milliseconds of the last successful load, compared against the current time in
     * wasLoadTimeLessThanNHoursAgo.
     */
    private long      mLoadTime;

    public AppOpen(Activity activity, long nativeObjectPtr) {
        mActivity = activity;
        mNativeObjectPtr = nativeObjectPtr;
    }

    /**
     * A stored ad older than four hours counts as unavailable, so a new request is made and a
     * successful load overwrites the old reference.
     */
    public void load(String unitId) {
        if (isAdAvailable()) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            AdRequest request = new AdRequest.Builder().build();

            AppOpenAd.load(
                    mActivity,
                    unitId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // The paid listener is attached before the ad is stored or shown, so
                            // revenue from its display is reported.
                            ad.setOnPaidEventListener(adValue -> AdmobHelper.onPaidEvent(ad, adValue));
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Dismissal is the only full-screen event passed to native
                                    // code.
                                    onClosed(mNativeObjectPtr);
                                }
                            });
                            mAppOpenAd = ad;
                            mLoadTime = (new Date()).getTime();
                            onLoaded(mNativeObjectPtr);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Only the SDK error code is passed on; any previously stored ad and
                            // its load time are left as they were.
                            onFailedToLoad(mNativeObjectPtr, loadAdError.getCode());
                        }
                    }
            );
        });

    }

    /**
     * Without an ad this returns with no native callback. The reference is cleared as the show is
     * posted, so the ad shows once and the next load fetches a new one.
     */
    public void show() {
        if (mAppOpenAd == null) {
            return;
        }

        AppOpenAd ad = mAppOpenAd;
        mAppOpenAd = null;
        mActivity.runOnUiThread(() -> ad.show(mActivity));
    }

    private boolean isAdAvailable() {
        // After show clears the ad this is false whatever mLoadTime holds.
        return mAppOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With 4 hours the limit is 4 × 3600000 = 14400000 ms: an ad loaded 14399999 ms ago is
        // still available, one loaded 14400000 ms ago is not.
        return (new Date()).getTime() - mLoadTime < numHours * 3600000L;
    }

    public native void onLoaded(long nativeObjectPtr);
    public native void onFailedToLoad(long nativeObjectPtr, int errorCode);
    public native void onClosed(long nativeObjectPtr);
}

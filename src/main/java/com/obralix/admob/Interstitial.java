/*
 * Loads and shows one interstitial for a native owner identified by a pointer, and reports events
 * through native callbacks that carry that pointer. load returns at once while an ad is stored;
 * otherwise it requests one on the UI thread and stores it in onAdLoaded, along with paid and
 * dismissal listeners. show either posts the stored ad's display or, with nothing stored, posts
 * onClosed with impression false. This way native code hears back even when there was nothing to
 * show.
 */
package com.obralix.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obralix.AdmobHelper;

public class Interstitial {
    private final Activity mActivity;
    /**
     * Never read by Java code; passed back unchanged to each native callback to identify the
     * owner.
     */
    final long mNativeObjectPtr;

    private InterstitialAd mInterstitialAd;

    public Interstitial(Activity activity, long nativeObjectPtr) {
        mActivity = activity;
        mNativeObjectPtr = nativeObjectPtr;
    }

    /**
     * Because the guard only checks for a stored ad, repeated calls after a successful load cost
     * nothing until show clears it.
     */
    public void load(String unitId) {
        if (mInterstitialAd != null) {
            return;
        }

        mActivity.runOnUiThread(() -> {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    mActivity,
                    unitId,
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // Paid events are routed through AdmobHelper, which forwards them to
                            // native code and to AppsFlyer.
                            interstitialAd.setOnPaidEventListener(adValue -> {
                                AdmobHelper.onPaidEvent(interstitialAd, adValue);
                            });
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // impression true marks a close that followed a real display;
                                    // show's empty path sends false.
                                    onClosed(mNativeObjectPtr, true);
                                }
                            });
                            onLoaded(mNativeObjectPtr);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing the reference on failure keeps the next load from being
                            // skipped.
                            mInterstitialAd = null;
                            onFailedToLoad(mNativeObjectPtr, loadAdError.getCode());
                        }
                    }
            );
        });
    }

    public void show() {
        if (mInterstitialAd != null) {
            InterstitialAd interstitialAd = mInterstitialAd;
            // Clearing the reference as the show is posted means each ad shows only once and lets
            // the next load request a new one.
            mInterstitialAd = null;
            mActivity.runOnUiThread(() -> interstitialAd.show(mActivity));
        } else {
            // The UI-thread post makes the no-ad close arrive asynchronously, like the close after
            // a real ad, instead of inside the caller's show call.
            mActivity.runOnUiThread(() -> onClosed(mNativeObjectPtr, false));
        }
    }

    /**
     * JNI bodies live in native code; their names and parameter lists must stay in step with it.
     */
    public native void onLoaded(long nativeObjectPtr);
    public native void onFailedToLoad(long nativeObjectPtr, int errorCode);
    public native void onClosed(long nativeObjectPtr, boolean impression);
}

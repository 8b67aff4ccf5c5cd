/*
 * Stands in for the game's native library. The Robolectric shadows below replace the native
 * callbacks of AdmobHelper, Interstitial and AppOpen, and each one records the call as text such
 * as "Interstitial.onClosed(7, true) on GLThread", printing it and adding it to a shared queue.
 * Tests read that queue in order with next(), or drain it after waitForGLThread has let earlier GL
 * work finish.
 */
package com.obralix;

import com.obralix.admob.AppOpen;
import com.obralix.admob.Interstitial;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's native library: shadows of the native methods keep and print each call and its thread. */
public class NativeSide {
    /**
     * Static and unbounded, so it outlives each test until someone clears it.
     */
    public static final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    private static void record(String method, Object... args) {
        // Each argument goes through String.valueOf, so null shows as "null" and a long as plain
        // digits, as in "(7, 1)".
        String call = method + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", ", "(", ")"))
                + " on " + Thread.currentThread().getName();
        System.out.println("native " + call);
        calls.add(call);
    }

    public static String next() throws InterruptedException {
        // Gives null after 5 seconds with nothing queued, rather than blocking.
        return calls.poll(5, TimeUnit.SECONDS);
    }

    public static void waitForGLThread(Cocos2dxActivity activity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The GL thread is a single-thread executor, so once this task runs, every task posted
        // before it has finished.
        activity.runOnGLThread(done::countDown);
        // The timeout's result is ignored; after 5 seconds the caller goes on anyway.
        done.await(5, TimeUnit.SECONDS);
    }

    @Implements(AdmobHelper.class)
    public static class ShadowAdmobHelper {
        @Implementation
        protected static void nativeOnInitialized() {
            record("nativeOnInitialized");
        }

        @Implementation
        protected static void nativeOnPaidEvent(String adUnitId, long valueMicros, String currencyCode,
                int precisionType, String mediationAdapterClass) {
            // The valueMicros and precisionType print unconverted, as in
            // "nativeOnPaidEvent(banner, 2500, EUR, 3, N/A)".
            record("nativeOnPaidEvent", adUnitId, valueMicros, currencyCode, precisionType, mediationAdapterClass);
        }
    }

    @Implements(Interstitial.class)
    public static class ShadowInterstitial {
        @Implementation
        protected void onLoaded(long nativeObjectPtr) {
            record("Interstitial.onLoaded", nativeObjectPtr);
        }

        @Implementation
        protected void onFailedToLoad(long nativeObjectPtr, int errorCode) {
            record("Interstitial.onFailedToLoad", nativeObjectPtr, errorCode);
        }

        @Implementation
        protected void onClosed(long nativeObjectPtr, boolean impression) {
            record("Interstitial.onClosed", nativeObjectPtr, impression);
        }
    }

    @Implements(AppOpen.class)
    public static class ShadowAppOpen {
        @Implementation
        protected void onLoaded(long nativeObjectPtr) {
            record("AppOpen.onLoaded", nativeObjectPtr);
        }

        @Implementation
        protected void onFailedToLoad(long nativeObjectPtr, int errorCode) {
            record("AppOpen.onFailedToLoad", nativeObjectPtr, errorCode);
        }

        @Implementation
        protected void onClosed(long nativeObjectPtr) {
            record("AppOpen.onClosed", nativeObjectPtr);
        }
    }
}

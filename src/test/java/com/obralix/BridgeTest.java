/*
 * Drives the Java side of the bridge the way the game's native code calls it, and checks every
 * call that reaches the shadowed native methods, with the thread it arrived on, plus the logs and
 * the SDK state left behind. Each test first runs start(), which calls AdmobHelper.init and waits
 * for the single nativeOnInitialized on the GL thread; it then acts and compares the result of
 * reached(). NativeSide.calls is a static queue shared by all tests, so setUp empties it and
 * builds a fresh activity before each one.
 */
package com.obralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obralix.admob.AppOpen;
import com.obralix.admob.Interstitial;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Jobs J1 to J5 of shared/NOTES.md, through the bridge as the game's native code calls it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The class name that the MobileAds stub reports as its only adapter, and that the
     * FullScreenAd stub reports as each full-screen ad's mediation adapter.
     */
    private static final String SDK = "com.google.android.gms.ads.MobileAds";

    private Cocos2dxActivity activity;
    /**
     * The suffix that record() adds for calls made on the test thread, which is the thread whose
     * looper idleMainLooper runs; reached() strips it so the expected strings leave the UI thread
     * unnamed.
     */
    private String onUiThread;

    @Before
    public void setUp() {
        NativeSide.calls.clear();
        // setup() runs onCreate, which makes Cocos2dxActivity.getContext() return this activity.
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        onUiThread = " on " + Thread.currentThread().getName();
    }

    private void start() throws InterruptedException {
        AdmobHelper.init();
        // next() waits up to 5 seconds and gives null if nothing arrives, so a missing or late
        // callback fails here.
        assertEquals("nativeOnInitialized() on GLThread", NativeSide.next());
    }

    /** What reached native code once the GL, UI and GL threads have run, sorted; the UI thread goes unnamed. */
    private List<String> reached() throws InterruptedException {
        // GL work may post to the UI thread, and UI work may post back to the GL thread, so the GL
        // thread is flushed, then the main looper, then the GL thread again.
        NativeSide.waitForGLThread(activity);
        ShadowLooper.idleMainLooper();
        NativeSide.waitForGLThread(activity);
        List<String> reached = new ArrayList<>();
        NativeSide.calls.drainTo(reached);
        // Sorting makes the result independent of how the GL and UI threads interleaved.
        return reached.stream().map(call -> call.replace(onUiThread, "")).sorted().collect(Collectors.toList());
    }

    /**
     * The FullScreenAd stub's show() always pays 1000 micros in USD with precision 1, that is
     * 0.001 USD.
     */
    private static String paid(String adUnitId) {
        return "nativeOnPaidEvent(" + adUnitId + ", 1000, USD, 1, " + SDK + ") on GLThread";
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void initStartsTheSdksAndTellsNativeCodeOnce() throws Exception {
        start();
        // start() already took the one nativeOnInitialized, so an empty list shows that init
        // reported it only once.
        assertEquals(List.of(), reached());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        assertEquals(List.of("Adapter name: " + SDK + ", Description: Ready, Latency: 0"), logged("AdmobHelper"));
    }

    @Test
    public void testDeviceIdsAreApplied() throws Exception {
        start();
        AdmobHelper.setTestDeviceIds(new String[] {"device-1", "device-2"});
        assertEquals(List.of("device-1", "device-2"), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void noTestDeviceIdsOrCallsBeforeInitChangeNothing() throws Exception {
        start();
        RequestConfiguration before = MobileAds.getRequestConfiguration();
        AdmobHelper.setTestDeviceIds(null);
        AdmobHelper.setTestDeviceIds(new String[0]);
        // With sActivity cleared, the calls that follow are expected to change nothing and reach
        // nothing.
        ReflectionHelpers.setStaticField(AdmobHelper.class, "sActivity", null);
        AdmobHelper.setTestDeviceIds(new String[] {"device-1"});
        AdmobHelper.onPaidEvent(new RewardedAd("rewarded"), new AdValue(3, "EUR", 2500));
        // assertSame checks identity, so even a new configuration with the same ids would fail.
        assertSame(before, MobileAds.getRequestConfiguration());
        assertEquals(List.of(), reached());
    }

    @Test
    public void paidEventsReachNativeCodeAndAppsFlyer() throws Exception {
        start();
        // 2500 micros are 0.0025 EUR; precision type 3 is passed through unchanged.
        AdValue value = new AdValue(3, "EUR", 2500);
        AdView banner = new AdView(activity);
        banner.setAdUnitId("banner");
        AdmobHelper.onPaidEvent(banner, value);
        AdmobHelper.onPaidEvent(new RewardedAd("rewarded"), value);
        // The stub banner's getResponseInfo() returns null, so its adapter is expected as N/A,
        // while the rewarded ad reports the SDK class.
        assertEquals(List.of("nativeOnPaidEvent(banner, 2500, EUR, 3, N/A) on GLThread",
                "nativeOnPaidEvent(rewarded, 2500, EUR, 3, " + SDK + ") on GLThread"), reached());
        assertEquals(List.of("AdView impression: 0.0025 EUR", "RewardedAd impression: 0.0025 EUR"),
                logged("AppsFlyerAdRevenue"));
    }

    @Test
    public void interstitialRetriesAFailedLoadAndShowsAHeldAdOnce() throws Exception {
        start();
        Interstitial interstitial = new Interstitial(activity, 7);
        // An empty unit id makes the stub fail with code 1, giving onFailedToLoad(7, 1); 7 is the
        // native pointer given to the constructor.
        interstitial.load("");
        interstitial.load("interstitial");
        // The expected list has one onLoaded, so a second load while an ad is held reports
        // nothing.
        interstitial.load("interstitial");
        activity.runOnGLThread(() -> {
            interstitial.show();
            interstitial.show();
        });
        // The first show closes with an impression and one paid event; the second, with no ad
        // held, closes with false.
        assertEquals(List.of("Interstitial.onClosed(7, false)", "Interstitial.onClosed(7, true)",
                "Interstitial.onFailedToLoad(7, 1)", "Interstitial.onLoaded(7)", paid("interstitial")), reached());
        assertEquals(List.of("InterstitialAd impression: 0.001 USD"), logged("AppsFlyerAdRevenue"));
    }

    @Test
    public void appOpenShowsAHeldAdOnceAndLoadsAnewAfterFourHours() throws Exception {
        start();
        AppOpen appOpen = new AppOpen(activity, 9);
        appOpen.load("app-open");
        appOpen.load("app-open");
        long loadTime = ReflectionHelpers.getField(appOpen, "mLoadTime");
        // Moving the load time back 4 hours makes the held ad count as stale, so the next load
        // brings a second onLoaded.
        ReflectionHelpers.setField(appOpen, "mLoadTime", loadTime - 4 * 3600000L);
        appOpen.load("app-open");
        activity.runOnGLThread(() -> {
            appOpen.show();
            appOpen.show();
        });
        // Two shows give one onClosed and one paid event, so the second show had no ad left.
        assertEquals(List.of("AppOpen.onClosed(9)", "AppOpen.onLoaded(9)",
                "AppOpen.onLoaded(9)", paid("app-open")), reached());
    }
}

/*
 * Runs the bridge once from start to end, with the log streamed to standard output and record()
 * printing each native call, for reading rather than for asserting. It loads and shows an
 * interstitial and an app-open ad, then makes one load fail.
 */
package com.obralix;

import com.obralix.admob.AppOpen;
import com.obralix.admob.Interstitial;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the native side once, printing what reaches it and the log; run only by -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        AdmobHelper.init();
        // Without this wait, the calls below could run before init has finished.
        NativeSide.next(); // waits for nativeOnInitialized
        AdmobHelper.setTestDeviceIds(new String[] {"example-device"});

        Interstitial interstitial = new Interstitial(activity, 1);
        interstitial.load("example-interstitial");
        // Called on the test thread, unlike BridgeTest, which shows ads from the GL thread.
        interstitial.show();
        AppOpen appOpen = new AppOpen(activity, 2);
        appOpen.load("example-app-open");
        appOpen.show();
        new Interstitial(activity, 3).load("");

        // Lets GL-thread callbacks print before the test ends; posts to the main looper are not
        // run here.
        NativeSide.waitForGLThread(activity);
    }
}

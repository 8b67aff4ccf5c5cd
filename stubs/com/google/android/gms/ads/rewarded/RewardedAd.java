// Stand-in for the Google Mobile Ads SDK (see FullScreenAd).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.FullScreenAd;

public class RewardedAd extends FullScreenAd {
    public RewardedAd(String adUnitId) {
        super(adUnitId);
    }
}

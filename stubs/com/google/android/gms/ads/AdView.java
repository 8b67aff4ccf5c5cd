// Stand-in for the Google Mobile Ads SDK: a banner that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView {
    private String adUnitId;

    public AdView(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}

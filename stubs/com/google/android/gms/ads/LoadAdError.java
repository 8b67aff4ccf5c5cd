// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

public record LoadAdError(int code) {
    public int getCode() {
        return code;
    }
}

// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

public record ResponseInfo(String mediationAdapterClassName) {
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}

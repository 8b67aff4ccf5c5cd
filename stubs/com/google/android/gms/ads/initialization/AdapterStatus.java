// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.initialization;

public record AdapterStatus(String description, int latency) {
    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}

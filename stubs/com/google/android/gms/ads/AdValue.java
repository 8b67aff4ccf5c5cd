// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

public record AdValue(int precisionType, String currencyCode, long valueMicros) {
    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}

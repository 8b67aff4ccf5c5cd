// Stand-in for the Google Mobile Ads SDK: test device ids alone.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private List<String> testDeviceIds = List.of();

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public static class Builder {
        private final RequestConfiguration configuration = new RequestConfiguration();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            configuration.testDeviceIds = List.copyOf(testDeviceIds);
            return this;
        }

        /**
         * Returns the builder's one instance, so later setTestDeviceIds calls alter it; the SDK
         * builds a new one.
         */
        public RequestConfiguration build() {
            return configuration;
        }
    }
}

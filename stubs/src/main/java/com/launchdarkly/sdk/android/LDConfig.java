/*
 * Stand-in for the LaunchDarkly Android client SDK (com.launchdarkly:launchdarkly-android-client-sdk,
 * not served by Maven Central): the client configuration. Only what the app calls, in the SDK 5
 * form (Builder(AutoEnvAttributes)). The flag values come from a local file, see LDClient.
 */
package com.launchdarkly.sdk.android;

public class LDConfig {

    private final String mobileKey;

    private LDConfig(Builder builder) {
        this.mobileKey = builder.mobileKey;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public static class Builder {

        /** Whether the SDK adds the device's environment attributes to the evaluation context. */
        public enum AutoEnvAttributes {
            Enabled,
            Disabled
        }

        private String mobileKey;

        /** The local values have no device environment, so either choice evaluates the same. */
        public Builder(AutoEnvAttributes autoEnvAttributes) {
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(this);
        }
    }
}

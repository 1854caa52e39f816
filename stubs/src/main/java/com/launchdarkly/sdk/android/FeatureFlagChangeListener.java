/*
 * Stand-in for the LaunchDarkly Android client SDK (not served by Maven Central): the listener
 * LDClient calls when a flag's value changes.
 */
package com.launchdarkly.sdk.android;

public interface FeatureFlagChangeListener {

    void onFeatureFlagChange(String flagKey);
}

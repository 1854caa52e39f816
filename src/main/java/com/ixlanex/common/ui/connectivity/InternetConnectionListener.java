/*
 * Callback that is told whether the internet is currently reachable.
 */
package com.ixlanex.common.ui.connectivity;

public interface InternetConnectionListener {
    void isInternetConnected(boolean isConnected);
}

package ego.now.driver.interfaces;

/**
 * Callback for connectivity changes, carrying the current connected state.
 */
public interface InternetConnectionListener {
    void isInternetConnected(boolean isConnected);
}

package ego.now.driver;

/**
 * Event posted on MPEventBus when the GPS provider is switched on or off. The location service
 * posts it; the home, ride and map screens subscribe to it.
 */
public class GPSState {
    public boolean isEnable;
}

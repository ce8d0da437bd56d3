package state;

/**
 * The launcher mode of this build: 1 is the device-policy agent (HomeActivity routes to the
 * owner's home screen), 2 the dedicated-device launcher that syncs from HomeActivity itself.
 */
public final class AppState {

    /**
     * Starts as 1, the device-policy agent, until set otherwise.
     */
    public static int mode = 1;

    private AppState() {
    }
}

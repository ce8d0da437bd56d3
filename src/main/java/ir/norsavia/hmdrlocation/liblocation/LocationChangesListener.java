package ir.norsavia.hmdrlocation.liblocation;

import android.location.Location;

/**
 * Called back when a new location is received.
 */
public interface LocationChangesListener {

    /**
     * Called when a new location is received.
     *
     * @param location a {@code Location} object containing the information
     */
    void onLocationChanged(Location location);

    /**
     * Called when a connection has been established successfully.
     */
    void onConnected();

    /**
     * Called when the provider's connection status changes.
     */
    void onConnectionStatusChanged();

    /**
     * Called when the connection failed.
     *
     * @param reason the failure string description.
     */
    void onFailure(String reason);
}

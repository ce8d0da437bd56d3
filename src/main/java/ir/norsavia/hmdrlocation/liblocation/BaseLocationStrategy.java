package ir.norsavia.hmdrlocation.liblocation;

import android.location.Location;

/**
 * Defines a common strategy for communicating with location providers.
 */
public interface BaseLocationStrategy {

    /**
     * Sets the min displacement (between two location updates) in meters.
     *
     * @param displacementInMeter the min distance between two location updates in meter.
     */
    void setDisplacement(long displacementInMeter);

    /**
     * Sets the location update periodically interval in milliseconds.
     *
     * @param timeInMillis the location update interval in milliseconds.
     */
    void setPeriodicalUpdateTime(long timeInMillis);

    /**
     * Sets whether location updates should occur periodically or not.
     *
     * @param enabled a flag to enable/disable periodical location updates.
     */
    void setPeriodicalUpdateEnabled(boolean enabled);

    /**
     * Initializes the location client.
     */
    void initLocationClient();

    /**
     * Starts listening for location changes.
     *
     * @param listener an instance to a callback to be invoked when location data is available
     */
    void startListeningForLocationChanges(LocationChangesListener listener);

    /**
     * Gets the last known location obtained without requesting a location update.
     *
     * @return the last known location.
     */
    Location getLastLocation();

    /**
     * Starts receiving location updates.
     */
    void startLocationUpdates();

    /**
     * Stops the registered location callbacks from receiving more updates.
     */
    void stopListeningForLocationChanges();
}

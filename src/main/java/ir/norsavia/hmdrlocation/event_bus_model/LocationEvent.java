/*
 * Mutable carrier that pairs a raw Android Location with the LocationModel it concerns and an
 * isEnter flag. The constructor sets all three fields, and each field has a getter and a setter,
 * so a holder can change any part after creation.
 */
package ir.norsavia.hmdrlocation.event_bus_model;

import android.location.Location;

import ir.norsavia.hmdrlocation.model.LocationModel;

public class LocationEvent {

    private Location location;
    private LocationModel locationModel;
    private boolean isEnter;

    public LocationEvent(Location location, LocationModel locationModel, boolean isEnter) {
        this.location = location;
        this.locationModel = locationModel;
        this.isEnter = isEnter;
    }

    public Location getLocation() {
        return location;
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }
}

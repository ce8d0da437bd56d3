/*
 * Holds the Android Context given at construction and exposes getCurrentLocation, which takes a
 * GetLocation callback for a position.
 */
package ir.norsavia.hmdrlocation.current_location;

import android.content.Context;
import android.location.LocationManager;

public class CurrentLocation {

    private Context context;
    LocationManager mLocationManager;

    public CurrentLocation(Context context) {
        this.context = context;
    }

    public void getCurrentLocation(GetLocation locationCallBack) {
    }

}

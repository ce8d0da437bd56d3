package app.location;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * Whether the device's location is switched on.
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    public static boolean isLocationAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as location switched off.
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }
}

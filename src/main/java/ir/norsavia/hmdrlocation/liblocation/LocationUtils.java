package ir.norsavia.hmdrlocation.liblocation;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * Whether GPS or the network location provider is switched on.
     */
    public static boolean isLocationProviderEnabled(Context context) {
        // A null manager counts as disabled instead of throwing.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider on is enough; the passive provider is not checked.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

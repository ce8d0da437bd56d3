/*
 * Single-method callback that receives an Android Location when a position update arrives.
 */
package ir.norsavia.hmdrlocation.current_location;

import android.location.Location;

public interface GetLocation {
    void onLocationChanged(Location loc);
}

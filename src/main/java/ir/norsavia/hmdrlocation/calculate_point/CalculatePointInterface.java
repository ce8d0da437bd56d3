/*
 * Callback contract taking a StateGeo movement state and the latest LatLng point.
 */
package ir.norsavia.hmdrlocation.calculate_point;

import ir.norsavia.hmdrlocation.model.LatLng;

public interface CalculatePointInterface {
    void onChangeLocation(StateGeo state, LatLng lastLocation);
}

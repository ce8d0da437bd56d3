package ir.norsavia.hmdrlocation.liblocation;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.location.LocationManager;

import ir.norsavia.hmdrlocation.model.LatLng;
import ir.norsavia.hmdrlocation.model.LocationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HmdrGeoLocationTest {

    private static Location fix(double latitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(51.405);
        location.setTime(time);
        return location;
    }

    /**
     * A fix that jumps faster than a plane within 20 s of the last accepted one is dropped; a fix
     * 20 s or more later is taken whatever the jump.
     */
    @Test
    public void jumpAbovePlaneSpeedIsDroppedUntilTwentySecondsHavePassed() {
        HmdrGeoLocation geoLocation = new HmdrGeoLocation(RuntimeEnvironment.getApplication());
        List<LocationModel> zones = new ArrayList<>();
        zones.add(new LocationModel("z1", "office", Arrays.asList(new LatLng(35.700, 51.400),
                new LatLng(35.700, 51.410), new LatLng(35.710, 51.410), new LatLng(35.710, 51.400))));
        geoLocation.setNewZone(zones);

        geoLocation.onLocationChanged(fix(35.705, 1_000_000));
        assertEquals(1, geoLocation.getActiveZone().size());

        // 1.5 km in 5 s: 300 m/s
        geoLocation.onLocationChanged(fix(35.7185, 1_005_000));
        assertEquals(1, geoLocation.getActiveZone().size());

        geoLocation.onLocationChanged(fix(35.7185, 1_030_000));
        assertEquals(0, geoLocation.getActiveZone().size());
        geoLocation.stopLogger();
    }
}

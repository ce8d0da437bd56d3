package ir.norsavia.hmdrlocation.liblocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import ir.norsavia.hmdrlocation.HmdrConfig;
import ir.norsavia.hmdrlocation.calculate_point.CalculatePoint;
import ir.norsavia.hmdrlocation.managment_on_edge.OnEdgeManager;
import ir.norsavia.hmdrlocation.model.LatLng;
import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.hmdrlocation.model.ZoneArea;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HmdrGeoLocationTest {

    /**
     * The longitude is fixed, so only the latitude moves the fix; the time is in milliseconds.
     */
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
        // A zone 0.01 degrees on each side, which contains the first fix at 35.705.
        zones.add(new LocationModel("z1", "office", Arrays.asList(new LatLng(35.700, 51.400),
                new LatLng(35.700, 51.410), new LatLng(35.710, 51.410), new LatLng(35.710, 51.400))));
        geoLocation.setNewZone(zones);

        geoLocation.onLocationChanged(fix(35.705, 1_000_000));
        assertEquals(1, geoLocation.getActiveZone().size());

        // 1.5 km in 5 s: 300 m/s
        geoLocation.onLocationChanged(fix(35.7185, 1_005_000));
        // The jump is dropped, so the fix still counts as inside the zone.
        assertEquals(1, geoLocation.getActiveZone().size());

        // 30 s after the last accepted fix, the jump is taken. 35.7185 lies outside the zone, even
        // though this is only 25 s after the dropped fix.
        geoLocation.onLocationChanged(fix(35.7185, 1_030_000));
        assertEquals(0, geoLocation.getActiveZone().size());
        geoLocation.stopLogger();
    }

    @Test
    public void speedDropFromFiveToThreeIsNoIncrease() {
        LatLng fast = new LatLng(35.705, 51.405);
        fast.setSpeed(5);
        LatLng slow = new LatLng(35.705, 51.405);
        slow.setSpeed(3);
        Location fastFix = fix(35.705, 1_000_000);
        fastFix.setSpeed(5);
        Location slowFix = fix(35.705, 1_005_000);
        slowFix.setSpeed(3);
        CalculatePoint calculatePoint = new CalculatePoint();
        // The arguments are (earlier, later): going from 5 to 3 is no increase and from 3 to 5 is
        // one.
        assertFalse(calculatePoint.diffSpeed(fast, slow).isSpeedIncrease());
        assertTrue(calculatePoint.diffSpeed(slow, fast).isSpeedIncrease());
        // The Location form gives the same result as the LatLng form.
        assertFalse(calculatePoint.diffSpeed(fastFix, slowFix).isSpeedIncrease());
    }

    /**
     * A missing reading leaves the edge vote's saved readings as they are and gives their result.
     */
    @Test
    public void missingReadingKeepsTheEdgeVote() {
        LocationModel reading = new LocationModel("z1", "office", Arrays.asList(new LatLng(35.700, 51.400)));
        reading.setInArea(ZoneArea.ON_EDGE_INNER);
        // Fills every saved reading slot with an inner-edge reading.
        for (int i = 0; i < HmdrConfig.getCountOfSaveLocation(); i++)
            OnEdgeManager.calculateOnEdge(reading);
        // A null reading gives the vote of the saved readings.
        assertEquals(ZoneArea.ON_EDGE_INNER_TRUE, OnEdgeManager.calculateOnEdge(null));
        // The saved readings are unchanged, so a further reading gives the same vote.
        assertEquals(ZoneArea.ON_EDGE_INNER_TRUE, OnEdgeManager.calculateOnEdge(reading));
    }
}

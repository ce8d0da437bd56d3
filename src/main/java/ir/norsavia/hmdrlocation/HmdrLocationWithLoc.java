package ir.norsavia.hmdrlocation;

import android.location.Location;

import ir.norsavia.hmdrlocation.event_bus_model.LocationEvent;
import ir.norsavia.hmdrlocation.managment_on_edge.OnEdgeManager;
import ir.norsavia.hmdrlocation.model.LatLng;
import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.hmdrlocation.model.ZoneArea;
import ir.norsavia.hmdrlocation.utils.MLog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Places each accepted fix against the zones: inside, outside, or on the inner or outer side of a
 * zone's edge, the edge readings being settled by the vote of OnEdgeManager. An edge reading that
 * the vote has not confirmed keeps the zone's last state. Each zone's state is stored on it (INNER
 * for every state that counts as inside) and each change is posted as a LocationEvent.
 */
public class HmdrLocationWithLoc {

    /**
     * Distance from a zone's border, in metres, within which a fix counts as on the edge.
     */
    private static final double EDGE_TOLERANCE = 20;

    /**
     * Whether each zone, by id, was last posted as inside; a zone with no entry posts its first
     * state whatever it is.
     */
    private final Map<String, Boolean> lastState = new HashMap<>();

    public void updateLastState(List<LocationModel> zones) {
        lastState.clear();
    }

    public void checkedListOfZoneListenerWithPoint(Location location, List<LocationModel> zones) {
        for (LocationModel zone : zones)
            checkEnterLocationListenerPoint(location, zone);
    }

    public void checkEnterLocationListenerPoint(Location location, LocationModel zone) {
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        boolean inside = PolyUtil.containsLocation(point, zone.getAreaPath());
        ZoneArea area;
        if (PolyUtil.isLocationOnEdge(point, zone.getAreaPath(), EDGE_TOLERANCE))
            area = inside ? ZoneArea.ON_EDGE_INNER : ZoneArea.ON_EDGE_OUT;
        else
            area = inside ? ZoneArea.INNER : ZoneArea.OUTSIDE;

        // The vote keeps the readings it is given, so each gets its own model.
        LocationModel reading = new LocationModel(zone.getId(), zone.getName(), zone.getAreaPath());
        reading.setInArea(area);
        area = OnEdgeManager.calculateOnEdge(reading);

        Boolean wasInner = lastState.get(zone.getId());
        boolean isInner = (area == ZoneArea.ON_EDGE_INNER || area == ZoneArea.ON_EDGE_OUT) && wasInner != null
                ? wasInner : area.isInner();
        zone.setInArea(isInner ? ZoneArea.INNER : area);
        MLog.showLog("zone " + zone.getId() + " : " + area + " inner : " + isInner);

        if (wasInner == null || wasInner != isInner) {
            lastState.put(zone.getId(), isInner);
            zone.setPointEnterOrExit(location);
            EventBus.getDefault().post(new LocationEvent(location, zone, isInner));
        }
    }
}

/*
 * Holds one monitored area: an id, a name, the LatLng path of its boundary, the zone state last
 * assigned to it, and the Location where it was entered or left. OnEdgeManager reads the zone
 * state through getInArea when it weighs its history of readings.
 */
package ir.norsavia.hmdrlocation.model;

import android.location.Location;

import java.util.List;

public class LocationModel {
    private String id;
    private String name;
    private List<LatLng> areaPath;
    /**
     * Starts as OUTSIDE, so a model never yet classified reads as outside.
     */
    private ZoneArea isInArea = ZoneArea.OUTSIDE;
    // Not written to JSON: Gson cannot reach into Location on JDK 17 and drops the geo event.
    private transient Location pointEnterOrExit;

    /**
     * Stores the numeric id as decimal text, e.g. 7 becomes "7", so both constructors leave a
     * String id.
     */
    public LocationModel(int id, String name, List<LatLng> areaPath) {
        this.id = String.valueOf(id);
        this.name = name;
        this.areaPath = areaPath;
    }

    public LocationModel(String id, String name, List<LatLng> areaPath) {
        this.id = id;
        this.name = name;
        this.areaPath = areaPath;
    }

    public List<LatLng> getAreaPath() {
        return areaPath;
    }

    public String getId() {
        return id;
    }

    public ZoneArea getInArea() {
        return isInArea;
    }

    public String getName() {
        return name;
    }

    public Location getPointEnterOrExit() {
        return pointEnterOrExit;
    }

    public void setAreaPath(List<LatLng> areaPath) {
        this.areaPath = areaPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInArea(ZoneArea isInArea) {
        this.isInArea = isInArea;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPointEnterOrExit(Location pointEnterOrExit) {
        this.pointEnterOrExit = pointEnterOrExit;
    }
}

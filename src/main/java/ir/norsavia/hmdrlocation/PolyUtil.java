package ir.norsavia.hmdrlocation;

import ir.norsavia.hmdrlocation.model.LatLng;

import java.util.List;

/**
 * Distances in metres on the earth's sphere, and the position of a point against a zone polygon.
 * Zones are small, so each edge is taken as a straight line in a plane around the point.
 */
public class PolyUtil {

    private static final double EARTH_RADIUS = 6371009;

    /**
     * Great-circle (haversine) distance between two points.
     */
    private static double distance(LatLng from, LatLng to) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Distance from p to the nearest point of the segment start-end; when start and end are the
     * same point, the distance between the two points.
     */
    public static double distanceToLine(LatLng p, LatLng start, LatLng end) {
        if (start.latitude == end.latitude && start.longitude == end.longitude) {
            return distance(p, start);
        }
        // metres east and north of p
        double cosLat = Math.cos(Math.toRadians(p.latitude));
        double ax = Math.toRadians(start.longitude - p.longitude) * cosLat * EARTH_RADIUS;
        double ay = Math.toRadians(start.latitude - p.latitude) * EARTH_RADIUS;
        double bx = Math.toRadians(end.longitude - p.longitude) * cosLat * EARTH_RADIUS;
        double by = Math.toRadians(end.latitude - p.latitude) * EARTH_RADIUS;
        double dx = bx - ax;
        double dy = by - ay;
        double u = Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
        return Math.hypot(ax + u * dx, ay + u * dy);
    }

    /**
     * Whether the point lies inside the closed polygon (ray casting on latitude and longitude).
     */
    public static boolean containsLocation(LatLng point, List<LatLng> polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * Whether the point lies within tolerance metres of an edge of the closed polygon.
     */
    public static boolean isLocationOnEdge(LatLng point, List<LatLng> polygon, double tolerance) {
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            if (distanceToLine(point, polygon.get(j), polygon.get(i)) <= tolerance) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Estimates travel speed in metres per second from timed Location or LatLng readings and maps it
 * to one of the DISTANCE_* bands. Each public method averages the speeds between consecutive
 * readings through getAvgSpeed or getAvgSpeedLatLng, then checks the result against the MAX_*
 * limits from walking up to plane speed; the two-point overloads wrap their points in a
 * two-element list first. The bands are public and non-final, so a change from any caller affects
 * all later results.
 */
package ir.norsavia.hmdrlocation.utils;

import android.location.Location;
import android.util.Log;

import ir.norsavia.hmdrlocation.PolyUtil;
import ir.norsavia.hmdrlocation.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MSpeed {

    /**
     * Limits compared against the averaged speed, which calSpeed computes in metres per second; a
     * speed between two limits selects the band of the higher one.
     */
    private static final double MAX_DRIVE_SPEED = 50.00;
    private static final double MAX_BIKE_SPEED = 15.00;
    private static final double MAX_PLANE_SPEED = 150.00;
    private static final double MAX_WALK_SPEED = 5.00;
    private static final double MAX_STOP_SPEED = 0.00;//0km/h

    /**
     * Values returned for each speed band; a speed above MAX_PLANE_SPEED returns Double.MAX_VALUE
     * instead.
     */
    public static double DISTANCE_OTHER = 500;
    public static double DISTANCE_DRIVING = 144;
    public static double DISTANCE_BIKE = 54;
    public static double DISTANCE_WALK = 18;
    public static double DISTANCE_STOP = 0;

    /**
     * Divides Location.distanceTo (metres) by the whole seconds between the two fix times, e.g. 90
     * m over 20 s gives 4.5; readings less than a second apart give 0 s and so a speed of 0.
     */
    private static double calSpeed(Location startPoint, Location endPoint) {
        double timeStart = startPoint.getTime();
        double timeEnd = endPoint.getTime();

        double second = MCalendar.diffInSecond(Long.valueOf((long) timeStart), Long.valueOf((long) timeEnd));
        double distance = startPoint.distanceTo(endPoint);

        if (second == 0) {
            return 0d;
        } else {
            return distance / second;
        }
    }

    /**
     * Same as calSpeed but for LatLng points, taking their TimeSpam values as milliseconds and the
     * distance from PolyUtil.distanceToLine with the end point passed twice.
     */
    private static double calSpeedLatLng(LatLng startPoint, LatLng endPoint) {
        double timeStart = startPoint.TimeSpam();
        double timeEnd = endPoint.TimeSpam();

        double second = MCalendar.diffInSecond(Long.valueOf((long) timeStart), Long.valueOf((long) timeEnd));
        double distance = PolyUtil.distanceToLine(startPoint, endPoint, endPoint);

        if (second == 0) {
            return 0d;
        } else {
            return distance / second;
        }
    }

    /**
     * Maps the average speed to a distance band. A speed exactly equal to a limit such as 5.0
     * matches no range and falls to the final return of 0.
     */
    public static double calculateMaxSpeed(List<Location> listLocation) {
        double speed = getAvgSpeed(listLocation);
        if (speed == 0) {
            return DISTANCE_STOP;
        } else if (speed > 0 && speed < MAX_WALK_SPEED) {
            return DISTANCE_WALK;
        } else if (speed > MAX_WALK_SPEED && speed < MAX_BIKE_SPEED) {
            return DISTANCE_BIKE;
        } else if (speed > MAX_BIKE_SPEED && speed < MAX_DRIVE_SPEED) {
            return DISTANCE_DRIVING;
        } else if (speed > MAX_DRIVE_SPEED && speed < MAX_PLANE_SPEED) {
            return DISTANCE_OTHER;
        } else if (speed > MAX_PLANE_SPEED) {
            return Double.MAX_VALUE;
        } else
            return 0;
    }

    /**
     * Keeps only readings whose own speed is above 0 before averaging; if none remain the average
     * is 0 and DISTANCE_STOP is returned.
     */
    public static double calculateMaxSpeedLatLng(List<LatLng> listLocation) {

        List<LatLng> listValidLocation = new ArrayList<>();
        for (int i = 0; i < listLocation.size(); i++) {
            if (listLocation.get(i).getSpeed() > 0) {
                listValidLocation.add(listLocation.get(i));
            }
        }

        double speed = getAvgSpeedLatLng(listValidLocation);
        if (speed == 0) {
            return DISTANCE_STOP;
        } else if (speed > 0 && speed < MAX_WALK_SPEED) {
            return DISTANCE_WALK;
        } else if (speed > MAX_WALK_SPEED && speed < MAX_BIKE_SPEED) {
            return DISTANCE_BIKE;
        } else if (speed > MAX_BIKE_SPEED && speed < MAX_DRIVE_SPEED) {
            return DISTANCE_DRIVING;
        } else if (speed > MAX_DRIVE_SPEED && speed < MAX_PLANE_SPEED) {
            return DISTANCE_OTHER;
        } else if (speed > MAX_PLANE_SPEED) {
            return Double.MAX_VALUE;
        } else
            return 0;

    }

    /**
     * Averages the speeds of consecutive pairs, n readings giving n-1 pairs; e.g. pair speeds 4
     * and 8 average 6, which lands in the bike band. An empty list gives 0, and a single reading
     * returns its own reported getSpeed instead of a computed value.
     */
    private static double getAvgSpeed(List<Location> listLocation) {
        if (listLocation.size() == 0)
            return 0;
        else if (listLocation.size() == 1)
            return listLocation.get(0).getSpeed();
        else {
            double sum = 0d;
            for (int i = 0; i < listLocation.size() - 1; i++) {
                sum += calSpeed(listLocation.get(i), listLocation.get(i + 1));
            }
            sum = sum / (listLocation.size() - 1);
            return sum;
        }
    }

    private static double getAvgSpeedLatLng(List<LatLng> listLocation) {
        if (listLocation.size() == 0)
            return 0;
        else if (listLocation.size() == 1)
            return listLocation.get(0).getSpeed();
        else {
            double sum = 0d;
            for (int i = 0; i < listLocation.size() - 1; i++) {
                sum += calSpeedLatLng(listLocation.get(i), listLocation.get(i + 1));

                // Writes each step to the Android log under its own tag whatever HmdrConfig's log
                // switch says, since it does not go through MLog.
                Log.i("TTTT", i + " : " + "2sum : " + (sum / i) + "///// current speed : " + calSpeedLatLng(listLocation.get(i), listLocation.get(i + 1)));
            }
            sum = sum / (listLocation.size() - 1);
            return sum;
        }
    }

    /**
     * With two points the average is just the speed of that one pair, mapped to the same bands as
     * the list version.
     */
    public static double calculateMaxSpeed(Location startPoint, Location endPoint) {
        List<Location> list = new ArrayList<>();
        list.add(startPoint);
        list.add(endPoint);
        double speed = getAvgSpeed(list);
        if (speed == 0) {
            return DISTANCE_STOP;
        } else if (speed > 0 && speed < MAX_WALK_SPEED) {
            return DISTANCE_WALK;
        } else if (speed > MAX_WALK_SPEED && speed < MAX_BIKE_SPEED) {
            return DISTANCE_BIKE;
        } else if (speed > MAX_BIKE_SPEED && speed < MAX_DRIVE_SPEED) {
            return DISTANCE_DRIVING;
        } else if (speed > MAX_DRIVE_SPEED && speed < MAX_PLANE_SPEED) {
            return DISTANCE_OTHER;
        } else if (speed > MAX_PLANE_SPEED) {
            return Double.MAX_VALUE;
        } else
            return 0;
    }

    /**
     * LatLng variant of the two-point check; unlike the list version it does not drop readings
     * whose own speed is 0.
     */
    public static double calculateMaxSpeedLatLng(LatLng startPoint, LatLng endPoint) {
        List<LatLng> list = new ArrayList<>();
        list.add(startPoint);
        list.add(endPoint);
        double speed = getAvgSpeedLatLng(list);
        if (speed == 0) {
            return DISTANCE_STOP;
        } else if (speed > 0 && speed < MAX_WALK_SPEED) {
            return DISTANCE_WALK;
        } else if (speed > MAX_WALK_SPEED && speed < MAX_BIKE_SPEED) {
            return DISTANCE_BIKE;
        } else if (speed > MAX_BIKE_SPEED && speed < MAX_DRIVE_SPEED) {
            return DISTANCE_DRIVING;
        } else if (speed > MAX_DRIVE_SPEED && speed < MAX_PLANE_SPEED) {
            return DISTANCE_OTHER;
        } else if (speed > MAX_PLANE_SPEED) {
            return Double.MAX_VALUE;
        } else
            return 0;
    }

}

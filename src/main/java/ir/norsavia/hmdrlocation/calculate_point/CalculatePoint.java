/*
 * Classifies the step between two points as stopped, speeding up, slowing down, constant speed or
 * an implausible jump. It does this by turning the speed, time and distance differences into
 * tolerance bands held in ToleranceModel, then routing to one handler per case. diffSpeed and
 * diffTwoLocation each have a LatLng overload and an Android Location overload. getLatLng turns a
 * Location into a LatLng carrying its speed and fix time. The limits and tolerances are static
 * fields shared by every instance.
 */
package ir.norsavia.hmdrlocation.calculate_point;

import android.location.Location;

import ir.norsavia.hmdrlocation.PolyUtil;
import ir.norsavia.hmdrlocation.model.LatLng;

public class CalculatePoint implements CalculatePointInterface {
    /**
     * Created in the constructor with COUNT_SAVE_LOCATION (10) slots, every slot starting as null.
     */
    private LatLng[] oldCorrectPath;

    private float speed;
    private float time;
    private float distance;

    private int wrongLocationCount = 1;

    private static int COUNT_SAVE_LOCATION = 10;
    private static double LIMITED_SPEED = 100;
    /**
     * Compared with the lower edge of the distance band: a distance of 1001.5 gives min 999.5 and
     * is still accepted, while 1003 gives 1001 and is routed to wrongLocation.
     */
    private static double LIMITED_DISTANCE = 1000;
    private static float TOLERANCE_SPEED = 1.5f;
    private static float TOLERANCE_TIME = 1;
    private static float TOLERANCE_DISTANCE = 2;



    public CalculatePoint() {
        oldCorrectPath = new LatLng[COUNT_SAVE_LOCATION];

    }

    /**
     * Checks run in a fixed order. Both speeds exactly zero wins even when the points are far
     * apart; then any speed change; then constant speed, which needs a distance band min of 0 (a
     * distance of at most 2) and a moving old point. Equal non-zero speeds with a distance above 2
     * reach no handler.
     */
    public void checkedNextLocationIsCorrect(LatLng oldLocation, LatLng nextLocation) {

        ToleranceModel speedModel = diffSpeed(oldLocation, nextLocation);
        diffTime(oldLocation.TimeSpam(), nextLocation.TimeSpam());
        ToleranceModel distanceModel = diffTwoLocation(oldLocation, nextLocation);
        boolean isNextSpeedIncrease = speedModel.isSpeedIncrease();

        if (oldLocation.getSpeed() == 0 && nextLocation.getSpeed() == 0) {
            stopMethod(this);
        } else if (speedModel.getMin() > 0) {

            // speedModel.getMin() is above zero exactly when the two speeds differ, because
            // diffSpeed subtracts the tolerance only from differences larger than it.
            if (isNextSpeedIncrease) {

                if (distanceModel.getMin() <  LIMITED_DISTANCE) {
                    increaseSpeed(this);
                } else {
                    wrongLocation(this);
                }

            } else {

                if (distanceModel.getMin() <  LIMITED_DISTANCE) {
                    decreaseSpeed(this);
                } else {
                    wrongLocation(this);
                }
            }

        } else if (distanceModel.getMin() == 0 && oldLocation.getSpeed() > 0) {
            onConstSpeed(this);
        }

    }

    private void stopMethod(CalculatePointInterface callback) {

    }

    private void onConstSpeed(CalculatePoint callback) {

    }

    private void decreaseSpeed(CalculatePoint callback) {

    }

    private void increaseSpeed(CalculatePoint callback) {

    }

    private void wrongLocation(CalculatePoint callback) {

    }

    @Override
    public void onChangeLocation(StateGeo state, LatLng lastLocation) {

    }

    /**
     * Returns the absolute speed difference as a band of plus or minus TOLERANCE_SPEED; for speeds
     * 3 and 5 the difference is 2, giving min 0.5 and max 3.5.
     */
    public ToleranceModel diffSpeed(LatLng oldLocation, LatLng nextLocation) {

        double speed = (nextLocation.getSpeed() - oldLocation.getSpeed());

        if (speed < 0) {
            speed = (oldLocation.getSpeed() - nextLocation.getSpeed());
        }

        // True only when the next speed is higher; a drop from 5 to 3 reports no increase.
        boolean isDiffSpeedPlus = nextLocation.getSpeed() > oldLocation.getSpeed();
        double min;
        // A difference of 1 keeps min at 1 rather than going negative, so min is zero only for
        // equal speeds.
        if (speed > TOLERANCE_SPEED) {
            min = speed - TOLERANCE_SPEED;
        } else {
            min = speed;
        }
        double max;
        // Skips adding the tolerance when the sum could pass Double.MAX_VALUE.
        if (speed < Double.MAX_VALUE - TOLERANCE_SPEED) {
            max = speed + TOLERANCE_SPEED;
        } else {
            max = speed;
        }
        return new ToleranceModel( min, max, isDiffSpeedPlus);
    }

    /**
     * Absolute time difference multiplied by 1000, with a band of plus or minus TOLERANCE_TIME;
     * timestamps 2 and 5 give 3000, so min 2999 and max 3001.
     */
    public ToleranceModel diffTime(long oldTime, long nextTime) {

        // Subtracts before scaling, so timestamps 7 and 4 first give -3000, which the sign test
        // turns into 3000.
        long time = (nextTime - oldTime) * 1000;
        if (time < 0) {
            time = (oldTime - nextTime) * 1000;
        }

        double min  = time - TOLERANCE_TIME;
        double max  = time + TOLERANCE_TIME;

        return new ToleranceModel(min, max);
    }

    /**
     * Distance band of plus or minus TOLERANCE_DISTANCE, with min clamped to zero; a distance of
     * 1.5 gives min 0 and max 3.5.
     */
    public ToleranceModel diffTwoLocation(LatLng currentLatLng, LatLng nextLatLng) {

        // Passes nextLatLng as both segment ends, so the segment handed to PolyUtil collapses to
        // one point.
        double distance = PolyUtil.distanceToLine(currentLatLng, nextLatLng, nextLatLng);

        double min;
        if (distance > TOLERANCE_DISTANCE) {
            min = distance - TOLERANCE_DISTANCE;
        } else {
            min = 0;
        }

        double max;
        if (distance < Double.MAX_VALUE - TOLERANCE_TIME) {
            max = distance + TOLERANCE_DISTANCE;
        } else {
            max = Double.MAX_VALUE;
        }

        return new ToleranceModel(min, max);
    }

    /**
     * Copies latitude, longitude, speed and fix time from an Android Location into the form the
     * LatLng overloads read.
     */
    public LatLng getLatLng(Location firstLocation) {
        LatLng latLng = new LatLng(firstLocation.getLatitude(), firstLocation.getLongitude());
        latLng.setSpeed(firstLocation.getSpeed());
        latLng.setTimeSpam(firstLocation.getTime());
        return latLng;
    }

    /**
     * Same band rules as the LatLng overload, with speeds read straight from Android Location
     * objects.
     */
    public ToleranceModel diffSpeed(Location oldLocation, Location nextLocation) {

        double speed = (nextLocation.getSpeed() - oldLocation.getSpeed());

        if (speed < 0) {
            speed = (oldLocation.getSpeed() - nextLocation.getSpeed());
        }

        boolean isDiffSpeedPlus = nextLocation.getSpeed() > oldLocation.getSpeed();
        double min;
        if (speed > TOLERANCE_SPEED) {
            min = speed - TOLERANCE_SPEED;
        } else {
            min = speed;
        }
        double max;
        if (speed < Double.MAX_VALUE - TOLERANCE_SPEED) {
            max = speed + TOLERANCE_SPEED;
        } else {
            max = speed;
        }
        return new ToleranceModel( min, max, isDiffSpeedPlus);
    }

    public ToleranceModel diffTwoLocation(Location currentLatLng, Location nextLatLng) {

        double distance = currentLatLng.distanceTo(nextLatLng);

        double min;
        if (distance > TOLERANCE_DISTANCE) {
            min = distance - TOLERANCE_DISTANCE;
        } else {
            // Unlike the LatLng overload, a small distance stays as min instead of 0: 1.5 metres
            // gives min 1.5 and max 3.5.
            min = distance;
        }

        double max;
        if (distance < Double.MAX_VALUE - TOLERANCE_TIME) {
            max = distance + TOLERANCE_DISTANCE;
        } else {
            max = speed;
        }

        return new ToleranceModel(min, max);
    }

}

/*
 * Filters incoming Android locations and hands accepted ones to HmdrLocationWithLoc, which checks
 * them against the stored LocationModel zones. setNewZone stores the zones and, when there are
 * any, calls startLogger. startLogger builds the LocationManagerStrategy once, registers this
 * object as its listener and schedules a repeating poll of the last known location on a Handler.
 * clearZone and stopLogger tear all of that down. Live updates from onLocationChanged and polled
 * fixes from checkLastLocation both go through changeLocation, which shares lastLocation, isFirst
 * and wrongLocationCount across calls.
 */
package ir.norsavia.hmdrlocation.liblocation;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import ir.norsavia.hmdrlocation.HmdrConfig;
import ir.norsavia.hmdrlocation.HmdrLocationWithLoc;
import ir.norsavia.hmdrlocation.PolyUtil;
import ir.norsavia.hmdrlocation.model.LatLng;
import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.hmdrlocation.model.ZoneArea;
import ir.norsavia.hmdrlocation.utils.MCalendar;
import ir.norsavia.hmdrlocation.utils.MLog;
import ir.norsavia.hmdrlocation.utils.MSpeed;
import ir.norsavia.hmdrlocation.utils.MUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HmdrGeoLocation implements LocationChangesListener {


    private final Context mContext;
    private final HmdrLocationWithLoc hmdrLocation;

    /**
     * Zones that fixes are checked against; setNewZone and clearZone replace the whole list, and
     * while it is empty changeLocation ignores every fix.
     */
    private List<LocationModel> mLocations = new ArrayList<>();

    private int mInterval = 5000;

    /**
     * Last fix that failed the change check; new fixes are compared with it and
     * isNeedToGetNewLocation measures its age.
     */
    private Location lastLocation;
    private LocationManagerStrategy baseLocationStrategy;

    private Handler locationHandler;
    private Handler handlerGeoChecked;
    private HandlerThread handlerThread;
    private Runnable runnableGeoChecked;

    /**
     * Multiplies the allowed distance in the Location overload of isCheckedLocationChangeCorrect.
     * It rises by one for each fix that passes that check and falls back to 1 when one fails, so
     * after two passes a third fix may move three times as far.
     */
    private int wrongLocationCount = 1;

    private static final Long DIFF_BETWEEN_TWO_TIME = 20L;

    /**
     * For the first fix that arrives while zones are set, lastLocation is seeded with that same
     * fix, so the first comparison is of a point with itself.
     */
    private boolean isFirst = true;

    public HmdrGeoLocation(Context context) {
        mContext = context;
        hmdrLocation = new HmdrLocationWithLoc();
    }

    private void changeLocation(Location location) {

        boolean isMock = MUtils.isMockFromMock(location);
        MLog.showLog("onLocationChanged current location : (mock : " + isMock + ")" + location.getLatitude()
                + "," + location.getLongitude());
        // Mock fixes are dropped before any state is touched, so they never become lastLocation
        // unless HmdrConfig allows mock locations.
        if (!HmdrConfig.getIsUseMockLocation() && isMock) {
            MLog.showLog("location is mock");
            return;
        }

        if (!mLocations.isEmpty()) {

            if (isFirst) {
                lastLocation = location;
            }

            // A fix that passes the check is not forwarded and only raises wrongLocationCount. A
            // fix that fails becomes lastLocation, resets the count to 1 and goes to the zone
            // checks.
            if (isCheckedLocationChangeCorrect(lastLocation, location)) {
                wrongLocationCount++;
                isFirst = false;
            } else {
                isFirst = false;
                lastLocation = location;
                wrongLocationCount = 1;
                // One zone goes to the single-zone entry check and several go to the list check;
                // zero cannot reach here because of the emptiness test above.
                if (mLocations.size() == 1) {
                    hmdrLocation.checkEnterLocationListenerPoint(location, mLocations.get(0));
                } else if (mLocations.size() > 1) {
                    hmdrLocation.checkedListOfZoneListenerWithPoint(location, mLocations);
                }
            }
        }
    }

    private void checkLocationProviders() {
        LocationUtils.isLocationProviderEnabled(mContext);
    }

    /**
     * Static LatLng variant with the same time limit of 20 but no wrongLocationCount multiplier;
     * the distance comes from PolyUtil with lastPoint as both segment ends, and a null point gives
     * false.
     */
    public static boolean isCheckedLocationChangeCorrect(LatLng lastPoint, LatLng currentPoint) {
        boolean isCorrect;
        if (lastPoint != null && currentPoint != null) {
            isCorrect = MCalendar.diffInSecond(new Date(currentPoint.timeSpam), new Date(lastPoint.timeSpam)) < DIFF_BETWEEN_TWO_TIME && PolyUtil.distanceToLine(currentPoint, lastPoint, lastPoint) < MSpeed.calculateMaxSpeedLatLng(lastPoint, currentPoint);
            MLog.showLog("isCheckedLocationChangeCorrect fun " + isCorrect + " => " + "current : " + currentPoint.latitude + "," + currentPoint.longitude + "last :" + lastPoint.latitude + "," + lastPoint.longitude);
        } else {
            isCorrect = false;
            MLog.showLog("isCheckedLocationChangeCorrect fun false");
        }
        return isCorrect;
    }

    /**
     * Example: with a refresh time of 10000 ms and a last fix 12000 ms old, the age passes the
     * limit and a new reading is wanted.
     */
    private boolean isNeedToGetNewLocation() {
        if (lastLocation == null) {
            return true;
        }
        return MCalendar.nowInMilliSecond() - lastLocation.getTime() > HmdrConfig.getLocationRefreshTime();
    }

    /**
     * The local lastLocation shadows the field. The runnable reposts itself after every run, with
     * or without a fix, so polling continues until stopLogger removes it.
     */
    private void checkLastLocation() {
        Location lastLocation = this.baseLocationStrategy.getLastLocation();
        if (lastLocation != null && isNeedToGetNewLocation()) {
            changeLocation(lastLocation);
        }
        this.handlerGeoChecked.postDelayed(this.runnableGeoChecked, HmdrConfig.getLocationRefreshTime());
    }


    private void log(String message) {
        MLog.showLog("GeoLocationLogger : " + message);
    }

    /**
     * Swaps in a fresh list instead of clearing the old one, so a list returned earlier by
     * getZones keeps its zones; then all listening and polling stops.
     */
    public void clearZone() {
        this.mLocations = new ArrayList<>();
        stopLogger();
    }

    /**
     * Builds a new list on each call, keeping only zones whose getInArea is exactly INNER.
     */
    public List<LocationModel> getActiveZone() {
        List<LocationModel> activeZones = new ArrayList<>();
        if (this.mLocations.isEmpty()) {
            return new ArrayList<>();
        }
        for (int i = 0; i < this.mLocations.size(); i++) {
            if (this.mLocations.get(i).getInArea() == ZoneArea.INNER) {
                activeZones.add(this.mLocations.get(i));
            }
        }
        return activeZones;
    }

    /**
     * Same filter as getActiveZone for any ZoneArea passed in; an empty zone list yields a new
     * empty list.
     */
    public List<LocationModel> getFilterZone(ZoneArea zoneArea) {
        List<LocationModel> modelZone = new ArrayList<>();
        if (this.mLocations.isEmpty()) {
            return new ArrayList<>();
        }
        for (int i = 0; i < this.mLocations.size(); i++) {
            if (this.mLocations.get(i).getInArea() == zoneArea) {
                modelZone.add(this.mLocations.get(i));
            }
        }
        return modelZone;
    }

    /**
     * Returns the live list, so changes made through it are seen by changeLocation.
     */
    public List<LocationModel> getZones() {
        return this.mLocations;
    }

    @Override
    public void onConnected() {
        checkLocationProviders();
        log("location onConnected");
    }

    @Override
    public void onConnectionStatusChanged() {
        checkLocationProviders();
    }

    @Override
    public void onFailure(String reason) {
        log("failure in location: " + reason);
        checkLocationProviders();
    }

    @Override
    public void onLocationChanged(Location location) {
        changeLocation(location);
    }

    /**
     * Keeps the caller's list itself. A non-empty list pushes its state to hmdrLocation before
     * listening starts; an empty one leaves a running logger as it is.
     */
    public void setNewZone(List<LocationModel> mLocations) {
        this.mLocations = mLocations;
        if (this.mLocations.size() > 0) {
            this.hmdrLocation.updateLastState(this.mLocations);
            startLogger();
        }
    }

    /**
     * Each part is created only while its field is null, so repeated calls add no second listener
     * and no second posted runnable. new Handler() binds to the calling thread's Looper, and the
     * first poll runs one refresh interval after start.
     */
    public void startLogger() {
        if (this.baseLocationStrategy == null) {
            MLog.showLog("startLogger");
            checkLocationProviders();
            baseLocationStrategy = LocationManagerStrategy.getInstance(mContext);
            this.baseLocationStrategy.setDisplacement(HmdrConfig.getLocationRefreshDistance());
            this.baseLocationStrategy.setPeriodicalUpdateTime(HmdrConfig.getLocationRefreshTime());
            this.baseLocationStrategy.setPeriodicalUpdateEnabled(true);
            this.baseLocationStrategy.startListeningForLocationChanges(this);
        }
        if (this.handlerGeoChecked == null) {
            this.handlerGeoChecked = new Handler();
        }
        if (this.runnableGeoChecked == null) {
            this.runnableGeoChecked = () -> checkLastLocation();
            this.handlerGeoChecked.postDelayed(this.runnableGeoChecked, HmdrConfig.getLocationRefreshTime());
        }
    }

    public void startRepeatingTask() {


    }

    /**
     * Nulling each field after release lets a later startLogger build everything again.
     */
    public void stopLogger() {
        MLog.showLog("stopLogger");
        if (this.locationHandler != null) {
            this.locationHandler.removeCallbacksAndMessages(null);
            this.locationHandler = null;
        }
        if (this.handlerGeoChecked != null) {
            this.handlerGeoChecked.removeCallbacks(this.runnableGeoChecked);
            this.handlerGeoChecked = null;
            this.runnableGeoChecked = null;
        }
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        if (this.baseLocationStrategy != null) {
            this.baseLocationStrategy.stopListeningForLocationChanges();
            this.baseLocationStrategy = null;
        }
    }

    public void stopRepeatingTask() {

    }

    /**
     * Example: if MSpeed.calculateMaxSpeed gives 50 and wrongLocationCount is 3, a fix less than
     * 150 metres away with a time gap under 20 passes; a null location gives false.
     */
    public boolean isCheckedLocationChangeCorrect(Location previousLocation, Location currentLocation) {
        boolean isCorrect;
        if (previousLocation == null || currentLocation == null) {
            isCorrect = false;
            MLog.showLog("isCheckedLocationChangeCorrect fun false");
        } else {
            isCorrect = MCalendar.diffInSecond(new Date(currentLocation.getTime()), new Date(previousLocation.getTime())) < DIFF_BETWEEN_TWO_TIME && currentLocation.distanceTo(previousLocation) < MSpeed.calculateMaxSpeed(previousLocation, currentLocation) * wrongLocationCount;
            MLog.showLog("isCheckedLocationChangeCorrect fun " + isCorrect + " => " + "current : " + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "last :" + previousLocation.getLatitude() + "," + previousLocation.getLongitude());
        }
        return isCorrect;
    }
}

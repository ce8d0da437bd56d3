package ir.norsavia.profilemanager.policies;

import android.content.Context;

import com.google.gson.Gson;

import ir.norsavia.hmdrlocation.HmdrConfig;
import ir.norsavia.hmdrlocation.event_bus_model.LocationEvent;
import ir.norsavia.hmdrlocation.liblocation.HmdrGeoLocation;
import ir.norsavia.hmdrlocation.model.LocationModel;
import ir.norsavia.hmdrlocation.model.ZoneArea;
import ir.norsavia.profilemanager.data.Condition;
import ir.norsavia.profilemanager.event_bus.EventBusUtils;
import ir.norsavia.profilemanager.utils.ChangeItemInterface;
import ir.norsavia.profilemanager.utils.ConditionType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the default EventBus when constructed, and nothing here unregisters it.
 */
public class Geo extends BasePolicy {

    private final HmdrGeoLocation geoLocation;
    private ChangeItemInterface listener;

    public Geo(Context context) {
        geoLocation = new HmdrGeoLocation(context);
        EventBusUtils.register(this);

        // Pushes the default policy values into the location library config.
        setConfig(getLogName(), isShowLog(), isUseMock());
    }

    /**
     * Return all zones which you've set before
     *
     * @return List<LocationModel>
     */
    public List<LocationModel> getActiveZone() {

        return geoLocation.getActiveZone();
    }

    /**
     * Check if device is in zone
     *
     * @return <code>true</code> the user is in defined location <br>
     * <code>false</code> the user is in another place
     */
    public boolean isLocationInZone(LocationModel locationModel) {
        // Only the zone with a matching id and state INNER counts; an unknown id gives false.
        List<LocationModel> locations = getActiveZone();
        if (locations.size() == 0) return false;

        for (int i = 0; i < locations.size(); i++) {
            if (locationModel.getId().equals(locations.get(i).getId())) {
                if (locations.get(i).getInArea() == ZoneArea.INNER)
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs on a background thread, so the listener is read into a local once so that the null
     * check and the call see the same value.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLocationEvent(LocationEvent event) {

        if (event != null) {
            LocationModel locationModel = event.getLocationModel();

            boolean enter = event.isEnter();
            Condition condition = new Condition(locationModel.getId(), ConditionType.GEO.getValue(),
                    new Gson().toJson(locationModel));
            // The condition is active on entering the zone and inactive on leaving it.
            condition.setActive(enter);
            ChangeItemInterface listener = this.listener;
            if (listener != null)
                listener.editItem(condition);
        }
    }

    /**
     * Config all initial parameter which you need
     *
     * @param logName    name of log which you'd like
     * @param isShowLog  true to show log, false to hide it
     * @param isUseMock  true to use mock location, false otherwise
     */
    public void setConfig(String logName, boolean isShowLog, boolean isUseMock) {

        HmdrConfig.setLogName(logName);
        HmdrConfig.setIsShowLog(isShowLog);
        HmdrConfig.setIsUseMockLocation(isUseMock);
    }

    /**
     * Set new zone for location measurement. The user can determine the location when is the user in or another place
     *
     * @param locations new zones
     */
    public void setGeo(List<LocationModel> locations, ChangeItemInterface listener) {
        // The listener is replaced even when the list is empty.
        this.listener = listener;

        // A null or empty list stops the logger but keeps the zones already set; stopGeo also
        // clears them.
        if (locations != null && !locations.isEmpty()) {
            geoLocation.setNewZone(locations);
        } else {
            geoLocation.stopLogger();
        }
    }

    /**
     * Stop service of this geo location library
     */
    public void stopGeo() {
        geoLocation.clearZone();
        geoLocation.stopLogger();
    }
}

package ir.norsavia.hmdrlocation.liblocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.NonNull;

/**
 * Location updates from the platform LocationManager, over its GPS and network providers. One
 * instance per process; updates are delivered on the thread that starts listening, which needs a
 * Looper.
 */
public class LocationManagerStrategy implements BaseLocationStrategy {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static LocationManagerStrategy instance;

    private final Context context;
    private LocationManager locationManager;
    private LocationChangesListener listener;
    private long displacement;
    private long updateTime;
    private boolean isPeriodicalUpdate;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            LocationChangesListener listener = LocationManagerStrategy.this.listener;
            if (listener != null)
                listener.onLocationChanged(location);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            LocationChangesListener listener = LocationManagerStrategy.this.listener;
            if (listener != null)
                listener.onConnectionStatusChanged();
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            onProviderEnabled(provider);
        }
    };

    private LocationManagerStrategy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationManagerStrategy getInstance(Context context) {
        if (instance == null)
            instance = new LocationManagerStrategy(context);
        return instance;
    }

    @Override
    public void setDisplacement(long displacementInMeter) {
        displacement = displacementInMeter;
    }

    @Override
    public void setPeriodicalUpdateTime(long timeInMillis) {
        updateTime = timeInMillis;
    }

    @Override
    public void setPeriodicalUpdateEnabled(boolean enabled) {
        isPeriodicalUpdate = enabled;
    }

    @Override
    public void initLocationClient() {
        if (locationManager == null)
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void startListeningForLocationChanges(LocationChangesListener listener) {
        this.listener = listener;
        initLocationClient();
        listener.onConnected();
        startLocationUpdates();
    }

    /**
     * The newest fix that any of the providers holds, or null.
     */
    @Override
    public Location getLastLocation() {
        initLocationClient();
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime()))
                    last = location;
            }
        } catch (SecurityException e) {
            // without the location permission nothing is known
        }
        return last;
    }

    /**
     * Without periodical updates, every fix is delivered as soon as it comes.
     */
    @Override
    public void startLocationUpdates() {
        long minTime = isPeriodicalUpdate ? updateTime : 0;
        try {
            for (String provider : PROVIDERS) {
                if (locationManager.getAllProviders().contains(provider))
                    locationManager.requestLocationUpdates(provider, minTime, displacement, locationListener);
            }
        } catch (SecurityException e) {
            if (listener != null)
                listener.onFailure(e.getMessage());
        }
    }

    @Override
    public void stopListeningForLocationChanges() {
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        listener = null;
    }
}

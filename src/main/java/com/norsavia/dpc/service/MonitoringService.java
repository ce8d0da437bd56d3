package com.norsavia.dpc.service;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.norsavia.dpc.R;

import app.device.ActivityUtils;
import app.device.ProfileStorage;
import app.location.LocationHelper;
import app.notification.NotificationHelper;
import app.protocol.LocationPoint;
import app.protocol.ProfileInfo;

/**
 * Follows what the policy asks to monitor: with location on, it records the device's locations
 * for LogWorker to upload, and it prompts the user when location or usage access is missing.
 */
public class MonitoringService extends Service implements LocationListener {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ActivityUtils.isAtLeastApi26()) {
            startForeground(34187, new NotificationCompat.Builder(this, "mci")
                    .setSmallIcon(R.drawable.ic_monitor_service)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.str_monitoring))
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build());
        }
        ProfileInfo policy = ProfileStorage.loadPolicy(this);
        boolean location = policy != null && policy.isLocationEnabled();
        boolean usage = policy != null && (policy.isAppUsageEnabled() || policy.isDataUsageEnabled());
        NotificationHelper.showLocationNotification(location && !LocationHelper.isLocationAvailable(this));
        AppOpsManager appOps = getSystemService(AppOpsManager.class);
        boolean usageAllowed = appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
        NotificationHelper.showUsageAccessNotification(usage && !usageAllowed, ActivityUtils.isAtLeastApi26());
        LocationManager locationManager = getSystemService(LocationManager.class);
        locationManager.removeUpdates(this);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (location && provider != null && ActivityUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationManager.requestLocationUpdates(provider, 15 * 60 * 1000L, 50f, this);
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationPoint point = LocationPoint.newBuilder().build();
        LocationPoint.setLatitude(point, String.valueOf(location.getLatitude()));
        LocationPoint.setLongitude(point, String.valueOf(location.getLongitude()));
        LocationPoint.setAccuracy(point, String.valueOf(location.getAccuracy()));
        LocationPoint.setTimestamp(point, location.getTime());
        LocationPoint.setProvider(point, String.valueOf(location.getProvider()));
        LocationPoint.setSpeed(point, location.getSpeed());
        LocationPoint.setAltitude(point, location.getAltitude());
        ProfileStorage.addLog(this, point);
    }

    @Override
    public void onDestroy() {
        getSystemService(LocationManager.class).removeUpdates(this);
        super.onDestroy();
    }
}

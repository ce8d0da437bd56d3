package com.norsavia.dpc.service;

import android.app.AlarmManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;

import app.device.ProfileStorage;
import app.protocol.ErrorReply;
import app.protocol.ProfileInfo;
import app.protocol.TrafficRecord;
import app.remote.AppTaskRunner;
import app.remote.RemoteControl;
import app.remote.UsageReporter;
import prefs.PrefsProvider;

/**
 * Uploads the stored logs (AppTaskRunner's default task) and, when the policy asks for app usage,
 * the apps' foreground and background times since the last report (UsageReporter); both stay to be
 * sent again when the upload fails.
 */
public class LogWorker extends Worker {

    public LogWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        new AppTaskRunner(getApplicationContext(), 0).run();
        reportTimeUsage(getApplicationContext());
        return Result.success();
    }

    /** The usage events need usage access, which MonitoringService asks for. */
    private static void reportTimeUsage(Context context) {
        ProfileInfo policy = ProfileStorage.loadPolicy(context);
        if (policy == null || !policy.isAppUsageEnabled()) {
            return;
        }
        SharedPreferences prefs = PrefsProvider.getPreferences(context);
        long now = System.currentTimeMillis();
        UsageEvents events = context.getSystemService(UsageStatsManager.class)
                .queryEvents(prefs.getLong("last_time_usage", now - AlarmManager.INTERVAL_DAY), now);
        ArrayList<TrafficRecord> records = new ArrayList<>();
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            boolean foreground = event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED;
            if (foreground || event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                TrafficRecord record = TrafficRecord.newBuilder().build();
                TrafficRecord.setPackageName(record, event.getPackageName());
                TrafficRecord.setState(record, foreground ? "foreground" : "background");
                TrafficRecord.setTimestamp(record, event.getTimeStamp());
                records.add(record);
            }
        }
        if (records.isEmpty()) {
            return;
        }
        ErrorReply reply = (ErrorReply) new UsageReporter(RemoteControl.getInstance(), (ArrayList) records).get();
        if (reply != null && reply.getErrorCode() == 200) {
            prefs.edit().putLong("last_time_usage", now).apply();
        }
    }
}

package com.norsavia.dpc.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.service.RemoteCtrlService;

import app.handlers.SystemServiceHelper;
import app.protocol.SyncRequest;

/**
 * A wake-up alarm every fifteen minutes that asks RemoteCtrlService for a sync, so the policy is
 * kept up to date in doze too; each alarm sets the next one.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static void scheduleAlarm() {
        Context context = NorsaVia.getAppContext();
        // Request code 0 with the same intent each time, plus FLAG_UPDATE_CURRENT, yields one
        // PendingIntent. Scheduling again replaces the pending alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = SystemServiceHelper.getAlarmManager(context);
        SystemServiceHelper.setExactAlarm(alarmManager,
                System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, operation);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RemoteCtrlService.sendEvent(SyncRequest.SyncEventType.Event_Sync.getNumber(), null);
        // Each alarm fires once; rescheduling here keeps the chain going.
        scheduleAlarm();
    }
}

/*
 * Runs one remote-control command per start. sendEvent packs an event number and an optional
 * serialized SyncRequest into an Intent and starts this service. onStartCommand decodes them and
 * dispatches on the event type to wipe, password reset, lock, reboot, sync scheduling or
 * install/uninstall forwarding, then stops the service. On API 26 and up, each start first puts
 * the service in the foreground with an ongoing notification. Stopping goes through finishCommand,
 * which feeds a type 3 KioskEvent to the same handler the event bus calls, so both paths stop the
 * service and drop its bus registration.
 */
package com.norsavia.dpc.service;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.ProxyActivity;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import com.norsavia.dpc.service.rappi.RappcService;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;

import app.events.KioskEvent;

import app.handlers.MultiTaskDispatcher;
import app.handlers.ResultConsumer;

import app.log.Logger;

import app.notification.DebugLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.policy.DevicePolicyApplier;
import app.policy.ForegroundServiceStarter;

import app.protocol.NorsaviaMode;
import app.protocol.SyncRequest;
import app.protocol.SyncRequest.SyncEventType;

import security.LockHelper;

public class RemoteCtrlService extends Service {

    /**
     * The service is only started, never bound, so binding yields no interface.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The extra keys here must match those read in onStartCommand. A null request adds no
     * EventData, so the service then sees only the tag and a null request.
     */
    public static void sendEvent(int event, SyncRequest request) {
        Context context = NorsaVia.getAppContext();
        Intent intent = new Intent(context, RemoteCtrlService.class);
        intent.putExtra("EventTag", event);
        if (request != null)
            intent.putExtra("EventData", request.toByteArray());

        // On API 26 and up, the start goes through ForegroundServiceStarter, and onStartCommand
        // calls startForeground on those same versions.
        if (ActivityUtils.isAtLeastApi26()) {
            ForegroundServiceStarter.start(context, intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // This registration is undone both in onDestroy and when a type 3 event stops the service.
        ActivityUtils.updateEventBusRegistration(this, true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityUtils.updateEventBusRegistration(this, false);
    }

    /**
     * Bus posts arrive on the main thread, and finishCommand calls this directly from
     * onStartCommand, which also runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(KioskEvent event) {
        // type 3 asks the service to stop itself
        if (event.type == 3) {
            if (ActivityUtils.isAtLeastApi26())
                stopForeground(true);
            stopSelf();

            ActivityUtils.updateEventBusRegistration(this, false);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        if (ActivityUtils.isAtLeastApi26()) {
            Context context = NorsaVia.getAppContext();

            // This ongoing notification stays up while the command runs and is removed by
            // stopForeground(true) when the command finishes.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "mci");
            builder.setContentText(context.getString(R.string.str_start_sync));
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.ic_sync);
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL);
            builder.setWhen(System.currentTimeMillis());

            if (ActivityUtils.isAtLeastApi24()) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_MIN);
            }

            // With the fixed id 34185, repeated starts replace the same notification instead of
            // adding new ones.
            startForeground(34185, builder.build());
        }

        // The event defaults to Event_Sync when the intent is null or has no EventTag. Malformed
        // EventData leaves request null, and each branch below checks for that or passes it on.
        SyncEventType event = SyncEventType.Event_Sync;
        SyncRequest request = null;

        if (intent != null) {
            if (intent.hasExtra("EventTag")) event = SyncEventType.forNumber(intent.getIntExtra("EventTag", event.getNumber()));
            if (intent.hasExtra("EventData")) {
                byte[] bytes = intent.getByteArrayExtra("EventData");
                try {
                    request = SyncRequest.parseFrom(bytes);
                } catch (Exception ignored){}
            }
        }

        Logger.info("Remote service start with %s", event);
        DebugLog.log("Remote service start with %s", event);
        if (event == SyncEventType.Event_Wipe) {
            try {
                if (PolicyHelper.isProfileOwner(this)) {
                    // Only a profile owner launches the wipe activity. The policy-applier task
                    // below is submitted whether or not this step runs or throws.
                    Intent activity = new Intent(ProxyActivity.ACTION_PROFILE_WIPE);
                    activity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.setComponentToOtherApp(this, activity);
                    startActivity(activity);
                }
            } catch (Exception e) {
                Logger.warn("notify to do from po, wipe data, %s", e.getMessage());
            }

            // This is the only branch that does not call finishCommand. Completion of the
            // submitted task is handed to a ResultConsumer built with this service.
            NorsaVia.getIoExecutor().submit(new MultiTaskDispatcher(8, new DevicePolicyApplier(this))).whenComplete(new ResultConsumer(10, this));
            return START_NOT_STICKY;
        }

        if (event == SyncEventType.Event_Reset_Password) {
            String password = null;
            long org = 0;
            if (request != null) {
                password = request.getPassword();
                // The timestamp counts only when it is all digits, and it is divided by 1000. For
                // example, "5000" gives 5, while an empty or non-numeric value gives 0.
                org = request.getTimestamp().matches("\\d+") ? Long.parseLong(request.getTimestamp())/1000L : 0;
            }

            DevicePolicyApplier applier = new DevicePolicyApplier(this);
            // The organization name is set only after a successful reset and not for the password
            // "0". With the timestamp example above, the name becomes "Ctrl 5".
            if (applier.resetDevicePassword(password)) {
                if (!password.equals("0")) {
                    applier.setOrganizationName("Ctrl " + org);
                }
            }
            finishCommand();
            return START_NOT_STICKY;
        }

        if (event == SyncEventType.Event_Lock) {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            // On API 26 and up, locking is delegated to LockHelper. Older versions call lockNow
            // directly.
            if (ActivityUtils.isAtLeastApi26()) {
                LockHelper.lockDevice(dpm);
            } else {
                dpm.lockNow();
            }
            finishCommand();
            return START_NOT_STICKY;
        }

        if (event == SyncEventType.Event_Reboot) {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName adminCom = DeviceAdminReceiver.getComponentName(this);
            // Reboot needs API 24. On older versions this branch does nothing except stop the
            // service.
            if (ActivityUtils.isAtLeastApi24()) {
                dpm.reboot(adminCom);
            }
            finishCommand();
            return START_NOT_STICKY;
        }

        if (event == SyncEventType.Event_Sync) {

            NorsaviaMode pre = ProfileStorage.loadMode(this);
            // The auto-sync activity is launched only in MDM or MDM_WP mode, and only when both
            // the do_have_po and init_wp preferences are true. Failures are logged, and the sync
            // scheduling below still runs.
            if ((pre.getMode() == NorsaviaMode.LauncherModeValue.MDM || pre.getMode() == NorsaviaMode.LauncherModeValue.MDM_WP) && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_norsavia_do_have_po", false)) {
                try {
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_norsavia_init_wp", false)) {
                        Intent activity = new Intent(
                                ProxyActivity.ACTION_POLICY_AUTO_SYNC);
                        activity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        ActivityUtils.setComponentToOtherApp(this, activity);
                        startActivity(activity);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            boolean register = PolicyHelper.isRegistered(this);
            boolean active = PolicyHelper.isAdminActive(this);
            boolean connect = ActivityUtils.isNetworkConnected(this);
            // Work is scheduled only when the device is registered, the admin is active and the
            // network is connected. Otherwise the three flags are logged.
            if (register && active && connect) {
                long last = PreferenceManager.getDefaultSharedPreferences(this).getLong("last_change_net_state", 0L);
                // Requests are throttled. One arriving within 10 s of the last scheduled one is
                // dropped: a stored time 3000 ms ago skips, while one 12000 ms ago schedules.
                if (System.currentTimeMillis()-last < 10*1000L) {
                    Logger.info("sync service detect many request wait");
                } else {
                    // The mode is read again here. WP, MDM and Kiosk each enqueue one worker,
                    // while MDM_WP and any other mode enqueue nothing but still update the
                    // timestamp.
                    NorsaviaMode mode = ProfileStorage.loadMode(this);
                    if (mode.getMode() == NorsaviaMode.LauncherModeValue.WP) {
                        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(ProfileWorker.class).build();
                        WorkManager.getInstance(this).enqueue(work);
                    } else if (mode.getMode() == NorsaviaMode.LauncherModeValue.MDM) {
                        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DeviceWorker.class).build();
                        WorkManager.getInstance(this).enqueue(work);
                    } else if (mode.getMode() == NorsaviaMode.LauncherModeValue.Kiosk) {
                        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(KioskWorker.class).build();
                        WorkManager.getInstance(this).enqueue(work);
                    }

                    // The timestamp is stored only on the scheduling path, so dropped requests do
                    // not extend the 10 s window.
                    PolicyHelper.putLongPref(System.currentTimeMillis(), this, "last_change_net_state");
                }
            } else {
                Logger.info("sync service state: register=%s, active=%s, connect=%s", register, active, connect);
            }
            finishCommand();
            return START_NOT_STICKY;
        }

        // Install and uninstall are handled the same way. The request is queued to RappcService
        // only if it is present and this app is device owner.
        if (event == SyncEventType.Event_Install) {
            if (request != null && ActivityUtils.isDeviceOwner(NorsaVia.getAppContext())) {
                RappcService.addEvent(this, request);
            }
            finishCommand();
            return START_NOT_STICKY;
        }

        if (event == SyncEventType.Event_Uninstall) {
            if (request != null && ActivityUtils.isDeviceOwner(NorsaVia.getAppContext())) {
                RappcService.addEvent(this, request);
            }
            finishCommand();
            return START_NOT_STICKY;
        }

        // This is reached for any event value not matched above, including a tag that maps to no
        // known type.
        Logger.info("unknown event type %s", event);
        finishCommand();
        return START_NOT_STICKY;
    }

    /**
     * Stops the service exactly as a bus-delivered type 3 event would, but without going through
     * the bus.
     */
    public final void finishCommand() {
        KioskEvent ev = new KioskEvent();
        ev.type = 3;
        onEventMessage(ev);
    }
}

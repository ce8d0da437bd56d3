package com.norsavia.dpc.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

/**
 * The periodic sync of a kiosk device. KioskHomeActivity follows it through KioskState events:
 * running while it syncs, finished with the error text when it failed, and a plain state after a
 * successful sync, on which the kiosk applies the new policy.
 */
public class KioskWorker extends SyncWorker {

    public static final class KioskState {
        public boolean running;
        public boolean finished;
        public String message;
    }

    public KioskWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        KioskState state = new KioskState();
        // Posted before the sync starts, so the kiosk shows progress first.
        state.running = true;
        EventBus.getDefault().post(state);
        return super.doWork();
    }

    @Override
    protected void onSynced(boolean successful, String message) {
        // A new state each time, so running is false here.
        KioskState state = new KioskState();
        // On success, finished is false and the message is null: the plain state on which the
        // kiosk applies the policy.
        state.finished = !successful;
        state.message = successful ? null : message;
        EventBus.getDefault().post(state);
    }
}

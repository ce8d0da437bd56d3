package com.norsavia.dpc.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

/**
 * The periodic sync of a device owner in MDM mode.
 */
public class DeviceWorker extends SyncWorker {

    /**
     * All sync work is in SyncWorker; this subclass adds nothing.
     */
    public DeviceWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }
}

package com.norsavia.dpc.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

/**
 * The periodic sync of a profile owner (work profile).
 */
public class ProfileWorker extends SyncWorker {

    public ProfileWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }
}

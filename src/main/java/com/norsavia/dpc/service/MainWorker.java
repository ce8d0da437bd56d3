package com.norsavia.dpc.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.device.PolicyHelper;
import app.remote.RemoteControl;

/**
 * The hourly housekeeping: the auto-delete check of the stored profile and the check for new
 * server messages.
 */
public class MainWorker extends Worker {

    public MainWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        PolicyHelper.postRefreshEvent();
        RemoteControl.getInstance().checkMessages();
        return Result.success();
    }
}

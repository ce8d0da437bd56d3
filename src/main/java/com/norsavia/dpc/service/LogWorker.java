package com.norsavia.dpc.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.remote.AppTaskRunner;

/**
 * Uploads the stored logs (AppTaskRunner's default task); they stay stored when the upload fails.
 */
public class LogWorker extends Worker {

    public LogWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        new AppTaskRunner(getApplicationContext(), 0).run();
        return Result.success();
    }
}

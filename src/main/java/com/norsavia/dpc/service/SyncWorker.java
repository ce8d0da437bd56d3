package com.norsavia.dpc.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.log.Logger;
import app.remote.RemoteControl;

/**
 * A background policy sync: RemoteControl.sync stores and applies the server's policy, and the
 * worker waits for its result. A failed sync is retried by WorkManager.
 */
public abstract class SyncWorker extends Worker {

    private volatile boolean failed = true;
    private volatile String message;

    protected SyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        CountDownLatch done = new CountDownLatch(1);
        RemoteControl.getInstance().sync((isError, text) -> {
            failed = isError;
            message = text;
            done.countDown();
        });
        try {
            if (!done.await(2, TimeUnit.MINUTES)) {
                message = "sync timed out";
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        onSynced(!failed, message);
        Logger.info("%s: sync %s %s", getClass().getSimpleName(), failed ? "failed" : "done", message);
        return failed ? Result.retry() : Result.success();
    }

    /** Called with the sync's outcome before the work ends. */
    protected void onSynced(boolean successful, String message) {
    }
}

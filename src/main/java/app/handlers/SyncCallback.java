/*
 * Turns a store sync response into stored app data and a StoreEvent for the store screen; when run
 * as a task, it deletes the store's temporary download folder. A non-null s marks the sync as
 * failed and switches the message to the retry text. A null msg is replaced by an empty JSON
 * object, so both parsers still run.
 */
package app.handlers;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import app.device.ActivityUtils;
import app.device.AsyncDispatcher;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.event.StoreEvent;
import app.log.Logger;
import app.protocol.AppList;
import app.remote.RemoteControl;
import app.util.FileUtil;

import com.google.gson.JsonObject;
import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.activity.StoreHomeActivity;

import java.io.File;
import java.util.List;

public final class SyncCallback implements RemoteControl.JsonCallback, AsyncDispatcher.ThrowingRunnable {

    public final StoreHomeActivity activity;

    public SyncCallback(StoreHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String s, JsonObject msg) {
        Context context = activity;
        String message = context.getString(R.string.str_sync_ok);
        boolean failed;
        if (s != null) {
            message = context.getString(R.string.str_try_again);
            failed = true;
        } else {
            failed = false;
        }
        if (msg == null) {
            msg = new JsonObject();
        }
        AppList apps = StoreItem.parsToObjApps(msg);
        List<StoreItem> items = StoreItem.parsFromArray(msg);
        // Stored under "hd_norsavia_store_apps"; the store list is overwritten even on a failed
        // sync.
        PolicyHelper.writeFile(context, ProfileStorage.STORE_APPS, apps.toByteArray());
        Logger.debug("apk count %s", items.size());
        StoreEvent event = new StoreEvent();
        event.type = 5;
        event.failed = failed;
        event.busy = false;
        event.message = message;
        event.items = items;
        // The event is posted only when some StoreEvent subscriber is registered; with none, the
        // result is dropped after the data has been written.
        if (EventBus.getDefault().hasSubscriberForEvent(StoreEvent.class)) {
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public final void run() {
        try {
            // Removes the folder where the store download writes its APK files; any failure is
            // logged and not thrown.
            FileUtil.deleteRecursively(new File(ActivityUtils.getStoreTmpDirPath(activity)));
        } catch (Exception e) {
            Logger.error("crash in cleanTmpFolder", e);
        }
    }
}

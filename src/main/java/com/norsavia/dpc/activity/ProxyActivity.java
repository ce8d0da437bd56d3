package com.norsavia.dpc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.service.RemoteCtrlService;

import java.util.Arrays;

import app.device.ActivityUtils;
import app.device.ProfileStorage;
import app.handlers.MultiTaskHelper;
import app.handlers.ResultHandler;
import app.handlers.UiTask;
import app.log.Logger;
import app.protocol.SyncRequest;

/**
 * Answers the app in the other profile (its intents go through setComponentToOtherApp):
 * TRANSFER_LOGS sends this side's logs back, TRANSFER_FILE keeps the file sent, POLICY_AUTO_SYNC
 * syncs this side's policy, PROFILE_WIPE unregisters this side after the work profile was wiped.
 */
public class ProxyActivity extends BaseActivity {

    public static final String ACTION_TRANSFER_LOGS = "com.norsavia.dpc.TRANSFER_LOGS";
    public static final String ACTION_TRANSFER_FILE = "com.norsavia.dpc.TRANSFER_FILE";
    public static final String ACTION_POLICY_AUTO_SYNC = "com.norsavia.dpc.POLICY_AUTO_SYNC";
    public static final String ACTION_PROFILE_WIPE = "com.norsavia.dpc.PROFILE_WIPE";
    /**
     * This list gates onCreate below. It is also the set of cross-profile filters
     * DeviceAdminReceiver adds at provisioning, so a new action here is registered there too.
     */
    public static String[] SUPPORTED_ACTIONS = {ACTION_TRANSFER_LOGS, ACTION_TRANSFER_FILE, ACTION_POLICY_AUTO_SYNC, ACTION_PROFILE_WIPE};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent == null ? null : intent.getAction();
        Logger.info("proxy action %s", action);
        // A missing or unknown action still finishes, as canceled, so the caller always gets a
        // result.
        if (action == null || !Arrays.asList(SUPPORTED_ACTIONS).contains(action)) {
            finishWithResult(RESULT_CANCELED, null);
        } else if (action.equals(ACTION_TRANSFER_LOGS)) {
            NorsaVia.getNetExecutor().supply(new MultiTaskHelper(6))
                    .whenComplete(new ResultHandler(this, 4, new Intent()));
        } else if (action.equals(ACTION_TRANSFER_FILE)) {
            Dialog dialog = ActivityUtils.createWaitingDialog(this);
            dialog.show();
            String name = intent.getStringExtra("name");
            // The copy runs on the single file thread, after any file work already queued.
            NorsaVia.getIoExecutor().supply(() -> ActivityUtils.copyUriToFile(this, intent.getData(), name))
                    .whenComplete(new ResultHandler(this, 3, dialog));
        } else if (action.equals(ACTION_POLICY_AUTO_SYNC)) {
            RemoteCtrlService.sendEvent(SyncRequest.SyncEventType.Event_Sync.getNumber(), null);
            // The sync is only queued with the service, so OK means "sent", not "synced".
            finishWithResult(RESULT_OK, null);
        } else {
            // Only PROFILE_WIPE reaches this branch. Ownership is given up even when unregister
            // returns false. The result is canceled only if either step throws.
            NorsaVia.getIoExecutor().supply(() -> {
                        Boolean done = UiTask.unregister(this);
                        ProfileStorage.giveUpOwnership(this);
                        return done;
                    })
                    .whenComplete((result, error) -> finishWithResult(error == null ? RESULT_OK : RESULT_CANCELED, null));
        }
    }

    /**
     * May be called from any thread.
     */
    public final void finishWithResult(int resultCode, Intent data) {
        // Completions arrive on executor threads, so setResult and finish are posted to the UI
        // thread.
        runOnUiThread(() -> {
            setResult(resultCode, data);
            finish();
        });
    }
}

package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.RegisterActivity;

import app.device.ActivityUtils;
import app.device.AsyncDispatcher;
import app.device.MessageRepository;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger;
import app.notification.DebugLog;
import app.protocol.DeviceInfo;
import app.protocol.RegisterInfo;
import app.remote.MessageCheckConsumer;
import app.remote.RemoteControl;

/**
 * kind 1 (RegisterActivity, the rooted-device text): the registration result. A registered device
 * keeps the server's DeviceInfo and the register flag, then HomeActivity routes it to its home.
 * kind 6 (RemoteControl, Context), run after a sync: reports the messages read on this device.
 */
public final class ErrorCallback implements AsyncDispatcher.ThrowingRunnable {

    public final Object owner;
    public final int kind;
    public final Object data;

    public ErrorCallback(Object owner, int kind, Object data) {
        this.owner = owner;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        RemoteControl remote = (RemoteControl) owner;
        MessageRepository.getInstance().loadMessages().whenComplete(new MessageCheckConsumer(remote, 1));
    }

    /**
     * data is the server's RegisterInfo when it answered.
     */
    public final void onComplete(boolean isError, String message, Object data) {
        RegisterActivity activity = (RegisterActivity) owner;
        activity.showWaitingDialog(false);
        if (isError) {
            String text = message;
            if (data instanceof RegisterInfo) {
                int code = ((RegisterInfo) data).getResult().getErrorCode();
                text = code == 311 ? (String) this.data : activity.getString(PolicyHelper.getErrorMessageRes(code));
            }
            String shown = text == null || text.isEmpty() ? activity.getString(R.string.str_try_again) : text;
            DebugLog.log("register failed: %s", shown);
            activity.runOnUiThread(() -> ActivityUtils.createInfoDialog(activity, shown).show());
            return;
        }
        Context context = activity.getApplicationContext();
        DeviceInfo local = ProfileStorage.loadDeviceInfo(context);
        DeviceInfo.DeviceInfoBuilder registered = ((RegisterInfo) data).getDeviceInfo().toBuilder();
        // the request went out without the private keys; the server's copy keeps them blank
        DeviceInfo server = ((RegisterInfo) data).getDeviceInfo();
        if (server.getPriKey().isEmpty()) {
            registered.setPriKey(local.getPriKey());
        }
        if (server.getProfilePriKey().isEmpty()) {
            registered.setProfilePriKey(local.getProfilePriKey());
        }
        ProfileStorage.saveDeviceInfo(context, registered.build());
        PolicyHelper.putBooleanPref(context, "key_norsavia_register", true);
        Logger.info("device registered");
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, R.string.str_register_ok, Toast.LENGTH_LONG).show();
            Intent home = new Intent(activity, HomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(home);
            activity.finish();
        });
    }
}

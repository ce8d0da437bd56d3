package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.FileProvider;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.ProxyActivity;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.utils.FileProviderProxy;

import java.io.File;

import app.device.ActivityUtils;
import app.device.AsyncDispatcher;
import app.filepicker.FilePickerBuilder;
import app.log.Logger;
import app.notification.UriOpenerHolder;
import app.remote.RemoteControl;

/**
 * Device home callbacks. kind 0: a chosen CA certificate is imported. kind 1: a chosen file is
 * sent to the work profile (request 34901). kind 2: the work profile's logs (TRANSFER_LOGS) are
 * copied here. kind 3: a sync's error becomes a type 5 EntranceEvent, its applied policy goes to
 * DeviceResultConsumer's policy-apply kind. kind 5: the unregister request.
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult>, RemoteControl.ResultCallback,
        FilePickerBuilder.ChosenListener, AsyncDispatcher.ThrowingSupplier {

    public final DeviceHomeActivity activity;
    public final int kind;

    public ActivityCallback(DeviceHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Starts the other profile's ProxyActivity with the file, readable through the file provider.
     */
    public static void sendFile(Activity activity, File file, int requestCode) {
        try {
            Intent intent = new Intent(ProxyActivity.ACTION_TRANSFER_FILE);
            // The authority is the package name plus .fileprovider. It must match the provider
            // declared for this app, or getUriForFile throws and the failure toast shows.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, activity.getContentResolver().getType(uri));
            intent.putExtra("name", file.getName());
            // Without the read grant, the other profile's activity could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ActivityUtils.setComponentToOtherApp(activity, intent);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error("crash in send file", e);
            Toast.makeText(activity, R.string.str_send_file_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onChosen(String path, File file) {
        if (kind == 0) {
            app.certs.CertStore.importUserCert(activity, file);
        } else {
            // Every kind but 0 sends the file; the result comes back under request code 34901.
            sendFile(activity, file, 34901);
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // Null data and a missing bundle both count as failure below.
        Bundle logs = data == null ? null : data.getBundleExtra("logs");
        if (logs != null) {
            // The bundle carries a Parcelable of the app's own classes; without this class loader
            // getParcelable cannot unmarshal it.
            logs.setClassLoader(UriOpenerHolder.class.getClassLoader());
        }
        if (result.getResultCode() != Activity.RESULT_OK || logs == null || logs.getParcelable("proxy") == null) {
            Logger.warn("no logs from work profile: %s", logs == null ? null : logs.getString("error"));
            Toast.makeText(activity, R.string.str_logs_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // the file provider serves /forward/ from the work profile's holder
        FileProviderProxy.forwarder = logs.getParcelable("proxy");
        String name = logs.getString("name");
        Uri uri = Uri.parse("content://" + activity.getPackageName() + ".fileprovider/forward/" + name);
        // The copy runs on the I/O executor and the toast is posted back to the UI thread. An
        // exception leaves file null, so it shows the failure toast too.
        NorsaVia.getIoExecutor().supply(() -> ActivityUtils.copyUriToFile(activity, uri, name))
                .whenComplete((file, error) -> activity.runOnUiThread(() -> Toast.makeText(activity,
                        file != null ? R.string.str_logs_ok : R.string.str_logs_failed, Toast.LENGTH_LONG).show()));
    }

    @Override
    public final void onResult(boolean isError, String message) {
        if (isError) {
            activity.postMessageEvent(true, false, message);
        } else {
            // On success, kind 2 of DeviceResultConsumer applies the policy with (true, null).
            new DeviceResultConsumer(activity, 2).accept(true, null);
        }
    }

    @Override
    public final Object get() {
        // As a ThrowingSupplier, this is the unregister request, run on whatever thread the
        // dispatcher uses.
        return UiTask.unregister(activity);
    }
}

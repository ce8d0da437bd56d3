/*
 * Dispatches a click to one screen action, chosen by the action code given at construction, and
 * casts owner and data to the types that code expects. The default branch downloads a store APK:
 * it checks storage permission, builds a progress dialog that it stores on the activity,
 * configures the shared download client, enqueues the request and swaps in a new
 * StoreDownloadListener. That dialog's action button gets a code-8 listener, which clears the
 * client and dismisses the dialog. Codes 0, 1, 2 and 5 close an update dialog and install an APK
 * through ApkInstaller; codes 3, 4, 6 and 7 launch an app, open message details or request
 * permissions.
 */
package app.handlers;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import permission.PermissionRequester;
import app.device.ActivityUtils;
import app.fetch.DownloadClient;
import app.fetch.DownloadConfig;
import app.fetch.DownloadRequest;
import app.fetch.FetchMode;
import app.fetch.QueueOrder;
import app.fetch.core.FetchLogger;
import app.fetch.core.StorageResolver;
import app.fetch.defaults.FetchDefaults;
import app.fetch.http.HttpDownloader;
import app.fetch.impl.DownloadClientImpl;
import app.installer.ApkInstaller;
import app.log.Logger;
import network.HttpClientFactory;
import app.policy.AppPolicyManager;
import app.protocol.DeliveryStatus;
import app.text.TextUtil;
import app.util.FileUtil;

import com.norsavia.dpc.R;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.activity.DetailsActivity;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.activity.LockDeviceActivity;
import com.norsavia.dpc.activity.NotificationActivity;
import com.norsavia.dpc.activity.ProfileHomeActivity;
import com.norsavia.dpc.activity.RegisterActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Each instance holds one fixed (action, owner, data) triple; owner and data are untyped, so a
 * pair that does not match the action fails with ClassCastException when the view is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object owner;
    public final Object data;
    /** The store download listener on the shared download client. */
    private static StoreDownloadListener storeListener;

    public ActionClickListener(Object owner, int action, Object data) {
        this.action = action;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 8 have their own cases; any other value, negative ones included, goes to
        // default, which is written first but runs only when no case matches.
        switch (action) {
            default: {
                // Here owner must be the StoreHomeActivity.StoreItemAdapter, whereas codes 7 and 8
                // receive the activity itself.
                StoreItem storeItem = (StoreItem) data;
                StoreHomeActivity activity = ((StoreHomeActivity.StoreItemAdapter)owner).getActivity();
                // Without write-storage permission nothing is downloaded; the activity's
                // permission dialog is shown and the click ends.
                if (!ActivityUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    activity.showStoragePermissionDialog();
                } else {
                    File folder = new File(ActivityUtils.getStoreTmpDirPath(activity));
                    // The mkdirs result is only logged, and the download setup continues whether
                    // or not the folder was created.
                    if (!folder.exists()) {
                        boolean created = folder.mkdirs();
                        Logger.debug("make folder %s is %s", folder.getAbsolutePath(), created);
                    }
                    // Each version gets its own file in the store temp folder, e.g. package a.b at
                    // versionCode 7 becomes a.b.7.apk.
                    String fileName = storeItem.packageName + "." + storeItem.versionCode + ".apk";
                    File apkFile = new File(folder, fileName);
                    // The dialog text is the item label followed by " ... ", e.g. "Maps ... ".
                    String content = TextUtil.join(new StringBuilder(), storeItem.label, " ... ");
                    Dialog dialog = new Dialog(activity);
                    // The feature must be requested before setContentView or the dialog throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_download);
                    // Back presses and outside touches cannot close the dialog, so it stays until
                    // code dismisses it, such as the code-8 button handler.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // Copies the current window attributes, then makes the dialog span the full
                    // width while its height follows its content.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(dialog.getWindow().getAttributes());
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setAttributes(params);
                    }
                    // The dialog is kept on the activity so that the lines below and the code-8
                    // handler all work on the same instance.
                    activity.downloadDialog = dialog;
                    ((TextView) dialog.findViewById(R.id.txtTitle))
                            .setText(activity.getString(R.string.str_download));
                    ((TextView) activity.downloadDialog.findViewById(R.id.txtContent)).setText(content);
                    ((TextView) activity.downloadDialog.findViewById(R.id.txtDownload)).setText("");
                    ProgressBar bar = (ProgressBar) activity.downloadDialog.findViewById(R.id.progressDownload);
                    // The bar starts indeterminate at 0 of 100 until download progress is
                    // reported.
                    bar.setIndeterminate(true);
                    bar.setMax(100);
                    bar.setProgress(0);
                    activity.downloadDialog.show();
                    // Appends the device key as a deviceKey query parameter before normalizing,
                    // e.g. base/app.apk becomes base/app.apk?deviceKey=K.
                    String url = ActivityUtils.normalizeUrl(storeItem.apkUrl + "?deviceKey=" + activity.deviceKey);
                    try {
                        OkHttpClient client = HttpClientFactory.create();
                        Context appContext = activity.getApplicationContext();
                        FetchLogger logger = FetchDefaults.logger;
                        FetchMode mode = FetchDefaults.mode;
                        String directory = FileUtil.getDefaultDirectory(appContext);
                        StorageResolver storageResolver = new StorageResolver(appContext, directory);
                        QueueOrder queueOrder = FetchDefaults.queueOrder;
                        HttpDownloader downloader = new HttpDownloader(client);
                        // Both branches disable the fetch logger; its tag is changed only when it
                        // still reads fetch2, so that it matches the namespace passed to the
                        // config below.
                        if (logger instanceof FetchLogger) {
                            logger.enabled = false;
                            if ("fetch2".equals(logger.tag)) {
                                logger.tag = "LibGlobalFetchLib";
                            }
                        } else {
                            logger.enabled = false;
                        }
                        // Builds the config from the fetch defaults and the client, resolver and
                        // logger prepared above, then obtains the download client from the
                        // provider.
                        DownloadClientImpl fetch = DownloadClient.Provider.getInstance(new DownloadConfig(appContext, "LibGlobalFetchLib", 10, 2000L, downloader,
                                1, logger, true, true, mode, true, storageResolver, queueOrder, 300000L, true, -1, true));
                        DownloadRequest request = new DownloadRequest(url, apkFile.getAbsolutePath());
                        request.priority = 1;
                        request.networkType = 2;
                        // The client is cleared and reset before the new request is enqueued,
                        // using the same clear call that the code-8 button makes to stop a
                        // download.
                        fetch.clear();
                        fetch.reset();
                        // The MultiTaskHelper(0) callback has an empty onFetchResult, while
                        // FetchErrorHandler with kind 0 logs a fetch error and runs UiTask(2) on
                        // the activity's UI thread.
                        fetch.enqueue(request, new MultiTaskHelper(0), new FetchErrorHandler(activity, 0));
                        // The client is shared, so the listener of the earlier click is taken off.
                        fetch.removeListener(storeListener);
                        // On the first click storeListener is still null, and that null is what
                        // removeListener receives; the static field then keeps the new listener,
                        // and with it the activity, until the next click replaces it.
                        storeListener = new StoreDownloadListener(activity);
                        fetch.addListener(storeListener);
                        Dialog currentDialog = activity.downloadDialog;
                        // The button's listener gets code 8 with the activity as owner and the
                        // client as data, so pressing it clears the client and dismisses this
                        // dialog.
                        if (currentDialog != null) {
                            ((Button) currentDialog.findViewById(R.id.btnAction)).setOnClickListener(new ActionClickListener(activity, 8, fetch));
                        }
                    } catch (Exception e) {
                        // A setup failure closes the download dialog as a download error does.
                        Logger.warn("error", e);
                        // UiTask(2) is run directly because onClick is already on the UI thread;
                        // the fetch error callback has to post it with runOnUiThread.
                        new UiTask(2, activity).run();
                    }
                }
                break;
            }
            // Codes 0, 1, 2 and 5 differ only in the host activity type and the callback: each
            // dismisses the activity's update dialog, then installs the item's versionCode from
            // its apkUrl.
            case 0: {
                DeviceHomeActivity activity = (DeviceHomeActivity)owner;
                StoreItem info = (StoreItem)data;
                activity.updateDialog.dismiss();
                new ApkInstaller(activity).install(info.versionCode, info.apkUrl, new DeviceHomeCallbacks(activity, 4));
                break;
            }
            case 1: {
                HomeActivity activity = (HomeActivity)owner;
                StoreItem info = (StoreItem)data;
                activity.updateDialog.dismiss();
                new ApkInstaller(activity).install(info.versionCode, info.apkUrl, new HomeActivityCallback(activity));
                break;
            }
            case 2: {
                KioskHomeActivity activity = (KioskHomeActivity)owner;
                StoreItem info = (StoreItem)data;
                activity.updateDialog.dismiss();
                new ApkInstaller(activity).install(info.versionCode, info.apkUrl, new KioskCallbacks(activity, 4));
                break;
            }
            // data supplies the package of role 7; if no launch intent exists, nothing
            // happens.
            case 3: {
                LockDeviceActivity activity = (LockDeviceActivity)owner;
                AppPolicyManager appPolicyManager = (AppPolicyManager)data;
                try {
                    String packageName = appPolicyManager.getPackageByRole(7);
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        activity.startActivity(launchIntent);
                    }
                } catch (Exception e) {
                    Logger.exception(e);
                }
                break;
            }
            case 4: {
                NotificationActivity.MessageAdapter adapter = (NotificationActivity.MessageAdapter)owner;
                DeliveryStatus receipt = (DeliveryStatus)data;
                // The adapter's activity serves as the context that starts DetailsActivity.
                Context context = adapter.getActivity();
                Intent intent = new Intent(context, DetailsActivity.class);
                // Passes the message payload from receipt.toByteArray() to the details screen.
                intent.putExtra("message", receipt.toByteArray());
                context.startActivity(intent);
                break;
            }
            case 5: {
                ProfileHomeActivity activity = (ProfileHomeActivity)owner;
                StoreItem info = (StoreItem)data;
                activity.updateDialog.dismiss();
                new ApkInstaller(activity).install(info.versionCode, info.apkUrl, new ProfileActionListener(activity, 4));
                break;
            }
            case 6: {
                RegisterActivity activity = (RegisterActivity)owner;
                Dialog dialog = (Dialog)data;
                dialog.dismiss();
                // The dialog is closed before the request is made, and request code 1001 tags the
                // result the activity later receives.
                PermissionRequester.request(1001, activity, activity.permissions);
                break;
            }
            case 7: {
                StoreHomeActivity activity = (StoreHomeActivity)owner;
                Dialog dialog = (Dialog)data;
                // The permission is requested, with code 1005, only while it is still missing; the
                // dialog is dismissed in either case.
                if (!ActivityUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionRequester.request(1005, activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                dialog.dismiss();
                break;
            }
            case 8: {
                StoreHomeActivity activity = (StoreHomeActivity)owner;
                DownloadClient task = (DownloadClient)data;
                // activity.downloadDialog must be non-null here, because the download branch set
                // it before attaching this listener.
                task.clear();
                activity.downloadDialog.dismiss();
                break;
            }
        }
    }
}

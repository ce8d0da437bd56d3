/*
 * Serves as the BiConsumer handed to whenComplete-style completion, receiving a result and a
 * failure and acting on them according to kind. The owner object and one extra context value are
 * fixed at construction, and each branch casts them, together with the two arguments, to the types
 * it expects. Several branches only forward to ProfileResultTask on the UI thread, while others
 * finish proxy activities with log files, continue registration, save a sync response, parse a
 * store-items HTTP response or queue message delivery statuses. Sync saving in kind 7 writes a
 * version info file, then the response file, recording an MD5 for each.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.LockDeviceActivity;
import com.norsavia.dpc.activity.ProxyActivity;
import com.norsavia.dpc.activity.RegisterActivity;
import com.norsavia.dpc.common.NorsaVia;

import app.device.ActivityUtils;
import app.device.MessageRepository;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger;
import app.notification.DebugLog;
import app.notification.UriOpenerHolder;
import app.policy.ProfileSyncHandler;
import app.protocol.DeliveryStatus;
import app.protocol.MessageList;
import app.protocol.PolicyResult;
import app.protocol.VersionInfo;
import app.remote.AppTaskRunner;
import app.remote.RemoteControl;
import app.remote.StoreRegistrar;

import prefs.PrefsProvider;

import java.io.File;
import java.util.Objects;

import java9.util.function.BiConsumer;

/** Completion callbacks of several screens and requests, selected by {@code kind}. */
public final class ResultHandler implements BiConsumer {

    /**
     * Picks the branch in accept, and with it the runtime types expected in first, second and both
     * accept arguments; values above 9 match no case and do nothing.
     */
    public final int kind;

    /**
     * The owner of the operation, cast per branch to an activity, RemoteControl, a JSON callback
     * or MessageRepository.
     */
    public final java.lang.Object first;

    /**
     * Extra per-branch context, cast to a Dialog, Intent, URL string, result callback, Context or
     * DeliveryStatus.
     */
    public final java.lang.Object second;

    public ResultHandler(java.lang.Object object, int i, Object refreshCallback) {
        this.kind = i;
        this.first = object;
        this.second = refreshCallback;
    }

    @Override
    public final void accept(java.lang.Object resulta, java.lang.Object object2) {
        int i = kind;
        java.lang.Object object = second;
        java.lang.Object object3 = first;
        switch (i) {
            case 0: {
                DeviceHomeActivity activity = (DeviceHomeActivity) object3;
                Dialog dlgLockDevice = (Dialog)object;
                Boolean result = (Boolean) resulta;
                Throwable t = (Throwable)object2;
                // An exception from the preference read escapes to the outer catch, which logs it
                // and skips posting the result task, leaving dlgLockDevice as it is.
                try {
                    boolean wpInit = PrefsProvider.getPreferences(
                            activity).getBoolean("key_norsavia_init_wp", false);
                    // Logs are only requested when the "key_norsavia_init_wp" preference is set; it
                    // defaults to false when missing.
                    if (!wpInit) {
                        Logger.info("no wp, cancel request logs");
                    } else {
                        Intent intent = new Intent(ProxyActivity.ACTION_TRANSFER_LOGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        try {
                            // Points the intent at the other app's component before launching it;
                            // a failure here is only logged and does not stop the result task
                            // below.
                            ActivityUtils.setComponentToOtherApp(activity, intent);
                            activity.activityLauncher.launch(intent);
                        } catch (Exception ige) {
                            Logger.exception(ige);
                        }
                    }
                    // The result and failure are handed to ProfileResultTask kind 0 on the UI
                    // thread, whether or not logs were requested.
                    activity.runOnUiThread(new ProfileResultTask(activity, dlgLockDevice, t, result, 0));
                } catch (Exception e2) {
                    Logger.error("crash in exportLogs", e2);
                }
                break;
            }
            case 1: {
                HomeActivity context = (HomeActivity) object3;
                Dialog dlgLockDevice = (Dialog)object;
                Boolean boolVar = (Boolean) resulta;
                Throwable throwable = (Throwable)object2;
                // Cases 1, 2 and 5 only forward to ProfileResultTask, with kinds 1, 3 and 5
                // respectively, each for its own activity type.
                context.runOnUiThread(new ProfileResultTask(context, dlgLockDevice, throwable, boolVar, 1));
                break;
            }
            case 2: {
                LockDeviceActivity context = (LockDeviceActivity)object3;
                Dialog dlgLockDevice = (Dialog)object;
                Boolean result = (Boolean) resulta;
                Throwable t = (Throwable)object2;
                context.runOnUiThread(new ProfileResultTask(context, dlgLockDevice, t, result, 3));
                break;
            }
            case 3: {
                ProxyActivity context = (ProxyActivity)object3;
                Dialog dialog = (Dialog)object;
                File tempFile = (File) resulta;
                Throwable exception = (Throwable)object2;

                // The dialog is dismissed on the UI thread first; the outcome then depends only on
                // whether the returned file exists, not on the failure argument.
                context.runOnUiThread(new DismissTask(dialog, 2));
                if (tempFile != null && tempFile.exists()) {
                    Logger.info("receive file from other side");
                    // Success needs a file that exists on disk.
                    context.finishWithResult(Activity.RESULT_OK, null);
                } else {
                    Logger.info("cant save file or not exist.");
                    context.finishWithResult(Activity.RESULT_CANCELED, null);
                }
                break;
            }
            case 4: {
                ProxyActivity context = (ProxyActivity)object3;
                Intent intent2 = (Intent)object;
                File file = (File) resulta;
                Throwable failure = (Throwable)object2;

                // A failure takes precedence over a missing file, and either one finishes with
                // RESULT_CANCELED and an "error" string in the "logs" bundle.
                if (failure != null || file == null) {
                    Bundle bundle = new Bundle();
                    if (failure != null) {
                        bundle.putString("error", failure.getMessage());
                    } else {
                        bundle.putString("error", "log file is null");
                    }
                    // Reading the value back with a default makes a null exception message appear
                    // in the log as an empty string.
                    String string = bundle.getString("error", "");
                    Logger.info("error in send log file, " + string);
                    intent2.putExtra("logs", bundle);
                    context.finishWithResult(Activity.RESULT_CANCELED, intent2);
                } else {
                    Bundle bundle2 = new Bundle();
                    // On success the caller gets a UriOpenerHolder built from the file's Uri under
                    // "proxy" and the file name under "name", not the file itself.
                    UriOpenerHolder uriOpenerHolder = new UriOpenerHolder(
                            context.getApplicationContext(), Uri.fromFile(file));
                    bundle2.putParcelable("proxy", uriOpenerHolder);
                    bundle2.putString("name", file.getName());
                    Logger.info("send log file as proxy to main profile");
                    intent2.putExtra("logs", bundle2);
                    context.finishWithResult(Activity.RESULT_OK, intent2);
                }
                break;
            }
            case 5: {
                Activity context = (RegisterActivity)object3;
                Dialog dlgLockDevice = (Dialog)object;
                Boolean result = (Boolean) resulta;
                Throwable t = (Throwable)object2;
                context.runOnUiThread(new ProfileResultTask(context, dlgLockDevice, t, result, 5));
                break;
            }
            case 6: {
                RegisterActivity context = (RegisterActivity)object3;
                String url = (String)object;
                String urlResult =  (String) resulta;
                Throwable failure = (Throwable)object2;

                if (failure != null) {
                   // A failure is shown through ActivityErrorTask kind 2 and ends this branch, so
                   // no registration is attempted.
                   context.runOnUiThread(new ActivityErrorTask(context, 2, failure));
                } else {
                   // A non-null result is shown via TextResultTask kind 0 and stops here; only a
                   // null result goes on to register with the original url.
                   if (urlResult != null) {
                       context.runOnUiThread(new TextResultTask(context, urlResult, 0));
                   } else {
                       context.runOnUiThread(new TextResultTask(context, url, 1));
                        context.showWaitingDialog(true);
                        DebugLog.log("start request register Brightdesk with: " + url);
                        String str_rooted = context.getString(R.string.str_rooted_device);
                        RemoteControl remote = RemoteControl.getInstance();
                       ErrorCallback callback = new ErrorCallback(context, 1, str_rooted);
                       remote.getClass();
                       // Without a network connection the callback is completed at once with true
                       // and the no-connection text, and no request is submitted.
                       if (!ActivityUtils.isNetworkConnected(
                               NorsaVia.getAppContext())) {
                           String string3 = NorsaVia.getAppContext().getString(R.string.str_no_connection);
                            callback.onComplete(true, string3, null);
                       } else {
                           // Registration runs on the network executor, and its completion reaches
                           // the ErrorCallback, built with the rooted-device text, through
                           // ConsumerTask kind 7.
                           NorsaVia.getNetExecutor().submit(
                                   new StoreRegistrar(remote, url, 1)).whenComplete(
                                           new ConsumerTask(7, callback));
                       }
                   }
                }
                break;
            }
            case 7: {
                RemoteControl remote = (RemoteControl)object3;
                RemoteControl.ResultCallback logCallback = (RemoteControl.ResultCallback)object;
                PolicyResult settings2 = (PolicyResult)resulta;
                Throwable failure = (Throwable)object2;
                remote.getClass();
                Context appContext2 = NorsaVia.getAppContext();
                // A failure, a null response or a result code other than 200 each report true with
                // a message to logCallback, and nothing is saved.
                if (failure != null) {
                    Logger.logger.error("error in sync data", failure, new Object[0]);
                    String string = appContext2.getString(R.string.str_try_again);
                    logCallback.onResult(true, string);
                } else {
                    if (settings2 == null) {
                        Logger.info("sync response is null");
                        String string2 = appContext2.getString(R.string.str_try_again);
                        logCallback.onResult(true, string2);
                    } else {
                         if (settings2.getResult().getErrorCode() != 200) {
                             Logger.info("sync response: " + settings2.getResult().getErrorCode() + " : " +
                                             settings2.getResult().getErrorText());
                             String string3 = appContext2.getString(
                                     PolicyHelper.getErrorMessageRes(settings2.getResult().getErrorCode()));
                            logCallback.onResult(true, string3);
                        } else {
                            // The sync time is recorded before any file is written, so it is
                            // stored even when the writes below fail.
                            long currentTimeMillis = System.currentTimeMillis();
                            PolicyHelper.putLongPref(
                                    currentTimeMillis, appContext2, "last_sync_request");
                           VersionInfo info = settings2.getNorsaviaInfo();
                           // Each saved blob gets an MD5 hex of the same bytes stored in
                           // preferences beside it, written before the blob itself.
                           PolicyHelper.putStringPref(appContext2, "hd_norsavia_info.md5",
                                    ActivityUtils.md5HexOfBytes(info.toByteArray()));

                            boolean hd_norsavia_info = PolicyHelper.writeFile(
                                    appContext2, "hd_norsavia_info", info.toByteArray());

                            // The response file is written only after the info file succeeds, and
                            // hd_norsavia_info then holds the result of the second write.
                            if (hd_norsavia_info) {
                                String h = ActivityUtils.getCurrentTimeText();
                                PolicyHelper.putStringPref(appContext2, "last_update", h);
                                PolicyHelper.putStringPref(appContext2, "hd_sync_response_info.md5",
                                           ActivityUtils.md5HexOfBytes(settings2.toByteArray()));
                                hd_norsavia_info = PolicyHelper.writeFile(appContext2,
                                        ProfileStorage.SYNC_INFO, settings2.toByteArray());
                                Logger.info("sync info saved at %s, res is %s", System.currentTimeMillis(), hd_norsavia_info);
                            }
                            // The profile is applied and success (false, "") is reported only when
                            // both writes succeeded; otherwise the caller gets the try-again text.
                            if (hd_norsavia_info) {
                                try {
                                    ProfileSyncHandler handler = ProfileSyncHandler.getInstance();
                                    handler.getClass();
                                    // A crash while applying the profile is only logged, and
                                    // success is still reported afterwards.
                                    ProfileSyncHandler.handle(settings2);
                                } catch (Exception e4) {
                                    Logger.warn("crash in handle profile after sync.");
                                    Logger.exception(e4);
                                }
                                logCallback.onResult(false, "");
                            } else {
                                String string4 = appContext2.getString(R.string.str_try_again);
                                logCallback.onResult(true, string4);
                            }
                            // These follow-up steps run after every 200 response, whether or not
                            // the files were saved, and their exceptions are only logged.
                            try {
                                // AppTaskRunner kind 1 is queued only in managed mode, while
                                // ErrorCallback kind 6 and refreshCertificates run in both modes.
                                if (PolicyHelper.isManagedMode()) {
                                    final Context context3 = NorsaVia.getAppContext();
                                    NorsaVia.getNetExecutor().execute(
                                            new AppTaskRunner(context3, 1));
                                }
                                NorsaVia.getNetExecutor().execute(new ErrorCallback(remote, 6, appContext2));
                                remote.refreshCertificates();
                            } catch (Exception exceptionx) {
                                Logger.warn("sync crash %s", exceptionx.getMessage());
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                RemoteControl.JsonCallback callback = (RemoteControl.JsonCallback)object3;
                Context context2 = (Context)object;
                okhttp3.Response response = (okhttp3.Response) resulta;
                Throwable failure = (Throwable)object2;
                // A failure passes its message as the error with no JSON, and a null response
                // passes the text for code 700.
                if (failure != null) {
                    callback.onResponse(failure.getMessage(), null);
                    Logger.error("crash in process store items", failure);
                } else if (response == null) {
                    String string = context2.getString(
                            PolicyHelper.getErrorMessageRes(700));
                    callback.onResponse(string, null);
                    Logger.warn("store items response is null");
                } else {
                    okhttp3.ResponseBody body2 = response.body();
                    int statusCode = response.code();
                    // The diagnostic logging reads the body through peekBody, so the body can
                    // still be consumed for parsing below; any exception here is only logged.
                    try {
                        Logger.info("res code is %s", statusCode);
                        Logger.info("res body is %s", body2);
                        if (body2 != null) {
                            String bodyx = response.peekBody(Long.MAX_VALUE).string();
                            Logger.info("res body string is %s", bodyx);
                        }
                        String responseStr = response.toString();
                        Logger.info("res string is %s", responseStr);
                    } catch (Exception crash3) {
                        Logger.error("crash in process response info", crash3);
                    }
                    JsonObject responseJson;
                    try {
                        // A null body throws here and is handled like unparsable JSON, as is a
                        // body that is not a JSON object.
                        Objects.requireNonNull(body2);
                        String string3 = body2.string();
                        responseJson = new JsonParser().parse(string3).getAsJsonObject();
                    } catch (Exception e5) {
                        Logger.logger.report(e5);
                        responseJson = null;
                    }
                    // Success needs both status 200 and parsed JSON, so a 200 with bad JSON
                    // reports the error text mapped from 200.
                    if (statusCode == 200 && responseJson != null) {
                        callback.onResponse(null, responseJson);
                    } else {
                        callback.onResponse(context2.getString(PolicyHelper.getErrorMessageRes(statusCode)), null);
                    }
                }
                break;
            }
            case 9: {
                MessageRepository messageRepository = (MessageRepository) object3;
                DeliveryStatus deliveryStatus = (DeliveryStatus)object;
                MessageList messageList2 = (MessageList) resulta;
                Throwable failure = (Throwable)object2;
                messageRepository.getClass();
                // Only a non-null list with at least one status entry is stored, on the IO
                // executor through StoreItemsTask kind 1; a null list does nothing.
                if (messageList2 != null) {
                    if (messageList2.getStatusList().size() != 0) {
                        NorsaVia.getIoExecutor().execute(new StoreItemsTask(messageRepository, messageList2, deliveryStatus, 1));
                    }
                }
                break;
            }
        }
    }
}

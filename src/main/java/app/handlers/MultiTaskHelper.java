/*
 * Gathers many small callbacks in one class, and kind picks the behaviour wherever an interface
 * method has several. get() either exports logs to a zip, zips the app's logs folder into the
 * cache directory, probes the remote RPC host over TLS, or asks the remote service for new unseen
 * messages. run() clears the stored profile once enough hours have passed since the last sync, and
 * apply counts unread receipts in a message list. The other methods behave the same for every
 * kind: identity operators, a null test, cancelling a dialog, posting a KioskState event and an
 * empty fetch callback.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import org.greenrobot.eventbus.EventBus;
import app.device.DateFormatter;
import app.device.ActivityUtils;
import app.device.AsyncDispatcher;
import app.device.ProfileStorage;
import app.device.Timestamp;
import app.dialog.AlertDialogBuilder;
import app.fetch.core.FetchCallback;
import app.log.Logger;
import prefs.PrefsProvider;
import app.protocol.DeliveryStatus;
import app.protocol.MessageList;
import app.protocol.MessageRequest;
import app.protocol.ProfileInfo;
import app.remote.RemoteControl;
import app.ssl.SslFactory;

import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.service.KioskWorker;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import java9.util.Objects;
import java9.util.function.BiFunction;
import java9.util.function.DoubleUnaryOperator;
import java9.util.function.IntUnaryOperator;
import java9.util.function.LongUnaryOperator;
import java9.util.function.Predicate;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class MultiTaskHelper implements AsyncDispatcher.ThrowingSupplier, RemoteControl.ResultCallback, AsyncDispatcher.ThrowingRunnable, BiFunction, AlertDialogBuilder.ButtonAction, DoubleUnaryOperator, IntUnaryOperator, LongUnaryOperator, Predicate, FetchCallback {

    public final int kind;

    public MultiTaskHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public void cancelDialog(AlertDialog dialog) {
        dialog.cancel();
    }
    @Override
    public Object apply(Object o, Object o2) {
        MessageList result = (MessageList) o;
        Throwable throwable = (Throwable) o2;
        int unseenItems = 0;
        if (result != null) {
            for (DeliveryStatus receipt : result.getStatusList()) {
                if (receipt.getRead() == 0d) {
                    ++unseenItems;
                }
            }
        }
        return unseenItems;
    }

    /**
     * The three operator methods return their input unchanged.
     */
    @Override
    public double applyAsDouble(double d) {
        return d;
    }

    @Override
    public int applyAsInt(int i) {
        return i;
    }

    @Override
    public long applyAsLong(long l) {
        return l;
    }

    @Override
    public void onResult(boolean isError, String error) {
        KioskWorker.KioskState kioskState = new KioskWorker.KioskState();
        kioskState.finished = isError;
        kioskState.message = error;
        EventBus.getDefault().post(kioskState);
    }

    @Override
    public void onFetchResult(Object o) {
        // Enqueued download requests need no further handling here
    }

    @Override
    public Object get() {
        // Kinds 0, 1, 3, 4, 5 and 7 share the exportLogsToZip path at the end; 6 builds its own
        // zip, 8 probes the RPC host, and every other kind, 2 included, fetches new messages.
        if (kind != 0 && kind != 1 && kind != 3 && kind != 4 && kind != 5 && kind != 7) {
            if (kind == 6) {
                String fileExtension = "zip";

                File logFolder = new File(NorsaVia.getInstance().getFilesDir() + "/logs");
                Timestamp ts = new Timestamp(System.currentTimeMillis());
                // The name embeds the current time formatted with the DateFormatter pattern YmdHi,
                // giving wp_hmdr_logs_<time>.zip.
                String fileName = String.format("wp_hmdr_logs_%s.%s", new DateFormatter("YmdHi", 1).format(ts), fileExtension);
                File cacheFolder = new File(NorsaVia.getInstance().getCacheDir().getAbsolutePath());
                // The cache folder is created if it is absent, before the zip is written into it;
                // a ZipException returns null instead of a file.
                if (!cacheFolder.exists()) {
                    cacheFolder.mkdirs();
                }
                File outputZip = new File(cacheFolder, fileName);
                ZipFile logToZip = new ZipFile(outputZip);
                try {
                    logToZip.addFolder(logFolder);
                    return outputZip;
                } catch (ZipException ex2) {
                    Logger.exception(ex2);
                    return null;
                }
            } else if (kind == 8) {
                RemoteControl.getInstance();
                String HOST = RemoteControl.loadConfig().rpcHost;
                RemoteControl.getInstance();
                int PORT = RemoteControl.loadConfig().rpcPort;
                try {
                    // Hosts containing vendor.example use the platform's default SSL socket
                    // factory and catch their own errors, while other hosts use SslFactory and
                    // rely on the outer catch, which logs the error.
                    if (HOST.contains("vendor.example")) {
                        String result = null;
                        try {
                            SSLSocketFactory ssf = (SSLSocketFactory) SSLSocketFactory.getDefault();
                            SSLSocket sslSocket = (SSLSocket) ssf.createSocket();
                            // Connects with a 5000 ms timeout and sends one byte. A null return
                            // marks a completed exchange; otherwise the exception message is
                            // returned.
                            sslSocket.connect(new InetSocketAddress(HOST, PORT), 5000);
                            InputStream inputStream = sslSocket.getInputStream();
                            OutputStream outputStream = sslSocket.getOutputStream();
                            outputStream.write(1);
                            // available() counts only bytes that have already arrived, so this
                            // loop drains buffered data without waiting for more.
                            while (inputStream.available() > 0) {
                                inputStream.read();
                            }
                            sslSocket.close();
                        } catch (Exception e) {
                            result = e.getMessage();
                        }
                        return result;
                    } else {
                        SSLSocket socket = (SSLSocket) new SslFactory().createSocket();
                        socket.connect(new InetSocketAddress(HOST, PORT), 5000);
                        InputStream inputStream = socket.getInputStream();
                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write(1);
                        while (inputStream.available() > 0) {
                            inputStream.read();
                        }
                        socket.close();
                        return null;
                    }
                } catch (Exception ex3) {
                    Logger.exception(ex3);
                    return ex3.getMessage();
                }
            } else {
                Object response = null;
                try {
                    // Asks only for new and unseen messages, stamped with the current time in
                    // milliseconds as a double.
                    MessageRequest.MessageRequestBuilder messageBuilder = MessageRequest.newBuilder();
                    messageBuilder.setNewOnly(true);
                    double timestamp = System.currentTimeMillis();
                    messageBuilder.setTimestamp(timestamp);
                    messageBuilder.setUnseenOnly(true);
                    MessageRequest dynamicMessage = messageBuilder.build();
                    RemoteControl rc = RemoteControl.getInstance();
                    rc.connect(NorsaVia.getAppContext());
                    response = rc.service.getMessages(dynamicMessage);
                    // If connect or getMessages throws, the failure is logged and null is
                    // returned, because response is still unset.
                    return response;
                } catch (Exception e) {
                    Logger.error("crash in check new message", e);
                    return response;
                }
            }
        } else {
            return ActivityUtils.exportLogsToZip();
        }
    }

    @Override
    public void run() {
        try {
            Context mContext = NorsaVia.getAppContext();
            SharedPreferences prefs = PrefsProvider.getPreferences(mContext);
            // A missing preference reads as 0, and a clock set earlier than the last sync gives a
            // non-positive interval; both cases skip the check.
            long lastSync = prefs.getLong("last_sync_request", 0);
            long interval = System.currentTimeMillis() - lastSync;
            if (lastSync > 0 && interval > 0) {
                final ProfileInfo mProfileInfo = ProfileStorage.loadPolicy(mContext);
                // When no stored policy exists, the check ends without logging.
                if (mProfileInfo != null) {
                    int hours = mProfileInfo.getAutoDeleteHours();
                    // Zero or negative hours turn auto-delete off.
                    if (hours <= 0) {
                        Logger.debug("auto delete profile is disable");
                        return;
                    }
                    // Counts whole hours, truncated: 7,200,000 ms since the sync gives 2, so with
                    // hours set to 2 the profile is cleared, while 7,199,999 ms gives 1 and the
                    // profile is kept.
                    int diff = (int) (interval / (1000 * 60 * 60));
                    if (diff >= hours) {
                        Logger.debug("auto delete time triggered, from last sync %s, auto is %s", diff, hours);
                        ProfileStorage.clearNorsavia(mContext);
                    }
                }
            } else {
                Logger.debug("invalid time, last %s, current %s", lastSync, interval);
            }
        } catch (Exception ex) {
            Logger.error("crash in checkAutoDelete", ex);
        }
    }

    @Override
    public boolean test(Object o) {
        return Objects.isNull(o);
    }
}

package app.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.norsavia.dpc.common.NorsaVia;
import com.norsavia.dpc.service.RemoteCtrlService;

import app.certs.CertStore;
import app.device.PolicyHelper;
import app.handlers.MultiTaskHelper;
import app.handlers.ResultHandler;
import app.log.Logger;
import app.protocol.ErrorReply;
import app.protocol.MessageBatch;
import app.protocol.NotificationMessage;
import app.protocol.ProtoServices;
import app.protocol.SyncRequest;
import app.ssl.SslFactory;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;

import prefs.PrefsProvider;

/**
 * The client of the management server: one gRPC channel (TLS over the app's trust store, the
 * token and cert headers, round_robin), its blocking stub and the two-way event stream on which
 * the server pushes its commands. The addresses come from the stored settings.
 */
public final class RemoteControl {
    /** Default preferences keys of the gRPC address "host:port" and the web address. */
    public static final String KEY_RPC_ADDRESS = "key_norsavia_rpc_address";
    public static final String KEY_WEB_ADDRESS = "key_norsavia_web_address";

    public static RemoteControl instance;

    public ManagedChannel channel;
    /** Null until connect finds an address and builds the channel. */
    public ProtoServices.BlockingStub service;
    /** The sending side of the event stream; null while it is closed. */
    public StreamObserver<SyncRequest> eventSubscription;

    public interface ResultCallback {
        void onResult(boolean isError, String message);
    }

    /** Gets either an error text, or null and the JSON object of the reply. */
    public interface JsonCallback {
        void onResponse(String error, JsonObject json);
    }

    /** The server's addresses: the gRPC host and port, and the web base (with scheme) and port (0: none). */
    public static final class RpcConfig {
        public String rpcHost;
        public int rpcPort;
        public String webHost;
        public int webPort;
    }

    public static synchronized RemoteControl getInstance() {
        if (instance == null) {
            instance = new RemoteControl();
        }
        return instance;
    }

    public static RpcConfig loadConfig() {
        SharedPreferences prefs = PrefsProvider.getPreferences(NorsaVia.getAppContext());
        RpcConfig config = new RpcConfig();
        String rpc = prefs.getString(KEY_RPC_ADDRESS, "").trim().replaceFirst("^[a-zA-Z]+://", "");
        int colon = rpc.lastIndexOf(':');
        // The port must be all digits after the last colon, and colon > 0 so a leading ":" is
        // never split off. "rpc.example:8443" gives host "rpc.example" and port 8443;
        // "rpc.example" alone keeps port 443.
        boolean hasPort = colon > 0 && rpc.substring(colon + 1).matches("\\d+");
        config.rpcHost = hasPort ? rpc.substring(0, colon) : rpc;
        config.rpcPort = hasPort ? Integer.parseInt(rpc.substring(colon + 1)) : 443;
        String web = prefs.getString(KEY_WEB_ADDRESS, "").trim();
        if (web.isEmpty()) {
            config.webHost = "";
        } else {
            Uri uri = Uri.parse(web.contains("://") ? web : "https://" + web);
            // Only the scheme and host are kept; any path or query in the setting is dropped.
            config.webHost = uri.getScheme() + "://" + uri.getHost();
            config.webPort = Math.max(uri.getPort(), 0);
        }
        return config;
    }

    /** Stores both addresses; the next connect builds its channel for them. */
    public static void saveConfig(Context context, String rpcAddress, String webAddress) {
        // commit writes synchronously, so the connect after the disconnect below already reads the
        // new addresses.
        PrefsProvider.getPreferences(context).edit()
                .putString(KEY_RPC_ADDRESS, rpcAddress)
                .putString(KEY_WEB_ADDRESS, webAddress)
                .commit();
        getInstance().disconnect();
    }

    public final synchronized void disconnect() {
        if (channel != null) {
            // shutdownNow cancels calls in flight. The fields are cleared even when there was no
            // channel.
            channel.shutdownNow();
        }
        channel = null;
        service = null;
        // The stream is only forgotten, not closed. When its observer ends later, closeEvents sees
        // a different owner and leaves any newer stream alone.
        eventSubscription = null;
    }

    public final synchronized void connect(Context context) {
        // The channel is reused until disconnect. A failed build leaves it null, so the next call
        // tries again.
        if (channel == null) {
            RpcConfig config = loadConfig();
            if (config.rpcHost.isEmpty()) {
                Logger.warn("no server address is set");
                // service stays null here; callers such as reportCertUsages check for that.
                return;
            }
            try {
                // SslFactory reads the trusted certificates once, here. Certificates added later
                // are used only after a disconnect and a new connect.
                channel = OkHttpChannelBuilder.forAddress(config.rpcHost, config.rpcPort)
                        .sslSocketFactory(new SslFactory())
                        .intercept(new CertificateInterceptorFactory(NorsaVia.getAppContext()))
                        .defaultLoadBalancingPolicy("round_robin")
                        .build();
            } catch (Exception e) {
                Logger.error("crash in connect", e);
                return;
            }
            service = ProtoServices.newBlockingStub(channel);
        }
        // The server knows the device by its token, so the stream opens once it is registered.
        if (eventSubscription == null && PolicyHelper.isRegistered(context)) {
            EventObserver observer = new EventObserver();
            // owner ties this observer to its own sending side, which closeEvents compares against
            // the current stream.
            eventSubscription = observer.owner = ProtoServices.newStub(channel).events(observer);
        }
    }

    /** Sends the sync request; ResultHandler kind 7 stores and applies the reply and tells the callback. */
    public final void sync(ResultCallback callback) {
        // This runs on the net executor, so the callback is not called on the caller's thread.
        NorsaVia.getNetExecutor().submit(new SyncRequester(this, false)).whenComplete(new ResultHandler(this, 7, callback));
    }

    /** Fetches the new messages; MessageCheckConsumer reports and stores them. */
    public final void checkMessages() {
        NorsaVia.getNetExecutor().supply(new MultiTaskHelper(2)).whenComplete(new MessageCheckConsumer(this, 0));
    }

    /** Fetches the store listing at url (a path on the web host) for the callback. */
    public final void loadStore(Context context, String url, JsonCallback callback) {
        NorsaVia.getNetExecutor().submit(new StoreRegistrar(this, url, 0)).whenComplete(new ResultHandler(callback, 8, context));
    }

    /** Tells the server which certificate messages are in use; null when there is no server. */
    public final ErrorReply reportCertUsages(ArrayList<NotificationMessage> messages) {
        // connect may leave service null (no address, or a failed build), so it is read once into
        // a local and checked.
        connect(NorsaVia.getAppContext());
        ProtoServices.BlockingStub stub = service;
        if (stub == null) {
            return null;
        }
        MessageBatch.MessageBatchBuilder batch = MessageBatch.newBuilder();
        batch.addAllMessages(messages);
        return stub.reportCertUsages(batch.build());
    }

    /** Reports the stored certificate messages that the server has not been told of yet. */
    public final void refreshCertificates() {
        CertStore.getInstance().syncCerts(CertStore.loadStoredCerts(NorsaVia.getAppContext()));
    }

    private synchronized void closeEvents(EventObserver observer) {
        // An old stream that ends after a reconnect must not clear the newer subscription.
        if (observer.owner == eventSubscription) {
            eventSubscription = null;
        }
    }

    /** The server's side of the event stream. */
    final class EventObserver implements StreamObserver<SyncRequest> {
        /** The sending side of the same stream. */
        StreamObserver<SyncRequest> owner;

        @Override
        public void onNext(SyncRequest request) {
            switch (request.getType()) {
                case Event_Ping:
                    SyncRequest.SyncRequestBuilder pong = SyncRequest.newBuilder();
                    pong.setType(SyncRequest.SyncEventType.Event_Pong);
                    pong.setTimestamp(String.valueOf(System.currentTimeMillis()));
                    // Sends take the RemoteControl lock, which connect and disconnect also hold,
                    // because a gRPC StreamObserver must not be called from several threads at
                    // once.
                    synchronized (RemoteControl.this) {
                        owner.onNext(pong.build());
                    }
                    break;
                case Event_Publish:
                    checkMessages();
                    break;
                default:
                    // Every other event type is passed on with its wire number.
                    RemoteCtrlService.sendEvent(request.getType().getNumber(), request);
            }
        }

        @Override
        public void onError(Throwable t) {
            Logger.warn("event stream closed: %s", t.getMessage());
            closeEvents(this);
        }

        @Override
        public void onCompleted() {
            Logger.info("event stream completed");
            closeEvents(this);
        }
    }
}

package app.remote;

import a1.j_2;

import com.google.protobuf.o_2;
import com.norsavia.dpc.common.NorsaVia;

import app.device.AsyncDispatcher;
import app.device.ProfileStorage;
import app.log.Logger2;
import app.protocol.DataBatch;
import app.protocol.ProtoServices;
import app.protocol.SimSettings;
import app.protocol.SimSettingsRequest;

import j6.m0_2;

/**
 * Sends the sync request to the service and returns its SimSettings reply, or null when no service
 * is available.
 */
public final class SyncRequester implements AsyncDispatcher.ValueTask {
    public final boolean forceSync;
    public final RemoteControl instance;

    public SyncRequester(RemoteControl instance2, boolean force) {
        this.instance = instance2;
        this.forceSync = force;
    }

    @Override
    public final Object get() {
        RemoteControl instance2 = this.instance;
        boolean force = this.forceSync;
        instance2.getClass();
        SimSettingsRequest.SimSettingsRequestBuilder builder = SimSettingsRequest.newBuilder();
        builder.setDefaults();
        DataBatch mode = ProfileStorage.loadMode(NorsaVia.getAppContext());
        builder.setBatch(mode);
        builder.setForce(force);
        // The tamper flag and token travel with every sync so the server can judge device
        // integrity.
        boolean tampered = NorsaVia.getTamper().isTampered();
        builder.setTampered(tampered);
        String token = NorsaVia.getTamper().token;
        builder.setToken(token);
        SimSettingsRequest req = builder.build();
        Logger2.info("send sync request");
        instance2.connect(NorsaVia.getAppContext());
        q6.c_2 stub = instance2.service;
        // No exception handling here; a failure of the blocking call propagates to the caller's
        // future.
        if (stub == null) {
            Logger2.info("sync request is null");
            return null;
        }
        Logger2.info("return sync response");
        j_2 channel = stub.a;
        m0_2 syncMethod = ProtoServices.syncMethod;
        // Double-checked lazy build of the method descriptor under the ProtoServices class lock,
        // so concurrent callers share one instance.
        if (syncMethod == null) {
            synchronized (ProtoServices.class) {
                syncMethod = ProtoServices.syncMethod;
                if (syncMethod == null) {
                    m0_2.a_2 methodBuilder = m0_2.b();
                    methodBuilder.c = m0_2.c_2.UNARY;
                    methodBuilder.d = m0_2.a("emm_service_api.EmmAPIService", "sync");
                    methodBuilder.e = true;
                    SimSettingsRequest defaultRequest = SimSettingsRequest.getDefaultInstance();
                    o_2 registry = p6.b_2.a;
                    methodBuilder.a = new p6.b_2.a_2<>(defaultRequest);
                    SimSettings defaultResponse = SimSettings.getDefaultInstance();
                    methodBuilder.b = new p6.b_2.a_2<>(defaultResponse);
                    syncMethod = methodBuilder.a();
                    ProtoServices.syncMethod = syncMethod;
                }
            }
        }
        // Blocking unary call; it must run off the main thread.
        return (SimSettings) q6.d_2.a(channel, syncMethod, stub.b, req);
    }
}

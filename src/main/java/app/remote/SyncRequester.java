package app.remote;

import io.grpc.Channel;

import com.norsavia.dpc.common.NorsaVia;

import app.device.AsyncDispatcher;
import app.device.ProfileStorage;
import app.log.Logger;
import app.protocol.NorsaviaMode;
import app.protocol.ProtoServices;
import app.protocol.PolicyResult;
import app.protocol.PolicyRequest;

import io.grpc.MethodDescriptor;

/**
 * Sends the sync request to the service and returns its PolicyResult reply, or null when no service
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
        PolicyRequest.PolicyRequestBuilder builder = PolicyRequest.newBuilder();
        builder.setDefaultVersion();
        NorsaviaMode mode = ProfileStorage.loadMode(NorsaVia.getAppContext());
        builder.setBatch(mode);
        builder.setForce(force);
        // The tamper flag and token travel with every sync so the server can judge device
        // integrity.
        boolean tampered = NorsaVia.getTamper().isTampered();
        builder.setTampered(tampered);
        String token = NorsaVia.getTamper().detectionReport;
        builder.setToken(token);
        PolicyRequest req = builder.build();
        Logger.info("send sync request");
        instance2.connect(NorsaVia.getAppContext());
        io.grpc.stub.AbstractStub stub = instance2.service;
        // No exception handling here; a failure of the blocking call propagates to the caller's
        // future.
        if (stub == null) {
            Logger.info("sync request is null");
            return null;
        }
        Logger.info("return sync response");
        Channel channel = stub.getChannel();
        MethodDescriptor syncMethod = ProtoServices.syncMethod;
        // Double-checked lazy build of the method descriptor under the ProtoServices class lock,
        // so concurrent callers share one instance.
        if (syncMethod == null) {
            synchronized (ProtoServices.class) {
                syncMethod = ProtoServices.syncMethod;
                if (syncMethod == null) {
                    MethodDescriptor.Builder methodBuilder = MethodDescriptor.newBuilder();
                    methodBuilder.setType(MethodDescriptor.MethodType.UNARY);
                    methodBuilder.setFullMethodName(MethodDescriptor.generateFullMethodName(ProtoServices.SERVICE_NAME, "sync"));
                    methodBuilder.setSampledToLocalTracing(true);
                    PolicyRequest defaultRequest = PolicyRequest.getDefaultInstance();
                    methodBuilder.setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(defaultRequest));
                    PolicyResult defaultResponse = PolicyResult.getDefaultInstance();
                    methodBuilder.setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(defaultResponse));
                    syncMethod = methodBuilder.build();
                    ProtoServices.syncMethod = syncMethod;
                }
            }
        }
        // Blocking unary call; it must run off the main thread.
        return (PolicyResult) io.grpc.stub.ClientCalls.blockingUnaryCall(channel, syncMethod, stub.getCallOptions(), req);
    }
}

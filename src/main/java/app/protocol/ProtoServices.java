package app.protocol;

import com.google.protobuf.MessageLite;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

/**
 * The gRPC service emm_service_api.EmmAPIService: a method descriptor for each call, built on first
 * use, the blocking stub of the unary calls and the async stub of the two-way event stream.
 */
public final class ProtoServices {
    /**
     * Must match the package and service name the server registers, since it is part of every full
     * method name; a mismatch makes every call fail with UNIMPLEMENTED.
     */
    public static final String SERVICE_NAME = "emm_service_api.EmmAPIService";

    public static volatile MethodDescriptor<RegisterRequest, RegisterInfo> registerMethod;
    public static volatile MethodDescriptor<PolicyRequest, PolicyResult> syncMethod;
    public static volatile MethodDescriptor<RappcRequest, RappcResponse> rappcMethod;
    public static volatile MethodDescriptor<LocationBatch, ErrorReply> sendLogsMethod;
    public static volatile MethodDescriptor<UsageReport, ErrorReply> sendTimeUsageMethod;
    public static volatile MethodDescriptor<MessageRequest, MessageBatch> getMessagesMethod;
    public static volatile MethodDescriptor<MessageBatch, ErrorReply> reportCertUsagesMethod;
    /**
     * Volatile, like the other descriptor fields, so a thread that sees a non-null value also sees
     * the fully built descriptor behind it.
     */
    public static volatile MethodDescriptor<SyncRequest, SyncRequest> eventsMethod;
    public static volatile MethodDescriptor<DeviceInfo, ErrorReply> unregisterMethod;

    private ProtoServices() {
    }

    /**
     * Builds one descriptor. For example, "register" gets the full name
     * "emm_service_api.EmmAPIService/register". Each default instance is the prototype its
     * marshaller parses into.
     */
    private static <Q extends MessageLite, R extends MessageLite> MethodDescriptor<Q, R> method(
            MethodDescriptor.MethodType type, String name, Q request, R response) {
        // Sampled to local tracing, so calls on this method can show up in gRPC's local trace
        // sampling.
        return MethodDescriptor.<Q, R>newBuilder()
                .setType(type)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, name))
                .setSampledToLocalTracing(true)
                .setRequestMarshaller(ProtoLiteUtils.marshaller(request))
                .setResponseMarshaller(ProtoLiteUtils.marshaller(response))
                .build();
    }

    public static MethodDescriptor<RegisterRequest, RegisterInfo> getRegisterMethod() {
        // The field is read once into a local, so once it is set the fast path costs one volatile
        // read and takes no lock.
        MethodDescriptor<RegisterRequest, RegisterInfo> m = registerMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                // Read again under the lock, because another thread may have built the descriptor
                // between the first check and taking the lock.
                m = registerMethod;
                if (m == null) {
                    // Every getter locks on ProtoServices.class, so only one descriptor is built
                    // at a time. Each one is built at most once.
                    registerMethod = m = method(MethodDescriptor.MethodType.UNARY, "register",
                            RegisterRequest.getDefaultInstance(), RegisterInfo.getDefaultInstance());
                }
            }
        }
        return m;
    }

    public static MethodDescriptor<PolicyRequest, PolicyResult> getSyncMethod() {
        MethodDescriptor<PolicyRequest, PolicyResult> m = syncMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = syncMethod;
                if (m == null) {
                    syncMethod = m = method(MethodDescriptor.MethodType.UNARY, "sync",
                            PolicyRequest.getDefaultInstance(), PolicyResult.getDefaultInstance());
                }
            }
        }
        return m;
    }

    public static MethodDescriptor<RappcRequest, RappcResponse> getRappcMethod() {
        MethodDescriptor<RappcRequest, RappcResponse> m = rappcMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = rappcMethod;
                if (m == null) {
                    rappcMethod = m = method(MethodDescriptor.MethodType.UNARY, "rappc",
                            RappcRequest.getDefaultInstance(), RappcResponse.getDefaultInstance());
                }
            }
        }
        return m;
    }

    public static MethodDescriptor<LocationBatch, ErrorReply> getSendLogsMethod() {
        MethodDescriptor<LocationBatch, ErrorReply> m = sendLogsMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = sendLogsMethod;
                if (m == null) {
                    sendLogsMethod = m = method(MethodDescriptor.MethodType.UNARY, "sendLogs",
                            LocationBatch.getDefaultInstance(), ErrorReply.getDefaultInstance());
                }
            }
        }
        return m;
    }

    public static MethodDescriptor<UsageReport, ErrorReply> getSendTimeUsageMethod() {
        MethodDescriptor<UsageReport, ErrorReply> m = sendTimeUsageMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = sendTimeUsageMethod;
                if (m == null) {
                    sendTimeUsageMethod = m = method(MethodDescriptor.MethodType.UNARY, "sendTimeUsage",
                            UsageReport.getDefaultInstance(), ErrorReply.getDefaultInstance());
                }
            }
        }
        return m;
    }

    public static MethodDescriptor<MessageRequest, MessageBatch> getGetMessagesMethod() {
        MethodDescriptor<MessageRequest, MessageBatch> m = getMessagesMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = getMessagesMethod;
                if (m == null) {
                    getMessagesMethod = m = method(MethodDescriptor.MethodType.UNARY, "getMessages",
                            MessageRequest.getDefaultInstance(), MessageBatch.getDefaultInstance());
                }
            }
        }
        return m;
    }

    /**
     * The request type is MessageBatch, the same type that getMessages returns.
     */
    public static MethodDescriptor<MessageBatch, ErrorReply> getReportCertUsagesMethod() {
        MethodDescriptor<MessageBatch, ErrorReply> m = reportCertUsagesMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = reportCertUsagesMethod;
                if (m == null) {
                    reportCertUsagesMethod = m = method(MethodDescriptor.MethodType.UNARY, "reportCertUsages",
                            MessageBatch.getDefaultInstance(), ErrorReply.getDefaultInstance());
                }
            }
        }
        return m;
    }

    public static MethodDescriptor<DeviceInfo, ErrorReply> getUnregisterMethod() {
        MethodDescriptor<DeviceInfo, ErrorReply> m = unregisterMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = unregisterMethod;
                if (m == null) {
                    unregisterMethod = m = method(MethodDescriptor.MethodType.UNARY, "unregister",
                            DeviceInfo.getDefaultInstance(), ErrorReply.getDefaultInstance());
                }
            }
        }
        return m;
    }

    // The two-way event stream: the agent sends delivery and read reports, the server pushes
    // commands.
    public static MethodDescriptor<SyncRequest, SyncRequest> getEventsMethod() {
        MethodDescriptor<SyncRequest, SyncRequest> m = eventsMethod;
        if (m == null) {
            synchronized (ProtoServices.class) {
                m = eventsMethod;
                if (m == null) {
                    // The only streaming method. SyncRequest is the message type in both
                    // directions, and the stream stays open until either side ends it.
                    eventsMethod = m = method(MethodDescriptor.MethodType.BIDI_STREAMING, "events",
                            SyncRequest.getDefaultInstance(), SyncRequest.getDefaultInstance());
                }
            }
        }
        return m;
    }

    public static BlockingStub newBlockingStub(Channel channel) {
        // CallOptions.DEFAULT sets no deadline, so a call waits until the server answers or the
        // channel fails. Use withDeadlineAfter on the stub to bound the wait.
        return new BlockingStub(channel, CallOptions.DEFAULT);
    }

    public static AsyncStub newStub(Channel channel) {
        return new AsyncStub(channel, CallOptions.DEFAULT);
    }

    /** Blocking stub: each call waits for the server's reply. */
    public static final class BlockingStub extends AbstractBlockingStub<BlockingStub> {
        private BlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * The stub's with* methods call this to get a copy with new options, so it must return
         * this same class.
         */
        @Override
        protected BlockingStub build(Channel channel, CallOptions callOptions) {
            return new BlockingStub(channel, callOptions);
        }

        public RegisterInfo register(RegisterRequest request) {
            // Blocks the calling thread. A non-OK status is thrown as StatusRuntimeException,
            // never returned as a reply.
            return ClientCalls.blockingUnaryCall(getChannel(), getRegisterMethod(), getCallOptions(), request);
        }

        public PolicyResult sync(PolicyRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getSyncMethod(), getCallOptions(), request);
        }

        public RappcResponse rappc(RappcRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getRappcMethod(), getCallOptions(), request);
        }

        public ErrorReply sendLogs(LocationBatch request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getSendLogsMethod(), getCallOptions(), request);
        }

        public ErrorReply sendTimeUsage(UsageReport request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getSendTimeUsageMethod(), getCallOptions(), request);
        }

        public MessageBatch getMessages(MessageRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getGetMessagesMethod(), getCallOptions(), request);
        }

        public ErrorReply reportCertUsages(MessageBatch request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getReportCertUsagesMethod(), getCallOptions(), request);
        }

        public ErrorReply unregister(DeviceInfo request) {
            return ClientCalls.blockingUnaryCall(getChannel(), getUnregisterMethod(), getCallOptions(), request);
        }
    }

    /** Async stub of the event stream. */
    public static final class AsyncStub extends AbstractAsyncStub<AsyncStub> {
        private AsyncStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected AsyncStub build(Channel channel, CallOptions callOptions) {
            return new AsyncStub(channel, callOptions);
        }

        /**
         * Returns the observer for the messages this side sends; the server's messages arrive on
         * responseObserver.
         */
        public StreamObserver<SyncRequest> events(StreamObserver<SyncRequest> responseObserver) {
            // The call starts here. Calling onCompleted on the returned observer ends the sending
            // side, and onError cancels the call.
            return ClientCalls.asyncBidiStreamingCall(
                    getChannel().newCall(getEventsMethod(), getCallOptions()), responseObserver);
        }
    }
}

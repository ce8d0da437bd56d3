package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The server's answer to rappc: the result and the apps to offer, each as an install event.
 */
public final class RappcResponse extends GeneratedMessageLite<RappcResponse, RappcResponse.RappcResponseBuilder> implements MessageLiteOrBuilder {
    private static final RappcResponse DEFAULT_INSTANCE;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int APPS_FIELD_NUMBER = 2;
    private static volatile Parser<RappcResponse> PARSER;
    private ErrorReply result_;
    private Internal.ProtobufList<SyncRequest> apps_ = emptyProtobufList();

    public static final class RappcResponseBuilder extends GeneratedMessageLite.Builder<RappcResponse, RappcResponseBuilder> implements MessageLiteOrBuilder {
        public RappcResponseBuilder() {
            super(RappcResponse.getDefaultInstance());
        }
    }

    static {
        RappcResponse message = new RappcResponse();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(RappcResponse.class, message);
    }

    public static RappcResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ErrorReply getResult() {
        return result_ == null ? ErrorReply.getDefaultInstance() : result_;
    }

    public final Internal.ProtobufList<SyncRequest> getAppsList() {
        return apps_;
    }

    public static void setResult(RappcResponse message, ErrorReply value) {
        value.getClass();
        message.result_ = value;
    }

    private void ensureAppsIsMutable() {
        Internal.ProtobufList<SyncRequest> list = apps_;
        if (!list.isModifiable()) {
            apps_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addApps(RappcResponse message, SyncRequest value) {
        value.getClass();
        message.ensureAppsIsMutable();
        message.apps_.add(value);
    }

    // Called by the protobuf runtime; the cases follow MethodToInvoke's order.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\t\u0002\u001b",
                        new Object[]{"result_", "apps_", SyncRequest.class});
            case 3:
                return new RappcResponse();
            case 4:
                return new RappcResponseBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RappcResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (RappcResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

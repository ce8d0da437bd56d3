package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Reports the paid or rated store apps (rappc).
 */
public final class RappcRequest extends GeneratedMessageLite<RappcRequest, RappcRequest.RappcRequestBuilder> implements MessageLiteOrBuilder {
    private static final RappcRequest DEFAULT_INSTANCE;
    public static final int APPS_FIELD_NUMBER = 1;
    private static volatile Parser<RappcRequest> PARSER;
    private Internal.ProtobufList<AppItem> apps_ = emptyProtobufList();

    public static final class RappcRequestBuilder extends GeneratedMessageLite.Builder<RappcRequest, RappcRequestBuilder> implements MessageLiteOrBuilder {
        public RappcRequestBuilder() {
            super(RappcRequest.getDefaultInstance());
        }

        public final RappcRequestBuilder addAllApps(Iterable<? extends AppItem> values) {
            copyOnWrite();
            RappcRequest.addAllApps(instance, values);
            return this;
        }
    }

    static {
        RappcRequest message = new RappcRequest();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(RappcRequest.class, message);
    }

    public static RappcRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RappcRequestBuilder newBuilder() {
        return (RappcRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private void ensureAppsIsMutable() {
        Internal.ProtobufList<AppItem> list = apps_;
        if (!list.isModifiable()) {
            apps_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addAllApps(RappcRequest message, Iterable<? extends AppItem> values) {
        message.ensureAppsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, message.apps_);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b",
                        new Object[]{"apps_", AppItem.class});
            case 3:
                return new RappcRequest();
            case 4:
                return new RappcRequestBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RappcRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (RappcRequest.class) {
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

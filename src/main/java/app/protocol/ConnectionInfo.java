package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One connection record of a NetworkLog; its fields are not known.
 */
public final class ConnectionInfo extends GeneratedMessageLite<ConnectionInfo, ConnectionInfo.ConnectionInfoBuilder> implements MessageLiteOrBuilder {
    private static final ConnectionInfo DEFAULT_INSTANCE;
    private static volatile Parser<ConnectionInfo> PARSER;

    public static final class ConnectionInfoBuilder extends GeneratedMessageLite.Builder<ConnectionInfo, ConnectionInfoBuilder> implements MessageLiteOrBuilder {
        public ConnectionInfoBuilder() {
            super(ConnectionInfo.getDefaultInstance());
        }
    }

    static {
        ConnectionInfo message = new ConnectionInfo();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(ConnectionInfo.class, message);
    }

    public static ConnectionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new ConnectionInfo();
            case 4:
                return new ConnectionInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ConnectionInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectionInfo.class) {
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Asks the server for the current policies (sync); answered with PolicyResult.
 */
public final class SimSettingsRequest extends GeneratedMessageLite<SimSettingsRequest, SimSettingsRequest.SimSettingsRequestBuilder> implements MessageLiteOrBuilder {
    private static final SimSettingsRequest DEFAULT_INSTANCE;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int BATCH_FIELD_NUMBER = 2;
    public static final int FORCE_FIELD_NUMBER = 3;
    public static final int TAMPERED_FIELD_NUMBER = 4;
    public static final int TOKEN_FIELD_NUMBER = 5;
    private static volatile Parser<SimSettingsRequest> PARSER;
    private String version_ = "";
    private NorsaviaMode batch_;
    private boolean force_;
    private boolean tampered_;
    private String token_ = "";

    public static final class SimSettingsRequestBuilder extends GeneratedMessageLite.Builder<SimSettingsRequest, SimSettingsRequestBuilder> implements MessageLiteOrBuilder {
        public SimSettingsRequestBuilder() {
            super(SimSettingsRequest.getDefaultInstance());
        }

        public final SimSettingsRequestBuilder setDefaultVersion() {
            copyOnWrite();
            SimSettingsRequest.setDefaultVersion(instance);
            return this;
        }

        public final SimSettingsRequestBuilder setBatch(NorsaviaMode value) {
            copyOnWrite();
            SimSettingsRequest.setBatch(instance, value);
            return this;
        }

        public final SimSettingsRequestBuilder setForce(boolean value) {
            copyOnWrite();
            SimSettingsRequest.setForce(instance, value);
            return this;
        }

        public final SimSettingsRequestBuilder setTampered(boolean value) {
            copyOnWrite();
            SimSettingsRequest.setTampered(instance, value);
            return this;
        }

        public final SimSettingsRequestBuilder setToken(String value) {
            copyOnWrite();
            SimSettingsRequest.setToken(instance, value);
            return this;
        }
    }

    static {
        SimSettingsRequest message = new SimSettingsRequest();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(SimSettingsRequest.class, message);
    }

    public static SimSettingsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SimSettingsRequestBuilder newBuilder() {
        return (SimSettingsRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // The protocol version of this client.
    public static void setDefaultVersion(SimSettingsRequest message) {
        message.version_ = "1.1";
    }

    public static void setBatch(SimSettingsRequest message, NorsaviaMode value) {
        value.getClass();
        message.batch_ = value;
    }

    public static void setForce(SimSettingsRequest message, boolean value) {
        message.force_ = value;
    }

    public static void setTampered(SimSettingsRequest message, boolean value) {
        message.tampered_ = value;
    }

    public static void setToken(SimSettingsRequest message, String value) {
        value.getClass();
        message.token_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\t\u0003\u0007\u0004\u0007\u0005\u0208",
                        new Object[]{"version_", "batch_", "force_", "tampered_", "token_"});
            case 3:
                return new SimSettingsRequest();
            case 4:
                return new SimSettingsRequestBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<SimSettingsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SimSettingsRequest.class) {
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Registers the device (register).
 */
public final class RegisterRequest extends GeneratedMessageLite<RegisterRequest, RegisterRequest.RegisterRequestBuilder> implements MessageLiteOrBuilder {
    private static final RegisterRequest DEFAULT_INSTANCE;
    public static final int URL_FIELD_NUMBER = 1;
    public static final int DEVICEINFO_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    public static final int SECURE_FIELD_NUMBER = 4;
    public static final int TAMPERED_FIELD_NUMBER = 5;
    public static final int TOKEN_FIELD_NUMBER = 6;
    public static final int BATCH_FIELD_NUMBER = 7;
    private static volatile Parser<RegisterRequest> PARSER;
    private String url_ = "";
    private DeviceInfo deviceInfo_;
    private String version_ = "";
    private boolean secure_;
    private boolean tampered_;
    private String token_ = "";
    private NorsaviaMode batch_;

    public static final class RegisterRequestBuilder extends GeneratedMessageLite.Builder<RegisterRequest, RegisterRequestBuilder> implements MessageLiteOrBuilder {
        public RegisterRequestBuilder() {
            super(RegisterRequest.getDefaultInstance());
        }

        public final RegisterRequestBuilder setUrl(String value) {
            copyOnWrite();
            RegisterRequest.setUrl(instance, value);
            return this;
        }

        public final RegisterRequestBuilder setDeviceInfo(DeviceInfo value) {
            copyOnWrite();
            RegisterRequest.setDeviceInfo(instance, value);
            return this;
        }

        public final RegisterRequestBuilder setDefaultVersion() {
            copyOnWrite();
            RegisterRequest.setDefaultVersion(instance);
            return this;
        }

        public final RegisterRequestBuilder setSecure(boolean value) {
            copyOnWrite();
            RegisterRequest.setSecure(instance, value);
            return this;
        }

        public final RegisterRequestBuilder setTampered(boolean value) {
            copyOnWrite();
            RegisterRequest.setTampered(instance, value);
            return this;
        }

        public final RegisterRequestBuilder setToken(String value) {
            copyOnWrite();
            RegisterRequest.setToken(instance, value);
            return this;
        }

        public final RegisterRequestBuilder setBatch(NorsaviaMode value) {
            copyOnWrite();
            RegisterRequest.setBatch(instance, value);
            return this;
        }
    }

    static {
        RegisterRequest message = new RegisterRequest();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(RegisterRequest.class, message);
    }

    public static RegisterRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RegisterRequestBuilder newBuilder() {
        return (RegisterRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getUrl() {
        return url_;
    }

    public static void setUrl(RegisterRequest message, String value) {
        value.getClass();
        message.url_ = value;
    }

    public static void setDeviceInfo(RegisterRequest message, DeviceInfo value) {
        value.getClass();
        message.deviceInfo_ = value;
    }

    // The protocol version of this client.
    public static void setDefaultVersion(RegisterRequest message) {
        message.version_ = "1.1";
    }

    public static void setSecure(RegisterRequest message, boolean value) {
        message.secure_ = value;
    }

    public static void setTampered(RegisterRequest message, boolean value) {
        message.tampered_ = value;
    }

    public static void setToken(RegisterRequest message, String value) {
        value.getClass();
        message.token_ = value;
    }

    public static void setBatch(RegisterRequest message, NorsaviaMode value) {
        value.getClass();
        message.batch_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\t\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0208\u0007\t",
                        new Object[]{"url_", "deviceInfo_", "version_", "secure_", "tampered_", "token_", "batch_"});
            case 3:
                return new RegisterRequest();
            case 4:
                return new RegisterRequestBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RegisterRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (RegisterRequest.class) {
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The server's answer to register: the result and the device record it keeps for this device.
 */
public final class RegisterInfo extends GeneratedMessageLite<RegisterInfo, RegisterInfo.RegisterInfoBuilder> implements MessageLiteOrBuilder {
    private static final RegisterInfo DEFAULT_INSTANCE;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int DEVICEINFO_FIELD_NUMBER = 2;
    private static volatile Parser<RegisterInfo> PARSER;
    private ErrorReply result_;
    private DeviceInfo deviceInfo_;

    public static final class RegisterInfoBuilder extends GeneratedMessageLite.Builder<RegisterInfo, RegisterInfoBuilder> implements MessageLiteOrBuilder {
        public RegisterInfoBuilder() {
            super(RegisterInfo.getDefaultInstance());
        }
    }

    static {
        RegisterInfo message = new RegisterInfo();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(RegisterInfo.class, message);
    }

    public static RegisterInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ErrorReply getResult() {
        return result_ == null ? ErrorReply.getDefaultInstance() : result_;
    }

    public final DeviceInfo getDeviceInfo() {
        return deviceInfo_ == null ? DeviceInfo.getDefaultInstance() : deviceInfo_;
    }

    public static void setResult(RegisterInfo message, ErrorReply value) {
        value.getClass();
        message.result_ = value;
    }

    public static void setDeviceInfo(RegisterInfo message, DeviceInfo value) {
        value.getClass();
        message.deviceInfo_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t",
                        new Object[]{"result_", "deviceInfo_"});
            case 3:
                return new RegisterInfo();
            case 4:
                return new RegisterInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RegisterInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (RegisterInfo.class) {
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class KioskConfig extends GeneratedMessageLite<KioskConfig, KioskConfig.KioskConfigBuilder> implements MessageLiteOrBuilder {
    private static final KioskConfig DEFAULT_INSTANCE;
    public static final int DISABLEKEYGUARD_FIELD_NUMBER = 3;
    public static final int DISABLESTATUSBAR_FIELD_NUMBER = 2;
    public static final int ENABLE_FIELD_NUMBER = 1;
    public static final int KIOSKAPPS_FIELD_NUMBER = 4;
    private static volatile Parser<KioskConfig> PARSER = null;
    private boolean disableKeyGuard_;
    private boolean disableStatusBar_;
    private boolean enable_;
    private Internal.ProtobufList<String> kioskApps_ = emptyProtobufList();

    public static final class KioskConfigBuilder extends GeneratedMessageLite.Builder<KioskConfig, KioskConfigBuilder> implements MessageLiteOrBuilder {
        public KioskConfigBuilder() {
            super(KioskConfig.getDefaultInstance());
        }

        public final KioskConfigBuilder addKioskApps(String value) {
            copyOnWrite();
            KioskConfig.addKioskApps(instance, value);
            return this;
        }
    }

    static {
        KioskConfig kioskConfig = new KioskConfig();
        DEFAULT_INSTANCE = kioskConfig;
        GeneratedMessageLite.registerDefaultInstance(KioskConfig.class, kioskConfig);
    }

    public static KioskConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addKioskApps(KioskConfig message, String value) {
        Internal.ProtobufList<String> kioskApps = message.kioskApps_;
        if (!kioskApps.isModifiable()) {
            message.kioskApps_ = GeneratedMessageLite.mutableCopy(kioskApps);
        }
        message.kioskApps_.add(value);
    }

    public static void setEnable(KioskConfig message, boolean value) {
        message.enable_ = value;
    }

    public final boolean getEnable() {
        return this.enable_;
    }

    public final Internal.ProtobufList<String> getKioskAppsList() {
        return this.kioskApps_;
    }

    public static KioskConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Called by the protobuf runtime; the cases follow MethodToInvoke's order.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u021a", new Object[]{"enable_", "disableStatusBar_", "disableKeyGuard_", "kioskApps_"});
            case 3:
                return new KioskConfig();
            case 4:
                return new KioskConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<KioskConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (KioskConfig.class) {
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class WifiConfig extends GeneratedMessageLite<WifiConfig, WifiConfig.WifiConfigBuilder> implements MessageLiteOrBuilder {
    private static final WifiConfig DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<WifiConfig> PARSER = null;
    public static final int PASSWORD_FIELD_NUMBER = 3;
    public static final int SECURITY_FIELD_NUMBER = 2;
    public static final int WIFITYPE_FIELD_NUMBER = 5;
    private int id_;
    private String name_ = "";
    private String password_ = "";
    private int security_;
    private int wifiType_;

    public enum Security implements Internal.EnumLite {
        Security_None(0),
        Security_Wpa(1),
        Security_Wep(2),
        UNRECOGNIZED(-1);
        
        public final int number;

        private Security(int i) {
            this.number = i;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public static final class WifiConfigBuilder extends GeneratedMessageLite.Builder<WifiConfig, WifiConfigBuilder> implements MessageLiteOrBuilder {
        public WifiConfigBuilder() {
            super(WifiConfig.getDefaultInstance());
        }

        public final WifiConfigBuilder setId(int value) {
            copyOnWrite();
            WifiConfig.setId(instance, value);
            return this;
        }
    }

    static {
        WifiConfig wifiConfig = new WifiConfig();
        DEFAULT_INSTANCE = wifiConfig;
        GeneratedMessageLite.registerDefaultInstance(WifiConfig.class, wifiConfig);
    }

    public static WifiConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setId(WifiConfig message, int id) {
        message.id_ = id;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getPassword() {
        return this.password_;
    }

    public final Security getSecurity() {
        Security result = null;
        int i = this.security_;
        if (i != 0) {
            if (i == 1) {
                result = Security.Security_Wpa;
            } else if (i == 2) {
                result = Security.Security_Wep;
            }
        } else {
            result = Security.Security_None;
        }
        return result == null ? Security.UNRECOGNIZED : result;
    }

    public final int getId() {
        return this.id_;
    }

    // Called by the protobuf runtime; the cases follow MethodToInvoke's order.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\f\u0003\u0208\u0004\u0004\u0005\u0004", new Object[]{"name_", "security_", "password_", "id_", "wifiType_"});
            case 3:
                return new WifiConfig();
            case 4:
                return new WifiConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<WifiConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (WifiConfig.class) {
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

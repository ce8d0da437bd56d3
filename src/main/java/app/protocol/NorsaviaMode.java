package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class NorsaviaMode extends GeneratedMessageLite<NorsaviaMode, NorsaviaMode.NorsaviaModeBuilder>
        implements MessageLiteOrBuilder {
    private static final NorsaviaMode DEFAULT_INSTANCE;
    public static final int MODE_FIELD_NUMBER = 1;
    private static volatile Parser<NorsaviaMode> PARSER;
    private int mode_;

    public enum LauncherModeValue implements Internal.EnumLite
    {
        MDM(0),
        WP(1),
        MDM_WP(2),
        None(3),
        Kiosk(4),
        DED(5),
        UNRECOGNIZED(-1);
        
        public final int number;

        private LauncherModeValue(int number) {
            this.number = number;
        }

        public static LauncherModeValue fromNumber(int i) {
            if (i == 0) {
                return MDM;
            }
            if (i == 1) {
                return WP;
            }
            if (i == 2) {
                return MDM_WP;
            }
            if (i == 3) {
                return None;
            }
            if (i == 4) {
                return Kiosk;
            }
            if (i != 5) {
                return null;
            }
            return DED;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    static {
        NorsaviaMode data = new NorsaviaMode();
        DEFAULT_INSTANCE = data;
        GeneratedMessageLite.registerDefaultInstance(NorsaviaMode.class, data);
    }

    public static NorsaviaMode getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NorsaviaModeBuilder newBuilder() {
        return (NorsaviaModeBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NorsaviaMode defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NorsaviaMode fromBytes(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final LauncherModeValue getMode() {
        LauncherModeValue result = LauncherModeValue.fromNumber(this.mode_);
        return result == null ? LauncherModeValue.UNRECOGNIZED : result;
    }

    public static void setMode(NorsaviaMode message, LauncherModeValue value) {
        message.mode_ = value.getNumber();
    }


    // Called by the protobuf runtime; the cases follow MethodToInvoke's order.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", new Object[]{"mode_"});
            case 3:
                return new NorsaviaMode();
            case 4:
                return new NorsaviaModeBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                if (PARSER == null) {
                    synchronized (NorsaviaMode.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class NorsaviaModeBuilder extends
            GeneratedMessageLite.Builder<NorsaviaMode, NorsaviaModeBuilder> implements
            MessageLiteOrBuilder {
        public NorsaviaModeBuilder() {
            super(NorsaviaMode.getDefaultInstance());
        }

        public final NorsaviaModeBuilder setMode(LauncherModeValue value) {
            copyOnWrite();
            NorsaviaMode.setMode(instance, value);
            return this;
        }
    }
}

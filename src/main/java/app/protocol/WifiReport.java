package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A set of Wi-Fi networks: a policy's networks, or those the last sync added (nm/hd_norsavia_last_co_wifi).
 */
public final class WifiReport extends GeneratedMessageLite<WifiReport, WifiReport.WifiReportBuilder> implements MessageLiteOrBuilder {
    private static final WifiReport DEFAULT_INSTANCE;
    public static final int WIFIES_FIELD_NUMBER = 1;
    private static volatile Parser<WifiReport> PARSER;
    private Internal.ProtobufList<WifiConfig> wifies_ = emptyProtobufList();

    public static final class WifiReportBuilder extends GeneratedMessageLite.Builder<WifiReport, WifiReportBuilder> implements MessageLiteOrBuilder {
        public WifiReportBuilder() {
            super(WifiReport.getDefaultInstance());
        }

        public final WifiReportBuilder addWifies(WifiConfig value) {
            copyOnWrite();
            WifiReport.addWifies(instance, value);
            return this;
        }
    }

    static {
        WifiReport message = new WifiReport();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(WifiReport.class, message);
    }

    public static WifiReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static WifiReportBuilder newBuilder() {
        return (WifiReportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static WifiReport parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final Internal.ProtobufList<WifiConfig> getWifiesList() {
        return wifies_;
    }

    private void ensureWifiesIsMutable() {
        Internal.ProtobufList<WifiConfig> list = wifies_;
        if (!list.isModifiable()) {
            wifies_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addWifies(WifiReport message, WifiConfig value) {
        value.getClass();
        message.ensureWifiesIsMutable();
        message.wifies_.add(value);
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
                        new Object[]{"wifies_", WifiConfig.class});
            case 3:
                return new WifiReport();
            case 4:
                return new WifiReportBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<WifiReport> parser = PARSER;
                if (parser == null) {
                    synchronized (WifiReport.class) {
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

package app.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LocationBatch extends GeneratedMessageLite<LocationBatch, LocationBatch.LocationBatchBuilder>
        implements MessageLiteOrBuilder {
    private static final LocationBatch DEFAULT_INSTANCE;
    public static final int HAMDARMODE_FIELD_NUMBER = 2;
    public static final int LOGS_FIELD_NUMBER = 3;
    private static volatile Parser<LocationBatch> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private Internal.ProtobufList<LocationPoint> logs_ = emptyProtobufList();
    private NorsaviaMode norsaviaMode_;
    private String version_ = "";

    public static final class LocationBatchBuilder extends
            GeneratedMessageLite.Builder<LocationBatch, LocationBatchBuilder> implements
            MessageLiteOrBuilder {
        public LocationBatchBuilder() {
            super(LocationBatch.getDefaultInstance());
        }

        public final LocationBatchBuilder setDefaultVersion() {
            copyOnWrite();
            LocationBatch.setDefaultVersion(instance);
            return this;
        }

        public final LocationBatchBuilder setNorsaviaMode(NorsaviaMode value) {
            copyOnWrite();
            LocationBatch.setNorsaviaMode(instance, value);
            return this;
        }
    }

    static {
        LocationBatch batch = new LocationBatch();
        DEFAULT_INSTANCE = batch;
        GeneratedMessageLite.registerDefaultInstance(LocationBatch.class, batch);
    }

    public static LocationBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LocationBatchBuilder newBuilder() {
        return (LocationBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LocationBatch fromBytes(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationBatch defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setDefaultVersion(LocationBatch message) {
        message.version_ = "1.1";
    }

    public static void setNorsaviaMode(LocationBatch message, NorsaviaMode value) {
        message.norsaviaMode_ = value;
    }

    public static void addLogs(LocationBatch message, LocationPoint value) {
        value.getClass();
        Internal.ProtobufList<LocationPoint> logs = message.logs_;
        if (!logs.isModifiable()) {
            message.logs_ = GeneratedMessageLite.mutableCopy(logs);
        }
        message.logs_.add(value);
    }

    public final LocationPoint getLogs(int index) {
        return this.logs_.get(index);
    }

    public final int getLogsCount() {
        return this.logs_.size();
    }

    public final Internal.ProtobufList<LocationPoint> getLogsList() {
        return this.logs_;
    }

    public static void addAllLogs(LocationBatch message, Internal.ProtobufList<LocationPoint> values) {
        Internal.ProtobufList<LocationPoint> logs = message.logs_;
        if (!logs.isModifiable()) {
            message.logs_ = GeneratedMessageLite.mutableCopy(logs);
        }
        AbstractMessageLite.addAll(values, message.logs_);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\t\u0003\u001b", new Object[]{"version_", "norsaviaMode_", "logs_", LocationPoint.class});
            case 3:
                return new LocationBatch();
            case 4:
                return new LocationBatchBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                if (PARSER == null) {
                    synchronized (LocationBatch.class) {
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
}

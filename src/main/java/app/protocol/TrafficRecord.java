package app.protocol;

public final class TrafficRecord extends
    com.google.protobuf.GeneratedMessageLite<
        TrafficRecord, TrafficRecord.TrafficRecordBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
    public TrafficRecord() {
        name_ = "";
        packageName_ = "";
        state_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;
    public static void setName(TrafficRecord trafficRecord, String value) {
        value.getClass();
        trafficRecord.name_ = value;
    }

    public static final int PACKAGENAME_FIELD_NUMBER = 2;
    private String packageName_;
    public static void setPackageName(TrafficRecord trafficRecord, String value) {
        value.getClass();
        trafficRecord.packageName_ = value;
    }

    public static final int STATE_FIELD_NUMBER = 3;
    private String state_;
    public static void setState(TrafficRecord trafficRecord, String value) {
        value.getClass();
        trafficRecord.state_ = value;
    }

    public static final int RECEIVE_FIELD_NUMBER = 4;
    private double receive_;
    public static void setReceive(TrafficRecord trafficRecord, double value) {
        trafficRecord.receive_ = value;
    }

    public static final int SEND_FIELD_NUMBER = 5;
    private double send_;
    public static void setSend(TrafficRecord trafficRecord, double value) {
        trafficRecord.send_ = value;
    }

    public static final int CONNECTIONTYPE_FIELD_NUMBER = 6;
    private int connectionType_;
    public static void setConnectionType(TrafficRecord trafficRecord, TrafficRecord.ConnectionType value) {
        trafficRecord.connectionType_ = value.getNumber();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 7;
    private double timestamp_;
    public static void setTimestamp(TrafficRecord trafficRecord, double value) {
        trafficRecord.timestamp_ = value;
    }
    public static TrafficRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final TrafficRecord DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TrafficRecord();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                TrafficRecord.class, DEFAULT_INSTANCE);
    }

    public static TrafficRecordBuilder newBuilder() {
        return (TrafficRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public enum ConnectionType implements com.google.protobuf.Internal.EnumLite {
        Wifi(0),
        Data(1),
        ALL(2),
        UNRECOGNIZED(-1),
        ;

        @java.lang.Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return number;
        }
        private ConnectionType(int value) {
            this.number = value;
        }
        public final int number;
    }

    public static final class TrafficRecordBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            TrafficRecord, TrafficRecordBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
        public TrafficRecordBuilder() {
            super(TrafficRecord.getDefaultInstance());
        }

    }

    // Dispatches the generated-message operations by their ordinal.
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2:{
                java.lang.Object[] objects = {
                        "name_",
                        "packageName_",
                        "state_",
                        "receive_",
                        "send_",
                        "connectionType_",
                        "timestamp_",
                };
                String info = "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0000\u0005\u0000\u0006\f\u0007\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new app.protocol.TrafficRecord();
            }
            case 4: {
                return new TrafficRecordBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.protobuf.Parser<app.protocol.TrafficRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (app.protocol.TrafficRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<app.protocol.TrafficRecord>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    public final String getName() {
        return name_;
    }public final String getPackageName() {
        return packageName_;
    }public final String getState() {
        return state_;
    }public final double getReceive() {
        return receive_;
    }public final double getSend() {
        return send_;
    }public final TrafficRecord.ConnectionType getConnectionType() {
            TrafficRecord.ConnectionType result = null;
            switch (connectionType_) {
                case 0: result = ConnectionType.Wifi; break;
                case 1: result = ConnectionType.Data; break;
                case 2: result = ConnectionType.ALL; break;
            }
            return result == null ? ConnectionType.UNRECOGNIZED : result;
        }public final double getTimestamp() {
        return timestamp_;
    }
    private static volatile com.google.protobuf.Parser<app.protocol.TrafficRecord> PARSER;

    }

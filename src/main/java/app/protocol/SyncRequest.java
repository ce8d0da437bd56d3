package app.protocol;

import java.util.ArrayList;

public final class SyncRequest extends com.google.protobuf.GeneratedMessageLite <
    SyncRequest, SyncRequest.SyncRequestBuilder > implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;

    public SyncEventType getType() {
        SyncEventType result = SyncEventType.forNumber(type_);
        return result == null ? SyncEventType.UNRECOGNIZED : result;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private String timestamp_;
    /**
     * <p>
     * `string` timestamp = 2;`
     */
    public String getTimestamp() {
        return timestamp_;
    }
    public static final int RESULT_FIELD_NUMBER = 3;
    private ErrorReply result_;

    public static final int MESGS_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.ProtobufList < NotificationMessage > mesgs_;

    public int getMesgsCount() {
        return mesgs_.size();
    }

    public com.google.protobuf.Internal.ProtobufList getMesgsList() {
        return mesgs_;
    }

    public static final int VERSION_FIELD_NUMBER = 5;
    private String version_;

    public static final int PASSWORD_FIELD_NUMBER = 6;
    private String password_;

    public String getPassword() {
        return password_;
    }

    public static final int ID_FIELD_NUMBER = 7;
    private String id_;

    public String getId() {
        return id_;
    }

    public static final int APP_FIELD_NUMBER = 8;
    private AppInfo app_;

    public AppInfo getApp() {
        AppInfo app = this.app_;
        return app == null ? AppInfo.getDefaultInstance() : app;
    }

    public SyncRequest() {
        timestamp_ = "";
        mesgs_ = emptyProtobufList();
        version_ = "";
        password_ = "";
        id_ = "";
    }

    public static void setTimestamp(SyncRequest syncRequest, String value) {
        syncRequest.getClass();
        value.getClass();
        syncRequest.timestamp_ = value;
    }

    public static SyncRequest getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllMesgs(SyncRequest syncRequest, ArrayList values) {
        com.google.protobuf.Internal.ProtobufList<NotificationMessage> list = syncRequest.mesgs_;
        if (!list.isModifiable()) {
            syncRequest.mesgs_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(list);
        }
        com.google.protobuf.AbstractMessageLite.addAll(values, syncRequest.mesgs_);
    }

    private static volatile com.google.protobuf.Parser<SyncRequest> PARSER;

    public static void setType(SyncRequest syncRequest, SyncEventType value) {
        syncRequest.getClass();
        syncRequest.type_ = value.getNumber();
    }

    public enum SyncEventType implements com.google.protobuf.Internal.EnumLite {
        Event_None(0), Event_Ping(1), Event_Pong(2),
        Event_Sync(3),
        Event_Publish(4), Event_Read(5), Event_Deliver(6), Event_Wipe(7), Event_Reset_Password(8), Event_Reboot(9), Event_Lock(10), Event_Install(11),
        /**
         * <pre>
         * 卸载
         * </pre>
         */
        Event_Uninstall(12), UNRECOGNIZED(-1),;

        public static SyncEventType forNumber(int value) {
            switch (value) {
                case 0:
                    return Event_None;
                case 1:
                    return Event_Ping;
                case 2:
                    return Event_Pong;
                case 3:
                    return Event_Sync;
                case 4:
                    return Event_Publish;
                case 5:
                    return Event_Read;
                case 6:
                    return Event_Deliver;
                case 7:
                    return Event_Wipe;
                case 8:
                    return Event_Reset_Password;
                case 9:
                    return Event_Reboot;
                case 10:
                    return Event_Lock;
                case 11:
                    return Event_Install;
                case 12:
                    return Event_Uninstall;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return number;
        }

        public final int number;

        SyncEventType(int value) {
            this.number = value;
        }
    }

    

    // Runtime operations on the message, selected by ordinal.
    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }

            case 1: {
                return null;
            }

            case 2: {
                Object[] objects = new Object[] {
                    "type_",
                    "timestamp_",
                    "result_",
                    "mesgs_",
                    NotificationMessage.class,
                    "version_",
                    "password_",
                    "id_",
                    "app_"
                };
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\f\u0002\u0208\u0003\t\u0004\u001b\u0005\u0208\u0006\u0208\u0007\u0208\b\t", objects);
            }

            case 3: {
                return new SyncRequest();
            }

            case 4: {
                return new SyncRequestBuilder();
            }

            case 5: {
                return DEFAULT_INSTANCE;
            }

            case 6: {
                com.google.protobuf.Parser<SyncRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SyncRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<SyncRequest>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    
    private static final SyncRequest DEFAULT_INSTANCE;
    static {
        SyncRequest defaultInstance = new SyncRequest();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(SyncRequest.class, defaultInstance);
    }

    public static SyncRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    /** Builder for {@link SyncRequest}. */
    public static final class SyncRequestBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<SyncRequest, SyncRequestBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public SyncRequestBuilder() {
            super(SyncRequest.getDefault());
        }

        public final SyncRequestBuilder setType(SyncEventType value) {
            copyOnWrite();
            SyncRequest.setType(instance, value);
            return this;
        }

        public final SyncRequestBuilder setTimestamp(String value) {
            copyOnWrite();
            SyncRequest.setTimestamp(instance, value);
            return this;
        }

        public final SyncRequestBuilder addAllMesgs(ArrayList values) {
            copyOnWrite();
            SyncRequest.addAllMesgs(instance, values);
            return this;
        }
    }


    public static SyncRequestBuilder newBuilder() {
        return (SyncRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    

    public static SyncRequest parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    
    
    
}

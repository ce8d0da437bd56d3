package app.protocol;

import java.util.ArrayList;

public final class SyncRequest extends com.google.protobuf.w_2 <
    SyncRequest, SyncRequest.SyncRequestBuilder > implements com.google.protobuf.q0_2 {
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
    private com.google.protobuf.y_2.c_2 < NotificationMessage > mesgs_;

    public int getMesgsCount() {
        return mesgs_.size();
    }

    public com.google.protobuf.y_2.c_2 getMesgsList() {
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
        mesgs_ = (com.google.protobuf.y_2.c_2) com.google.protobuf.a1_2.e;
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
        com.google.protobuf.y_2.c_2<NotificationMessage> list = syncRequest.mesgs_;
        if (!list.Q()) {
            syncRequest.mesgs_ = com.google.protobuf.w_2.t(list);
        }
        com.google.protobuf.a_2.j(values, syncRequest.mesgs_);
    }

    private static volatile com.google.protobuf.x0_2<SyncRequest> PARSER;

    public static void setType(SyncRequest syncRequest, SyncEventType value) {
        syncRequest.getClass();
        syncRequest.type_ = value.a();
    }

    public enum SyncEventType implements com.google.protobuf.y_2.a_2 {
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
        public final int a() {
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
    public final Object p(com.google.protobuf.w_2.f method) {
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
                    "",
                    "app_"
                };
                return new com.google.protobuf.b1_2(DEFAULT_INSTANCE, "", objects);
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
                com.google.protobuf.x0_2<SyncRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (SyncRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.w_2.b_2<SyncRequest>(DEFAULT_INSTANCE);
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
        com.google.protobuf.w_2.v(SyncRequest.class, defaultInstance);
    }

    public static SyncRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    /** Builder for {@link SyncRequest}. */
    public static final class SyncRequestBuilder extends com.google.protobuf.w_2.
        a_2<SyncRequest, SyncRequestBuilder> implements com.google.protobuf.q0_2 {
        public SyncRequestBuilder() {
            super(SyncRequest.getDefault());
        }
    }


    public static SyncRequestBuilder newBuilder() {
        return (SyncRequestBuilder) DEFAULT_INSTANCE.o();
    }
    

    public static SyncRequest parseFrom(byte[] data) {
        return com.google.protobuf.w_2.u(DEFAULT_INSTANCE, data);
    }

    
    
    
}

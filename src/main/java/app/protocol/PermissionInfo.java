package app.protocol;

public final class PermissionInfo extends
    com.google.protobuf.GeneratedMessageLite<
        PermissionInfo, PermissionInfo.PermissionInfoBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
    public PermissionInfo() {
        name_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;
    public static void setName(PermissionInfo permissionInfo, String value) {
        value.getClass();
        permissionInfo.name_ = value;
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    public static void setStatus(PermissionInfo permissionInfo, PermissionInfo.PermissionStatus value) {
        permissionInfo.status_ = value.getNumber();
    }
    public static PermissionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final PermissionInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new PermissionInfo();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                PermissionInfo.class, DEFAULT_INSTANCE);
    }

    public static PermissionInfoBuilder newBuilder() {
        return (PermissionInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public enum PermissionStatus implements com.google.protobuf.Internal.EnumLite {
        Status_Grant(0),
        Status_Deniy(1),
        Status_User(2),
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
        private PermissionStatus(int value) {
            this.number = value;
        }
        public final int number;
    }

    public static final class PermissionInfoBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
                PermissionInfo, PermissionInfoBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
        public PermissionInfoBuilder() {
            super(PermissionInfo.getDefaultInstance());
        }

        public final PermissionInfoBuilder setName(String value) {
            copyOnWrite();
            PermissionInfo.setName(instance, value);
            return this;
        }

        public final PermissionInfoBuilder setStatus(PermissionStatus value) {
            copyOnWrite();
            PermissionInfo.setStatus(instance, value);
            return this;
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
                        "status_",
                };
                String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new app.protocol.PermissionInfo();
            }
            case 4: {
                return new PermissionInfoBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.protobuf.Parser<app.protocol.PermissionInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (app.protocol.PermissionInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<app.protocol.PermissionInfo>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<app.protocol.PermissionInfo> PARSER;

    }

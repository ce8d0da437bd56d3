package app.protocol;

public final class NetworkLog extends
    com.google.protobuf.GeneratedMessageLite<
        NetworkLog, NetworkLog.UploadRequestBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
    public NetworkLog() {
        token_ = "";
        // starts as the shared empty list
        logs_ = emptyProtobufList();
        version_ = "";
    }
    public static final int TOKEN_FIELD_NUMBER = 1;
    private String token_;
    public static void setToken(NetworkLog networkLog, String value) {
        value.getClass();
        networkLog.token_ = value;
    }

    public static final int LOGS_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<ConnectionInfo> logs_;
    public static void addLogs(NetworkLog networkLog, ConnectionInfo value) {
        networkLog.ensureLogsIsMutable();
        networkLog.logs_.add(value);
    }

    private void ensureLogsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<ConnectionInfo> tmp = logs_;
        if (!tmp.isModifiable()) {
            logs_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static final int VERSION_FIELD_NUMBER = 3;
    private String version_;
    public static NetworkLog getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final NetworkLog DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new NetworkLog();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                NetworkLog.class, DEFAULT_INSTANCE);
    }

    public static UploadRequestBuilder newBuilder() {
        return (UploadRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class UploadRequestBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
                NetworkLog, UploadRequestBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
        public UploadRequestBuilder() {
            super(NetworkLog.getDefaultInstance());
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
                        "token_",
                        "logs_",
                        app.protocol.ConnectionInfo.class,
                        "version_",
                };
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u001b\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new app.protocol.NetworkLog();
            }
            case 4: {
                return new UploadRequestBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.protobuf.Parser<app.protocol.NetworkLog> parser = PARSER;
                if (parser == null) {
                    synchronized (app.protocol.NetworkLog.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<app.protocol.NetworkLog>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<app.protocol.NetworkLog> PARSER;

    }

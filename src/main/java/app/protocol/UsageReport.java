package app.protocol;

import java.util.ArrayList;

public final class UsageReport extends
    com.google.protobuf.GeneratedMessageLite<
        UsageReport, UsageReport.UsageReportBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
    public UsageReport() {
        version_ = "";
        // starts as the shared empty list
        logs_ = emptyProtobufList();
    }
    public static final int VERSION_FIELD_NUMBER = 1;
    private String version_;
    public static void setDefaultVersion(UsageReport usageReport) {
        usageReport.version_ = "1.1";
    }

    public static final int HAMDARMODE_FIELD_NUMBER = 2;
    private NorsaviaMode norsaviaMode_;
    public static void setNorsaviaMode(UsageReport usageReport, NorsaviaMode value) {
        usageReport.norsaviaMode_ = value;
    }

    public static final int LOGS_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<TrafficRecord> logs_;
    public static void addAllLogs(UsageReport usageReport, Iterable<? extends TrafficRecord> values) {
        usageReport.ensureLogsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, usageReport.logs_);
    }
    /**
     * <code>repeated TrafficRecord logs = 3;</code>
     */
    public final int getLogsCount() {
        return logs_.size();
    }

    public final com.google.protobuf.Internal.ProtobufList<TrafficRecord> getLogsList() {
        return logs_;
    }
    private void ensureLogsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<TrafficRecord> tmp = logs_;
        if (!tmp.isModifiable()) {
            logs_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    public static UsageReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final UsageReport DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new UsageReport();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                UsageReport.class, DEFAULT_INSTANCE);
    }

    public static UsageReportBuilder newBuilder() {
        return (UsageReportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UsageReport parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UsageReport getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static final class UsageReportBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
                UsageReport, UsageReportBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
        public UsageReportBuilder() {
            super(UsageReport.getDefaultInstance());
        }

        public final UsageReportBuilder setDefaultVersion() {
            copyOnWrite();
            UsageReport.setDefaultVersion(instance);
            return this;
        }

        public final UsageReportBuilder setNorsaviaMode(NorsaviaMode value) {
            copyOnWrite();
            UsageReport.setNorsaviaMode(instance, value);
            return this;
        }

        public final UsageReportBuilder addAllLogs(Iterable<? extends TrafficRecord> values) {
            copyOnWrite();
            UsageReport.addAllLogs(instance, values);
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
                        "version_",
                        "norsaviaMode_",
                        "logs_",
                        app.protocol.TrafficRecord.class,
                };
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\t\u0003\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new app.protocol.UsageReport();
            }
            case 4: {
                return new UsageReportBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.protobuf.Parser<app.protocol.UsageReport> parser = PARSER;
                if (parser == null) {
                    synchronized (app.protocol.UsageReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<app.protocol.UsageReport>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }
    private static volatile com.google.protobuf.Parser<UsageReport> PARSER;

    }

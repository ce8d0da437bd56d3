package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A managed-configuration entry of an AppInfo; its fields are not known.
 */
public final class RestrictionConfig extends GeneratedMessageLite<RestrictionConfig, RestrictionConfig.RestrictionConfigBuilder> implements MessageLiteOrBuilder {
    private static final RestrictionConfig DEFAULT_INSTANCE;
    private static volatile Parser<RestrictionConfig> PARSER;

    public static final class RestrictionConfigBuilder extends GeneratedMessageLite.Builder<RestrictionConfig, RestrictionConfigBuilder> implements MessageLiteOrBuilder {
        public RestrictionConfigBuilder() {
            super(RestrictionConfig.getDefaultInstance());
        }
    }

    static {
        RestrictionConfig message = new RestrictionConfig();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(RestrictionConfig.class, message);
    }

    public static RestrictionConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new RestrictionConfig();
            case 4:
                return new RestrictionConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RestrictionConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (RestrictionConfig.class) {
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

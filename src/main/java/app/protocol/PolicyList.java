package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PolicyList extends GeneratedMessageLite<PolicyList, PolicyList.RuleListBuilder> implements MessageLiteOrBuilder {
    private static final PolicyList DEFAULT_INSTANCE = new PolicyList();
    private static volatile Parser<PolicyList> PARSER = null;
    public static final int RULS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<RuleEntry> ruls_ = emptyProtobufList();

    public static final class RuleListBuilder extends GeneratedMessageLite.Builder<PolicyList, PolicyList.RuleListBuilder> implements MessageLiteOrBuilder {
        public RuleListBuilder() {
            super(PolicyList.getDefaultInstance());
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PolicyList.class, DEFAULT_INSTANCE);
    }

    public final Internal.ProtobufList<RuleEntry> getRuls() {
        return this.ruls_;
    }

    public static PolicyList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PolicyList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PolicyList fromBytes(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    // Called by the protobuf runtime; the cases follow MethodToInvoke's order.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"ruls_", RuleEntry.class});
            case 3:
                return new PolicyList();
            case 4:
                return new RuleListBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PolicyList> parser = PARSER;
                if (parser == null) {
                    synchronized (PolicyList.class) {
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

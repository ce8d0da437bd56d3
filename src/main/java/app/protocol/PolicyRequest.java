package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Asks the server for the current policies (sync); answered with PolicyResult.
 */
public final class PolicyRequest extends GeneratedMessageLite<PolicyRequest, PolicyRequest.PolicyRequestBuilder> implements MessageLiteOrBuilder {
    private static final PolicyRequest DEFAULT_INSTANCE;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int BATCH_FIELD_NUMBER = 2;
    public static final int FORCE_FIELD_NUMBER = 3;
    public static final int TAMPERED_FIELD_NUMBER = 4;
    public static final int TOKEN_FIELD_NUMBER = 5;
    private static volatile Parser<PolicyRequest> PARSER;
    private String version_ = "";
    private NorsaviaMode batch_;
    private boolean force_;
    private boolean tampered_;
    private String token_ = "";

    public static final class PolicyRequestBuilder extends GeneratedMessageLite.Builder<PolicyRequest, PolicyRequestBuilder> implements MessageLiteOrBuilder {
        public PolicyRequestBuilder() {
            super(PolicyRequest.getDefaultInstance());
        }

        public final PolicyRequestBuilder setDefaultVersion() {
            copyOnWrite();
            PolicyRequest.setDefaultVersion(instance);
            return this;
        }

        public final PolicyRequestBuilder setBatch(NorsaviaMode value) {
            copyOnWrite();
            PolicyRequest.setBatch(instance, value);
            return this;
        }

        public final PolicyRequestBuilder setForce(boolean value) {
            copyOnWrite();
            PolicyRequest.setForce(instance, value);
            return this;
        }

        public final PolicyRequestBuilder setTampered(boolean value) {
            copyOnWrite();
            PolicyRequest.setTampered(instance, value);
            return this;
        }

        public final PolicyRequestBuilder setToken(String value) {
            copyOnWrite();
            PolicyRequest.setToken(instance, value);
            return this;
        }
    }

    static {
        PolicyRequest message = new PolicyRequest();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(PolicyRequest.class, message);
    }

    public static PolicyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PolicyRequestBuilder newBuilder() {
        return (PolicyRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // The protocol version of this client.
    public static void setDefaultVersion(PolicyRequest message) {
        message.version_ = "1.1";
    }

    public static void setBatch(PolicyRequest message, NorsaviaMode value) {
        value.getClass();
        message.batch_ = value;
    }

    public static void setForce(PolicyRequest message, boolean value) {
        message.force_ = value;
    }

    public static void setTampered(PolicyRequest message, boolean value) {
        message.tampered_ = value;
    }

    public static void setToken(PolicyRequest message, String value) {
        value.getClass();
        message.token_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\t\u0003\u0007\u0004\u0007\u0005\u0208",
                        new Object[]{"version_", "batch_", "force_", "tampered_", "token_"});
            case 3:
                return new PolicyRequest();
            case 4:
                return new PolicyRequestBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PolicyRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (PolicyRequest.class) {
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

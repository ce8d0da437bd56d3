package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PolicyResult extends GeneratedMessageLite<PolicyResult, PolicyResult.PolicyResultBuilder> implements MessageLiteOrBuilder {
    private static final PolicyResult DEFAULT_INSTANCE;
    public static final int DEVICECONPOLICIES_FIELD_NUMBER = 6;
    public static final int DEVICEPOLICY_FIELD_NUMBER = 2;
    public static final int HAMDARINFO_FIELD_NUMBER = 3;
    public static final int HAMDARMODE_FIELD_NUMBER = 4;
    private static volatile Parser<PolicyResult> PARSER = null;
    public static final int PROFILECONPOLICIES_FIELD_NUMBER = 7;
    public static final int PROFILEPOLICY_FIELD_NUMBER = 5;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int SIMINFO_FIELD_NUMBER = 8;
    private Internal.ProtobufList<ProfileInfo> deviceConPolicies_ = emptyProtobufList();
    private ProfileInfo devicePolicy_;
    private VersionInfo norsaviaInfo_;
    private NorsaviaMode norsaviaMode_;
    private Internal.ProtobufList<ProfileInfo> profileConPolicies_ = deviceConPolicies_;
    private ProfileInfo profilePolicy_;
    private ErrorReply result_;
    private SimBinding simInfo_;

    public static final class PolicyResultBuilder extends GeneratedMessageLite.Builder<PolicyResult, PolicyResultBuilder> implements MessageLiteOrBuilder {
        public PolicyResultBuilder() {
            super(PolicyResult.getDefaultInstance());
        }
    }

    static {
        PolicyResult message = new PolicyResult();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(PolicyResult.class, message);
    }

    public static PolicyResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ErrorReply getResult() {
        ErrorReply errorReply = this.result_;
        return errorReply == null ? ErrorReply.getDefaultInstance() : errorReply;
    }

    public final ProfileInfo getDevicePolicy() {
        ProfileInfo profileInfo = this.devicePolicy_;
        return profileInfo == null ? ProfileInfo.getDefaultInstance() : profileInfo;
    }

    public final VersionInfo getNorsaviaInfo() {
        VersionInfo versionInfo = this.norsaviaInfo_;
        return versionInfo == null ? VersionInfo.getDefaultInstance() : versionInfo;
    }

    public final boolean hasNorsaviaMode() {
        return this.norsaviaMode_ != null;
    }

    public final NorsaviaMode getNorsaviaMode() {
        return this.norsaviaMode_ == null ? NorsaviaMode.getDefaultInstance() : this.norsaviaMode_;
    }

    public final Internal.ProtobufList<ProfileInfo> getDeviceConPolicies() {
        return this.deviceConPolicies_;
    }

    public final ProfileInfo getProfilePolicy() {
        ProfileInfo profileInfo = this.profilePolicy_;
        return profileInfo == null ? ProfileInfo.getDefaultInstance() : profileInfo;
    }

    public final Internal.ProtobufList<ProfileInfo> getProfileConPolicies() {
        return this.profileConPolicies_;
    }

    public final SimBinding getSimInfo() {
        return simInfo_ == null ? SimBinding.getDefaultInstance() : simInfo_;
    }

    public static void setResult(PolicyResult message, ErrorReply value) {
        value.getClass();
        message.result_ = value;
    }

    public static void setDevicePolicy(PolicyResult message, ProfileInfo value) {
        value.getClass();
        message.devicePolicy_ = value;
    }

    public static void setProfilePolicy(PolicyResult message, ProfileInfo value) {
        value.getClass();
        message.profilePolicy_ = value;
    }

    public static void setNorsaviaInfo(PolicyResult message, VersionInfo value) {
        value.getClass();
        message.norsaviaInfo_ = value;
    }

    public static void setNorsaviaMode(PolicyResult message, NorsaviaMode value) {
        value.getClass();
        message.norsaviaMode_ = value;
    }

    public static void setSimInfo(PolicyResult message, SimBinding value) {
        value.getClass();
        message.simInfo_ = value;
    }

    public static PolicyResult fromBytes(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static PolicyResult defaultInstance() {
        return DEFAULT_INSTANCE;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0002\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t\u0006\u001b\u0007\u001b\b\t", new Object[]{"result_", "devicePolicy_", "norsaviaInfo_", "norsaviaMode_", "profilePolicy_", "deviceConPolicies_", ProfileInfo.class, "profileConPolicies_", ProfileInfo.class, "simInfo_"});
            case 3:
                return new PolicyResult();
            case 4:
                return new PolicyResultBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PolicyResult> parser = PARSER;
                if (parser == null) {
                    synchronized (PolicyResult.class) {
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

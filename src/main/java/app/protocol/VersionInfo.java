package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The agent's own release as the server reports it (PolicyResult.norsaviaInfo); its bytes are saved as
 * hd_norsavia_info and read back by PolicyHelper.findStoreUpdate.
 */
public final class VersionInfo extends GeneratedMessageLite<VersionInfo, VersionInfo.VersionInfoBuilder> implements MessageLiteOrBuilder {
    private static final VersionInfo DEFAULT_INSTANCE;
    public static final int VERSIONCODE_FIELD_NUMBER = 1;
    public static final int VERSIONNAME_FIELD_NUMBER = 2;
    public static final int APKURL_FIELD_NUMBER = 3;
    private static volatile Parser<VersionInfo> PARSER;
    private int versionCode_;
    private String versionName_ = "";
    private String apkUrl_ = "";

    public static final class VersionInfoBuilder extends GeneratedMessageLite.Builder<VersionInfo, VersionInfoBuilder> implements MessageLiteOrBuilder {
        public VersionInfoBuilder() {
            super(VersionInfo.getDefaultInstance());
        }
    }

    static {
        VersionInfo message = new VersionInfo();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(VersionInfo.class, message);
    }

    public static VersionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final int getVersionCode() {
        return versionCode_;
    }

    public final String getVersionName() {
        return versionName_;
    }

    public final String getApkUrl() {
        return apkUrl_;
    }

    public static void setVersionCode(VersionInfo message, int value) {
        message.versionCode_ = value;
    }

    public static void setVersionName(VersionInfo message, String value) {
        value.getClass();
        message.versionName_ = value;
    }

    public static void setApkUrl(VersionInfo message, String value) {
        value.getClass();
        message.apkUrl_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208",
                        new Object[]{"versionCode_", "versionName_", "apkUrl_"});
            case 3:
                return new VersionInfo();
            case 4:
                return new VersionInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<VersionInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionInfo.class) {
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

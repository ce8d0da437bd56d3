package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ApnConfig extends GeneratedMessageLite<ApnConfig, ApnConfig.ApnConfigBuilder> implements MessageLiteOrBuilder {
    public static final int APNNAME_FIELD_NUMBER = 2;
    public static final int APNTYPEBITMASK_FIELD_NUMBER = 4;
    public static final int AUTHTYPE_FIELD_NUMBER = 17;
    public static final int CARRIERENABLED_FIELD_NUMBER = 5;
    public static final int CARRIERID_FIELD_NUMBER = 6;
    private static final ApnConfig DEFAULT_INSTANCE;
    public static final int ENABLE_FIELD_NUMBER = 1;
    public static final int ENTRYNAME_FIELD_NUMBER = 3;
    public static final int MMSC_FIELD_NUMBER = 7;
    public static final int MMSPORT_FIELD_NUMBER = 9;
    public static final int MMSPROXY_FIELD_NUMBER = 8;
    public static final int MTUV4_FIELD_NUMBER = 15;
    public static final int MTUV6_FIELD_NUMBER = 16;
    public static final int MVNOTYPE_FIELD_NUMBER = 18;
    public static final int OPERATORNUMERIC_FIELD_NUMBER = 10;
    private static volatile Parser<ApnConfig> PARSER = null;
    public static final int PASSWORD_FIELD_NUMBER = 12;
    public static final int PORT_FIELD_NUMBER = 14;
    public static final int PROTOCOL_FIELD_NUMBER = 19;
    public static final int PROXY_FIELD_NUMBER = 13;
    public static final int ROAMINGPROTOCOL_FIELD_NUMBER = 20;
    public static final int USER_FIELD_NUMBER = 11;
    private String apnName_ = "";
    private Internal.ProtobufList<String> apnTypeBitmask_ = emptyProtobufList();
    private String authType_ = "";
    private boolean carrierEnabled_;
    private String carrierId_ = "";
    private boolean enable_;
    private String entryName_ = "";
    private String mmsPort_ = "";
    private String mmsProxy_ = "";
    private String mmsc_ = "";
    private String mtuV4_ = "";
    private String mtuV6_ = "";
    private String mvnoType_ = "";
    private String operatorNumeric_ = "";
    private String password_ = "";
    private String port_ = "";
    private String protocol_ = "";
    private String proxy_ = "";
    private String roamingProtocol_ = "";
    private String user_ = "";

    public static final class ApnConfigBuilder extends GeneratedMessageLite.Builder<ApnConfig, ApnConfigBuilder> implements MessageLiteOrBuilder {
        public ApnConfigBuilder() {
            super(ApnConfig.getDefaultInstanceForBuilder());
        }
    }

    public static ApnConfig getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    static {
        ApnConfig apnConfig = new ApnConfig();
        DEFAULT_INSTANCE = apnConfig;
        GeneratedMessageLite.registerDefaultInstance(ApnConfig.class, apnConfig);
    }

    public ApnConfig() {

    }

    public boolean getCarrierEnabled() {
        return this.carrierEnabled_;
    }

    public String getCarrierId() {
        return this.carrierId_;
    }

    public boolean getEnable() {
        return this.enable_;
    }

    public String getEntryName() {
        return this.entryName_;
    }

    public String getMmsPort() {
        return this.mmsPort_;
    }

    public String getMmsProxy() {
        return this.mmsProxy_;
    }

    public String getMmsc() {
        return this.mmsc_;
    }

    public String getMvnoType() {
        return this.mvnoType_;
    }

    public String getOperatorNumeric() {
        return this.operatorNumeric_;
    }

    public String getPassword() {
        return this.password_;
    }

    public String getPort() {
        return this.port_;
    }

    public String getProtocol() {
        return this.protocol_;
    }

    public String getProxy() {
        return this.proxy_;
    }

    public String getRoamingProtocol() {
        return this.roamingProtocol_;
    }

    public String getUser() {
        return this.user_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0014\u0000\u0000\u0001\u0014\u0014\u0000\u0001\u0000\u0001\u0007\u0002\u0208\u0003\u0208\u0004\u021a\u0005\u0007\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208", new Object[]{"enable_", "apnName_", "entryName_", "apnTypeBitmask_", "carrierEnabled_", "carrierId_", "mmsc_", "mmsProxy_", "mmsPort_", "operatorNumeric_", "user_", "password_", "proxy_", "port_", "mtuV4_", "mtuV6_", "authType_", "mvnoType_", "protocol_", "roamingProtocol_"});
            case 3:
                return new ApnConfig();
            case 4:
                return new ApnConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ApnConfig> parser;
                parser = PARSER;
                if (parser == null) {
                    synchronized (ApnConfig.class) {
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

    public String getApnName() {
        return this.apnName_;
    }

    public String getAuthType() {
        return this.authType_;
    }

    public static ApnConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A device or work-profile policy, as delivered in PolicyResult.
 */
public final class ProfileInfo extends GeneratedMessageLite<ProfileInfo, ProfileInfo.ProfileInfoBuilder> implements MessageLiteOrBuilder {
    private static final ProfileInfo DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int UNREGISTERCODE_FIELD_NUMBER = 2;
    public static final int AUTODELETEHOURS_FIELD_NUMBER = 3;
    public static final int KIOSK_FIELD_NUMBER = 4;
    public static final int RULES_FIELD_NUMBER = 5;
    public static final int INSTALLEDSTORES_FIELD_NUMBER = 6;
    public static final int WIFISSID_FIELD_NUMBER = 7;
    public static final int APNCONFIG_FIELD_NUMBER = 8;
    public static final int CHATCONFIG_FIELD_NUMBER = 9;
    public static final int COMPANY_FIELD_NUMBER = 10;
    public static final int LOCATIONENABLED_FIELD_NUMBER = 11;
    public static final int CHATENABLED_FIELD_NUMBER = 12;
    public static final int APPUSAGEENABLED_FIELD_NUMBER = 13;
    public static final int DATAUSAGEENABLED_FIELD_NUMBER = 14;
    public static final int CONDITION_FIELD_NUMBER = 15;
    private static volatile Parser<ProfileInfo> PARSER;
    private String id_ = "";
    private int unregisterCode_;
    private int autoDeleteHours_;
    private KioskConfig kiosk_;
    private PolicyList rules_;
    private Internal.ProtobufList<String> installedStores_ = emptyProtobufList();
    private WifiReport wifiSsid_;
    private ApnConfig apnConfig_;
    private ChatConfig chatConfig_;
    private CompanyInfo company_;
    private boolean locationEnabled_;
    private boolean chatEnabled_;
    private boolean appUsageEnabled_;
    private boolean dataUsageEnabled_;
    private TypedData condition_;

    public static final class ProfileInfoBuilder extends GeneratedMessageLite.Builder<ProfileInfo, ProfileInfoBuilder> implements MessageLiteOrBuilder {
        public ProfileInfoBuilder() {
            super(ProfileInfo.getDefaultInstance());
        }
    }

    static {
        ProfileInfo message = new ProfileInfo();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(ProfileInfo.class, message);
    }

    public static ProfileInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProfileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final String getId() {
        return id_;
    }

    public final int getUnregisterCode() {
        return unregisterCode_;
    }

    public final int getAutoDeleteHours() {
        return autoDeleteHours_;
    }

    public final KioskConfig getKiosk() {
        return kiosk_ == null ? KioskConfig.getDefaultInstance() : kiosk_;
    }

    public final PolicyList getRules() {
        return rules_ == null ? PolicyList.getDefaultInstance() : rules_;
    }

    public final Internal.ProtobufList<String> getInstalledStores() {
        return installedStores_;
    }

    public final WifiReport getWifiSsid() {
        return wifiSsid_ == null ? WifiReport.getDefaultInstance() : wifiSsid_;
    }

    public final ApnConfig getApnConfig() {
        return apnConfig_ == null ? ApnConfig.getDefaultInstance() : apnConfig_;
    }

    public final ChatConfig getChatConfig() {
        return chatConfig_ == null ? ChatConfig.getDefaultInstance() : chatConfig_;
    }

    public final CompanyInfo getCompany() {
        return company_ == null ? CompanyInfo.getDefaultInstance() : company_;
    }

    public final boolean isLocationEnabled() {
        return locationEnabled_;
    }

    public final boolean isChatEnabled() {
        return chatEnabled_;
    }

    public final boolean isAppUsageEnabled() {
        return appUsageEnabled_;
    }

    public final boolean isDataUsageEnabled() {
        return dataUsageEnabled_;
    }

    /** A conditional policy's condition: its id, type ("location" or "time") and JSON data. */
    public final TypedData getCondition() {
        return condition_ == null ? TypedData.getDefaultInstance() : condition_;
    }

    public static void setId(ProfileInfo message, String value) {
        value.getClass();
        message.id_ = value;
    }

    public static void setUnregisterCode(ProfileInfo message, int value) {
        message.unregisterCode_ = value;
    }

    public static void setAutoDeleteHours(ProfileInfo message, int value) {
        message.autoDeleteHours_ = value;
    }

    public static void setKiosk(ProfileInfo message, KioskConfig value) {
        value.getClass();
        message.kiosk_ = value;
    }

    public static void setRules(ProfileInfo message, PolicyList value) {
        value.getClass();
        message.rules_ = value;
    }

    private void ensureInstalledStoresIsMutable() {
        Internal.ProtobufList<String> list = installedStores_;
        if (!list.isModifiable()) {
            installedStores_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addAllInstalledStores(ProfileInfo message, Iterable<? extends String> values) {
        message.ensureInstalledStoresIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, message.installedStores_);
    }

    public static void setWifiSsid(ProfileInfo message, WifiReport value) {
        value.getClass();
        message.wifiSsid_ = value;
    }

    public static void setApnConfig(ProfileInfo message, ApnConfig value) {
        value.getClass();
        message.apnConfig_ = value;
    }

    public static void setChatConfig(ProfileInfo message, ChatConfig value) {
        value.getClass();
        message.chatConfig_ = value;
    }

    public static void setCompany(ProfileInfo message, CompanyInfo value) {
        value.getClass();
        message.company_ = value;
    }

    public static void setLocationEnabled(ProfileInfo message, boolean value) {
        message.locationEnabled_ = value;
    }

    public static void setChatEnabled(ProfileInfo message, boolean value) {
        message.chatEnabled_ = value;
    }

    public static void setAppUsageEnabled(ProfileInfo message, boolean value) {
        message.appUsageEnabled_ = value;
    }

    public static void setDataUsageEnabled(ProfileInfo message, boolean value) {
        message.dataUsageEnabled_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0001\u0000\u0001\u0208\u0002\u0004\u0003\u0004\u0004\t\u0005\t\u0006\u021a\u0007\t\b\t\t\t\n\t\u000b\u0007\f\u0007\r\u0007\u000e\u0007\u000f\t",
                        new Object[]{"id_", "unregisterCode_", "autoDeleteHours_", "kiosk_", "rules_", "installedStores_", "wifiSsid_", "apnConfig_", "chatConfig_", "company_", "locationEnabled_", "chatEnabled_", "appUsageEnabled_", "dataUsageEnabled_", "condition_"});
            case 3:
                return new ProfileInfo();
            case 4:
                return new ProfileInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ProfileInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ProfileInfo.class) {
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

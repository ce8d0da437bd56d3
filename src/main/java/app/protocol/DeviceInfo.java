package app.protocol;

import java.util.ArrayList;

public final class DeviceInfo extends com.google.protobuf.GeneratedMessageLite <
    DeviceInfo, DeviceInfo.DeviceInfoBuilder > implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int TOKEN_FIELD_NUMBER = 1;
    private String token_;
    /**
     * <p>
     * `string` token = 1;`
     * @return The token.
     */
    public String getToken() {
        return token_;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <pre>
     * 设备描述
     * </pre>
     * <p>
     * `string` name = 2;`
     * @return The name.
     */
    public String getName() {
        return name_;
    }

    public static final int MODEL_FIELD_NUMBER = 3;
    private String model_;
    /**
     * <pre>
     * 设备型号
     * </pre>
     * <p>
     * `string` model = 3;`
     * @return The model.
     */
    public String getModel() {
        return model_;
    }

    public static final int OS_FIELD_NUMBER = 4;
    private String os_;
    /**
     * <pre>
     * 操作系统
     * </pre>
     * <p>
     * `string` os = 4;`
     * @return The os.
     */
    public String getOs() {
        return os_;
    }

    public static final int IMEI_FIELD_NUMBER = 5;
    private String imei_;
    /**
     * <pre>
     * 设备 IMEI
     * </pre>
     * <p>
     * `string` imei = 5;`
     * @return The imei.
     */
    public String getImei() {
        return imei_;
    }

    public static final int MAC_FIELD_NUMBER = 6;
    private String mac_;
    /**
     * <p>
     * `string` mac = 6;`
     * @return The mac.
     */
    public String getMac() {
        return mac_;
    }

    public static final int SERIAL_FIELD_NUMBER = 7;
    private String serial_;

    public String getSerial() {
        return serial_;
    }

    public static final int PUBKEY_FIELD_NUMBER = 8;
    private String pubKey_;

    public String getPubKey() {
        return pubKey_;
    }

    public static final int PRIKEY_FIELD_NUMBER = 9;
    private String priKey_;

    public static final int UNREGKEY_FIELD_NUMBER = 10;
    private String unregKey_;

    public String getPriKey() {
        return priKey_;
    }

    public String getUnregKey() {
        return unregKey_;
    }

    public static final int PROFILEPUBKEY_FIELD_NUMBER = 11;
    private String profilePubKey_;

    public String getProfilePubKey() {
        return profilePubKey_;
    }

    public static final int PROFILEPRIKEY_FIELD_NUMBER = 12;
    private String profilePriKey_;

    public String getProfilePriKey() {
        return profilePriKey_;
    }

    public static final int IMEIS_FIELD_NUMBER = 13;
    private com.google.protobuf.Internal.ProtobufList<String> imeis_;

    /** Builder for {@link DeviceInfo}. */
    public static final class DeviceInfoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<DeviceInfo, DeviceInfoBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public DeviceInfoBuilder() {
            super(DeviceInfo.getDefault());
        }

        public final DeviceInfoBuilder setPriKey(String value) {
            copyOnWrite();
            DeviceInfo.setPriKey(instance, value);
            return this;
        }

        public final DeviceInfoBuilder setProfilePriKey(String value) {
            copyOnWrite();
            DeviceInfo.setProfilePriKey(instance, value);
            return this;
        }
    }


    
    
    // Runtime operations on the message, selected by ordinal.
    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }

            case 1: {
                return null;
            }

            case 2: {
                Object[] objects = new Object[] {
                    "token_",
                    "name_",
                    "model_",
                    "os_",
                    "imei_",
                    "mac_",
                    "serial_",
                    "pubKey_",
                    "priKey_",
                    "unregKey_",
                    "profilePubKey_",
                    "profilePriKey_",
                    "imeis_"
                };
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u021a", objects);
            }

            case 3: {
                return new DeviceInfo();
            }

            case 4: {
                return new DeviceInfoBuilder();
            }

            case 5: {
                return DEFAULT_INSTANCE;
            }

            case 6: {
                com.google.protobuf.Parser<DeviceInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<DeviceInfo>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    
    private static final DeviceInfo DEFAULT_INSTANCE;
    static {
        DeviceInfo defaultInstance = new DeviceInfo();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, defaultInstance);
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DeviceInfo> PARSER;


    public DeviceInfo() {
        token_ = "";
        this.name_ = "";
        this.model_ = "";
        this.os_ = "";
        this.imei_ = "";
        this.mac_ = "";
        this.serial_ = "";

        this.pubKey_ = "";
        this.priKey_ = "";
        this.unregKey_ = "";
        this.profilePubKey_ = "";
        this.profilePriKey_ = "";
        this.imeis_ = emptyProtobufList();
    }

    public static void setToken(DeviceInfo deviceInfo, String token) {
        deviceInfo.getClass();
        token.getClass();
        deviceInfo.token_ = token;
    }

    public static void setName(DeviceInfo deviceInfo, String name) {
        deviceInfo.getClass();
        name.getClass();
        deviceInfo.name_ = name;
    }

    public static void setModel(DeviceInfo deviceInfo, String model) {
        deviceInfo.getClass();
        model.getClass();
        deviceInfo.model_ = model;
    }

    public static void setOs(DeviceInfo deviceInfo, String os) {
        deviceInfo.getClass();
        os.getClass();
        deviceInfo.os_ = os;
    }

    public static void setImei(DeviceInfo deviceInfo, String imei) {
        deviceInfo.getClass();
        deviceInfo.imei_ = imei;
    }

    public static void setMac(DeviceInfo deviceInfo, String mac) {
        deviceInfo.getClass();
        mac.getClass();
        deviceInfo.mac_ = mac;
    }

    public static void setSerial(DeviceInfo deviceInfo, String serial) {
        deviceInfo.getClass();
        deviceInfo.serial_ = serial;
    }

    public static void setPubKey(DeviceInfo deviceInfo, String pubKey) {
        deviceInfo.getClass();
        pubKey.getClass();
        deviceInfo.pubKey_ = pubKey;
    }

    public static void setPriKey(DeviceInfo deviceInfo, String priKey) {
        deviceInfo.getClass();
        priKey.getClass();
        deviceInfo.priKey_ = priKey;
    }

    public static void setUnregKey(DeviceInfo deviceInfo, String unregKey) {
        deviceInfo.getClass();
        unregKey.getClass();
        deviceInfo.unregKey_ = unregKey;
    }

    public static void setProfilePubKey(DeviceInfo deviceInfo, String profilePubKey) {
        deviceInfo.getClass();
        profilePubKey.getClass();
        deviceInfo.profilePubKey_ = profilePubKey;
    }

    public static void setProfilePriKey(DeviceInfo deviceInfo, String profilePriKey) {
        deviceInfo.getClass();
        profilePriKey.getClass();
        deviceInfo.profilePriKey_ = profilePriKey;
    }

    public static void addAllImeis(DeviceInfo deviceInfo, ArrayList values) {
        com.google.protobuf.Internal.ProtobufList<String> list = deviceInfo.imeis_;
        if (!list.isModifiable()) {
            deviceInfo.imeis_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(list);
        }
        com.google.protobuf.AbstractMessageLite.addAll(values, deviceInfo.imeis_);
    }

    public static DeviceInfo parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceInfo getDefault() {
        return DEFAULT_INSTANCE;
    }
    
    /** Creates a new builder. */
    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    
}

package app.protocol;

public final class AppInfo extends
    com.google.protobuf.GeneratedMessageLite<
        AppInfo, AppInfo.AppInfoBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
    public AppInfo() {
        packageName_ = "";
        name_ = "";
        icon_ = "";
        versionCode_ = "";
        versionName_ = "";
        // both lists start as the shared empty list
        permissions_ = emptyProtobufList();
        restrictionConfig_ = emptyProtobufList();
        url_ = "";
    }
    public static final int PACKAGENAME_FIELD_NUMBER = 1;
    private String packageName_;
    /**
     * <code>string packageName = 1;</code>
     */
    public final String getPackageName() {
        return packageName_;
    }
    public static void setPackageName(AppInfo appInfo, String value) {
        value.getClass();
        appInfo.packageName_ = value;
    }
    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>string name = 2;</code>
     */
    public final String getName() {
        return name_;
    }
    public static void setName(AppInfo appInfo, String value) {
        value.getClass();
        appInfo.name_ = value;
    }
    public static final int ICON_FIELD_NUMBER = 3;
    private String icon_;
    public static void setIcon(AppInfo appInfo, String value) {
        value.getClass();
        appInfo.icon_ = value;
    }
    public static final int VERSION_CODE_FIELD_NUMBER = 4;
    private String versionCode_;
    /**
     * <code>string version_code = 4;</code>
     */
    public final String getVersionCode() {
        return versionCode_;
    }
    public static void setVersionCode(AppInfo appInfo, String value) {
        value.getClass();
        appInfo.versionCode_ = value;
    }
    public static final int VERSION_NAME_FIELD_NUMBER = 5;
    private String versionName_;
    /**
     * <code>string version_name = 5;</code>
     */
    public final String getVersionName() {
        return versionName_;
    }
    public static void setVersionName(AppInfo appInfo, String value) {
        value.getClass();
        appInfo.versionName_ = value;
    }
    public static final int PERMISSIONS_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<PermissionInfo> permissions_;
    public static void addPermissions(AppInfo appInfo, PermissionInfo value) {
        appInfo.ensurePermissionsIsMutable();
        appInfo.permissions_.add(value);
    }

    private void ensurePermissionsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<PermissionInfo> tmp = permissions_;
        if (!tmp.isModifiable()) {
            permissions_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static final int RESTRICTIONCONFIG_FIELD_NUMBER = 7;
    private com.google.protobuf.Internal.ProtobufList<RestrictionConfig> restrictionConfig_;

    public static final int ISUNINSTALLABLE_FIELD_NUMBER = 8;
    private boolean isUninstallable_;
    public static void setIsUninstallable(AppInfo appInfo, boolean value) {
        appInfo.isUninstallable_ = value;
    }

    public static final int STATUS_FIELD_NUMBER = 9;
    private int status_;
    public static void setStatus(AppInfo appInfo, AppInfo.AppStatus value) {
        appInfo.status_ = value.getNumber();
    }

    public static final int URL_FIELD_NUMBER = 10;
    private String url_;
    /**
     * <code>string url = 10;</code>
     */
    public final String getUrl() {
        return url_;
    }
    public static void setUrl(AppInfo appInfo, String value) {
        value.getClass();
        appInfo.url_ = value;
    }
    public static final int APPTYPE_FIELD_NUMBER = 11;
    private int appType_;

    public static final int ISSYSTEM_FIELD_NUMBER = 12;
    private boolean isSystem_;
    /**
     * <code>bool isSystem = 12;</code>
     */
    public static void setIsSystem(AppInfo appInfo, boolean value) {
        appInfo.isSystem_ = value;
    }

    public static final int ISUSER_FIELD_NUMBER = 13;
    private boolean isUser_;
    /**
     * <code>bool isUser = 13;</code>
     */
    public static void setIsUser(AppInfo appInfo, boolean value) {
        appInfo.isUser_ = value;
    }
    public static AppInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final AppInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new AppInfo();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                AppInfo.class, DEFAULT_INSTANCE);
    }

    public static AppInfoBuilder newBuilder() {
        return (AppInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppInfo getDefault() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <pre>
     *  This enum defines the status of the app.
     * </pre>
     */
    public enum AppStatus implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>Status_Normal = 0;</code>
         */
        Status_Normal(0),
        /**
         * <code>Status_Hidden = 1;</code>
         */
        Status_Hidden(1),
        /**
         * <code>Status_Suspend = 2;</code>
         */
        Status_Suspend(2),
        /**
         * <code>Status_Disable = 3;</code>
         */
        Status_Disable(3),
        /**
         * <code>Status_Removed = 4;</code>
         */
        Status_Removed(4),
        UNRECOGNIZED(-1),
        ;

            @java.lang.Override
            public final int getNumber() {
              if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
              }
              return number;
            }
            private AppStatus(int value) {
                this.number = value;
            }
        public final int number;
    }

    public static final class AppInfoBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            AppInfo, AppInfoBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
        public AppInfoBuilder() {
            super(AppInfo.getDefaultInstance());
        }

        public final AppInfoBuilder setPackageName(String value) {
            copyOnWrite();
            AppInfo.setPackageName(instance, value);
            return this;
        }

        public final AppInfoBuilder setName(String value) {
            copyOnWrite();
            AppInfo.setName(instance, value);
            return this;
        }

        public final AppInfoBuilder setIcon(String value) {
            copyOnWrite();
            AppInfo.setIcon(instance, value);
            return this;
        }

        public final AppInfoBuilder setVersionCode(String value) {
            copyOnWrite();
            AppInfo.setVersionCode(instance, value);
            return this;
        }

        public final AppInfoBuilder setVersionName(String value) {
            copyOnWrite();
            AppInfo.setVersionName(instance, value);
            return this;
        }

        public final AppInfoBuilder setUrl(String value) {
            copyOnWrite();
            AppInfo.setUrl(instance, value);
            return this;
        }

        public final AppInfoBuilder addPermissions(PermissionInfo value) {
            copyOnWrite();
            AppInfo.addPermissions(instance, value);
            return this;
        }

        public final AppInfoBuilder setStatus(AppStatus value) {
            copyOnWrite();
            AppInfo.setStatus(instance, value);
            return this;
        }

        public final AppInfoBuilder setIsUninstallable(boolean value) {
            copyOnWrite();
            AppInfo.setIsUninstallable(instance, value);
            return this;
        }

        public final AppInfoBuilder setIsSystem(boolean value) {
            copyOnWrite();
            AppInfo.setIsSystem(instance, value);
            return this;
        }

        public final AppInfoBuilder setIsUser(boolean value) {
            copyOnWrite();
            AppInfo.setIsUser(instance, value);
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
                        "packageName_",
                        "name_",
                        "icon_",
                        "versionCode_",
                        "versionName_",
                        "permissions_",
                        app.protocol.PermissionInfo.class,
                        "restrictionConfig_",
                        app.protocol.RestrictionConfig.class,
                        "isUninstallable_",
                        "status_",
                        "url_",
                        "appType_",
                        "isSystem_",
                        "isUser_",
                };
                String info = "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0002\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u001b\u0007\u001b\b\u0007\t\f\n\u0208\u000b\u0004\f\u0007\r\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new app.protocol.AppInfo();
            }
            case 4: {
                return new app.protocol.AppInfo.AppInfoBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.protobuf.Parser<app.protocol.AppInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (app.protocol.AppInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<app.protocol.AppInfo>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<app.protocol.AppInfo> PARSER;

    }

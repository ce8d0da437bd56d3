package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The apps known to the agent: the installed ones (hmdr_appstore_applications) and the store listing
 * (hd_norsavia_store_apps).
 */
public final class AppList extends GeneratedMessageLite<AppList, AppList.AppListBuilder> implements MessageLiteOrBuilder {
    private static final AppList DEFAULT_INSTANCE;
    public static final int APPS_FIELD_NUMBER = 1;
    private static volatile Parser<AppList> PARSER;
    private Internal.ProtobufList<AppInfo> apps_ = emptyProtobufList();

    public static final class AppListBuilder extends GeneratedMessageLite.Builder<AppList, AppListBuilder> implements MessageLiteOrBuilder {
        public AppListBuilder() {
            super(AppList.getDefaultInstance());
        }

        public final AppListBuilder addApps(AppInfo value) {
            copyOnWrite();
            AppList.addApps(instance, value);
            return this;
        }

        public final AppListBuilder addAllApps(Iterable<? extends AppInfo> values) {
            copyOnWrite();
            AppList.addAllApps(instance, values);
            return this;
        }

        public final AppListBuilder setApps(int index, AppInfo value) {
            copyOnWrite();
            AppList.setApps(instance, index, value);
            return this;
        }
    }

    static {
        AppList message = new AppList();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(AppList.class, message);
    }

    public static AppList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppListBuilder newBuilder() {
        return (AppListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final Internal.ProtobufList<AppInfo> getAppsList() {
        return apps_;
    }

    public final int getAppsCount() {
        return apps_.size();
    }

    public final AppInfo getApps(int index) {
        return apps_.get(index);
    }

    private void ensureAppsIsMutable() {
        Internal.ProtobufList<AppInfo> list = apps_;
        if (!list.isModifiable()) {
            apps_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addApps(AppList message, AppInfo value) {
        value.getClass();
        message.ensureAppsIsMutable();
        message.apps_.add(value);
    }

    public static void addAllApps(AppList message, Iterable<? extends AppInfo> values) {
        message.ensureAppsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, message.apps_);
    }

    public static void setApps(AppList message, int index, AppInfo value) {
        value.getClass();
        message.ensureAppsIsMutable();
        message.apps_.set(index, value);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b",
                        new Object[]{"apps_", AppInfo.class});
            case 3:
                return new AppList();
            case 4:
                return new AppListBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AppList> parser = PARSER;
                if (parser == null) {
                    synchronized (AppList.class) {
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

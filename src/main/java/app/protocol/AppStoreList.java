package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The rappc store apps (file hmdr.rappc.store).
 */
public final class AppStoreList extends GeneratedMessageLite<AppStoreList, AppStoreList.AppStoreListBuilder> implements MessageLiteOrBuilder {
    private static final AppStoreList DEFAULT_INSTANCE;
    public static final int APPS_FIELD_NUMBER = 1;
    private static volatile Parser<AppStoreList> PARSER;
    private Internal.ProtobufList<AppItem> apps_ = emptyProtobufList();

    public static final class AppStoreListBuilder extends GeneratedMessageLite.Builder<AppStoreList, AppStoreListBuilder> implements MessageLiteOrBuilder {
        public AppStoreListBuilder() {
            super(AppStoreList.getDefaultInstance());
        }

        public final AppStoreListBuilder addApps(AppItem value) {
            copyOnWrite();
            AppStoreList.addApps(instance, value);
            return this;
        }

        public final AppStoreListBuilder setApps(int index, AppItem value) {
            copyOnWrite();
            AppStoreList.setApps(instance, index, value);
            return this;
        }
    }

    static {
        AppStoreList message = new AppStoreList();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(AppStoreList.class, message);
    }

    public static AppStoreList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppStoreListBuilder newBuilder() {
        return (AppStoreListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppStoreList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final Internal.ProtobufList<AppItem> getAppsList() {
        return apps_;
    }

    public final int getAppsCount() {
        return apps_.size();
    }

    public final AppItem getApps(int index) {
        return apps_.get(index);
    }

    private void ensureAppsIsMutable() {
        Internal.ProtobufList<AppItem> list = apps_;
        if (!list.isModifiable()) {
            apps_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addApps(AppStoreList message, AppItem value) {
        value.getClass();
        message.ensureAppsIsMutable();
        message.apps_.add(value);
    }

    public static void setApps(AppStoreList message, int index, AppItem value) {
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
                        new Object[]{"apps_", AppItem.class});
            case 3:
                return new AppStoreList();
            case 4:
                return new AppStoreListBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AppStoreList> parser = PARSER;
                if (parser == null) {
                    synchronized (AppStoreList.class) {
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

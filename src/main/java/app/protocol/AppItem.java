package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * An app of the paid/rated store (rappc), kept in hmdr.rappc.store.
 */
public final class AppItem extends GeneratedMessageLite<AppItem, AppItem.AppItemBuilder> implements MessageLiteOrBuilder {
    private static final AppItem DEFAULT_INSTANCE;
    public static final int APPID_FIELD_NUMBER = 1;
    public static final int PRICE_FIELD_NUMBER = 2;
    public static final int RATING_FIELD_NUMBER = 3;
    public static final int LOCKED_FIELD_NUMBER = 4;
    public static final int HIDDEN_FIELD_NUMBER = 5;
    private static volatile Parser<AppItem> PARSER;
    private String appId_ = "";
    private double price_;
    private double rating_;
    private boolean locked_;
    private boolean hidden_;

    public static final class AppItemBuilder extends GeneratedMessageLite.Builder<AppItem, AppItemBuilder> implements MessageLiteOrBuilder {
        public AppItemBuilder() {
            super(AppItem.getDefaultInstance());
        }

        public final AppItemBuilder setAppId(String value) {
            copyOnWrite();
            AppItem.setAppId(instance, value);
            return this;
        }

        public final AppItemBuilder setLocked(boolean value) {
            copyOnWrite();
            AppItem.setLocked(instance, value);
            return this;
        }

        public final AppItemBuilder setHidden(boolean value) {
            copyOnWrite();
            AppItem.setHidden(instance, value);
            return this;
        }
    }

    static {
        AppItem message = new AppItem();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(AppItem.class, message);
    }

    public static AppItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppItemBuilder newBuilder() {
        return (AppItemBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getAppId() {
        return appId_;
    }

    public final double getPrice() {
        return price_;
    }

    public final double getRating() {
        return rating_;
    }

    public final boolean isLocked() {
        return locked_;
    }

    public final boolean isHidden() {
        return hidden_;
    }

    public static void setAppId(AppItem message, String value) {
        value.getClass();
        message.appId_ = value;
    }

    public static void setPrice(AppItem message, double value) {
        message.price_ = value;
    }

    public static void setRating(AppItem message, double value) {
        message.rating_ = value;
    }

    public static void setLocked(AppItem message, boolean value) {
        message.locked_ = value;
    }

    public static void setHidden(AppItem message, boolean value) {
        message.hidden_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0000\u0003\u0000\u0004\u0007\u0005\u0007",
                        new Object[]{"appId_", "price_", "rating_", "locked_", "hidden_"});
            case 3:
                return new AppItem();
            case 4:
                return new AppItemBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<AppItem> parser = PARSER;
                if (parser == null) {
                    synchronized (AppItem.class) {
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

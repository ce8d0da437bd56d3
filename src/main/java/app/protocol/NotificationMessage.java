package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

public final class NotificationMessage extends GeneratedMessageLite<NotificationMessage, NotificationMessage.NotificationMessageBuilder> implements MessageLiteOrBuilder {
    public static final int BODY_FIELD_NUMBER = 4;
    private static final NotificationMessage DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile Parser<NotificationMessage> PARSER = null;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    public static final int TITLE_FIELD_NUMBER = 3;
    private String body_ = "";
    private String id_ = "";
    private double timestamp_;
    private String title_ = "";

    public static final class NotificationMessageBuilder extends GeneratedMessageLite.Builder<NotificationMessage, NotificationMessageBuilder> implements MessageLiteOrBuilder {
        public NotificationMessageBuilder() {
            super(NotificationMessage.getDefaultInstanceForBuilder());
        }

        public final NotificationMessageBuilder setId(String value) {
            copyOnWrite();
            NotificationMessage.setId(instance, value);
            return this;
        }
    }

    public static NotificationMessage getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    static {
        NotificationMessage notificationMessage = new NotificationMessage();
        DEFAULT_INSTANCE = notificationMessage;
        GeneratedMessageLite.registerDefaultInstance(NotificationMessage.class, notificationMessage);
    }

    public NotificationMessage() {
    }


    public static NotificationMessageBuilder newBuilder() {
        return (NotificationMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setId(NotificationMessage notificationMessage, String id) {
        Objects.requireNonNull(notificationMessage);
        Objects.requireNonNull(id);
        notificationMessage.id_ = id;
    }

    public static void setTimestamp(NotificationMessage notificationMessage, double timestamp) {
        notificationMessage.timestamp_ = timestamp;
    }

    public static void setTitle(NotificationMessage notificationMessage, String title) {
        Objects.requireNonNull(title);
        notificationMessage.title_ = title;
    }

    public static void setBody(NotificationMessage notificationMessage, String body) {
        Objects.requireNonNull(body);
        notificationMessage.body_ = body;
    }

    public double getTimestamp() {
        return this.timestamp_;
    }

    public String getTitle() {
        return this.title_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0000\u0003\u0208\u0004\u0208", new Object[]{"id_", "timestamp_", "title_", "body_"});
            case 3:
                return new NotificationMessage();
            case 4:
                return new NotificationMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<NotificationMessage> parser;
                parser = PARSER;
                if (parser == null) {
                    synchronized (NotificationMessage.class) {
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

    public static NotificationMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getBody() {
        return this.body_;
    }

    public String getId() {
        return this.id_;
    }
}

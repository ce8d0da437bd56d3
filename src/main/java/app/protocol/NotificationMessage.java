package app.protocol;

import com.google.protobuf.b1_2;
import com.google.protobuf.q0_2;
import com.google.protobuf.w_2;
import com.google.protobuf.x0_2;

import java.util.Objects;

public final class NotificationMessage extends w_2<NotificationMessage, NotificationMessage.NotificationMessageBuilder> implements q0_2 {
    public static final int BODY_FIELD_NUMBER = 4;
    private static final NotificationMessage DEFAULT_INSTANCE;
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile x0_2<NotificationMessage> PARSER = null;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    public static final int TITLE_FIELD_NUMBER = 3;
    private String body_ = "";
    private String id_ = "";
    private double timestamp_;
    private String title_ = "";

    public static final class NotificationMessageBuilder extends w_2.a_2<NotificationMessage, NotificationMessageBuilder> implements q0_2 {
        public NotificationMessageBuilder() {
            super(NotificationMessage.getDefaultInstanceForBuilder());
        }
    }

    public static NotificationMessage getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    static {
        NotificationMessage notificationMessage = new NotificationMessage();
        DEFAULT_INSTANCE = notificationMessage;
        w_2.v(NotificationMessage.class, notificationMessage);
    }

    public NotificationMessage() {
    }


    public static NotificationMessageBuilder newBuilder() {
        return (NotificationMessageBuilder) DEFAULT_INSTANCE.o();
    }

    public static void setId(NotificationMessage notificationMessage, String id) {
        Objects.requireNonNull(notificationMessage);
        Objects.requireNonNull(id);
        notificationMessage.id_ = id;
    }

    public double getTimestamp() {
        return this.timestamp_;
    }

    public String getTitle() {
        return this.title_;
    }

    @Override
    public final Object p(w_2.f method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new b1_2(DEFAULT_INSTANCE, "", new Object[]{"", "timestamp_", "title_", "body_"});
            case 3:
                return new NotificationMessage();
            case 4:
                return new NotificationMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                x0_2<NotificationMessage> parser;
                parser = PARSER;
                if (parser == null) {
                    synchronized (NotificationMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new w_2.b_2<>(DEFAULT_INSTANCE);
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Asks the server for messages (getMessages).
 */
public final class MessageRequest extends GeneratedMessageLite<MessageRequest, MessageRequest.MessageRequestBuilder> implements MessageLiteOrBuilder {
    private static final MessageRequest DEFAULT_INSTANCE;
    public static final int NEWONLY_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    public static final int UNSEENONLY_FIELD_NUMBER = 3;
    private static volatile Parser<MessageRequest> PARSER;
    private boolean newOnly_;
    private double timestamp_;
    private boolean unseenOnly_;

    public static final class MessageRequestBuilder extends GeneratedMessageLite.Builder<MessageRequest, MessageRequestBuilder> implements MessageLiteOrBuilder {
        public MessageRequestBuilder() {
            super(MessageRequest.getDefaultInstance());
        }

        public final MessageRequestBuilder setNewOnly(boolean value) {
            copyOnWrite();
            MessageRequest.setNewOnly(instance, value);
            return this;
        }

        public final MessageRequestBuilder setTimestamp(double value) {
            copyOnWrite();
            MessageRequest.setTimestamp(instance, value);
            return this;
        }

        public final MessageRequestBuilder setUnseenOnly(boolean value) {
            copyOnWrite();
            MessageRequest.setUnseenOnly(instance, value);
            return this;
        }
    }

    static {
        MessageRequest message = new MessageRequest();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(MessageRequest.class, message);
    }

    public static MessageRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageRequestBuilder newBuilder() {
        return (MessageRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean getNewOnly() {
        return newOnly_;
    }

    public final boolean getUnseenOnly() {
        return unseenOnly_;
    }

    public static void setNewOnly(MessageRequest message, boolean value) {
        message.newOnly_ = value;
    }

    public static void setTimestamp(MessageRequest message, double value) {
        message.timestamp_ = value;
    }

    public static void setUnseenOnly(MessageRequest message, boolean value) {
        message.unseenOnly_ = value;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0000\u0003\u0007",
                        new Object[]{"newOnly_", "timestamp_", "unseenOnly_"});
            case 3:
                return new MessageRequest();
            case 4:
                return new MessageRequestBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<MessageRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageRequest.class) {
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Messages as the server sends them (getMessages), or as the agent reports them back.
 */
public final class MessageBatch extends GeneratedMessageLite<MessageBatch, MessageBatch.MessageBatchBuilder> implements MessageLiteOrBuilder {
    private static final MessageBatch DEFAULT_INSTANCE;
    public static final int MESSAGES_FIELD_NUMBER = 1;
    private static volatile Parser<MessageBatch> PARSER;
    private Internal.ProtobufList<NotificationMessage> messages_ = emptyProtobufList();

    public static final class MessageBatchBuilder extends GeneratedMessageLite.Builder<MessageBatch, MessageBatchBuilder> implements MessageLiteOrBuilder {
        public MessageBatchBuilder() {
            super(MessageBatch.getDefaultInstance());
        }

        public final MessageBatchBuilder addAllMessages(Iterable<? extends NotificationMessage> values) {
            copyOnWrite();
            MessageBatch.addAllMessages(instance, values);
            return this;
        }
    }

    static {
        MessageBatch message = new MessageBatch();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(MessageBatch.class, message);
    }

    public static MessageBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBatchBuilder newBuilder() {
        return (MessageBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final Internal.ProtobufList<NotificationMessage> getMessagesList() {
        return messages_;
    }

    public final int getMessagesCount() {
        return messages_.size();
    }

    private void ensureMessagesIsMutable() {
        Internal.ProtobufList<NotificationMessage> list = messages_;
        if (!list.isModifiable()) {
            messages_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addMessages(MessageBatch message, NotificationMessage value) {
        value.getClass();
        message.ensureMessagesIsMutable();
        message.messages_.add(value);
    }

    public static void addAllMessages(MessageBatch message, Iterable<? extends NotificationMessage> values) {
        message.ensureMessagesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, message.messages_);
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
                        new Object[]{"messages_", NotificationMessage.class});
            case 3:
                return new MessageBatch();
            case 4:
                return new MessageBatchBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<MessageBatch> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageBatch.class) {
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

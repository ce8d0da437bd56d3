package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The local message store (files hmdr_message_store and certs/db/cert_message_local_store): one
 * delivery status per received message.
 */
public final class MessageList extends GeneratedMessageLite<MessageList, MessageList.MessageListBuilder> implements MessageLiteOrBuilder {
    private static final MessageList DEFAULT_INSTANCE;
    public static final int STATUS_FIELD_NUMBER = 1;
    private static volatile Parser<MessageList> PARSER;
    private Internal.ProtobufList<DeliveryStatus> status_ = emptyProtobufList();

    public static final class MessageListBuilder extends GeneratedMessageLite.Builder<MessageList, MessageListBuilder> implements MessageLiteOrBuilder {
        public MessageListBuilder() {
            super(MessageList.getDefaultInstance());
        }

        public final MessageListBuilder addStatus(DeliveryStatus value) {
            copyOnWrite();
            MessageList.addStatus(instance, value);
            return this;
        }

        public final MessageListBuilder setStatus(int index, DeliveryStatus value) {
            copyOnWrite();
            MessageList.setStatus(instance, index, value);
            return this;
        }
    }

    static {
        MessageList message = new MessageList();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(MessageList.class, message);
    }

    public static MessageList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageListBuilder newBuilder() {
        return (MessageListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final Internal.ProtobufList<DeliveryStatus> getStatusList() {
        return status_;
    }

    public final int getStatusCount() {
        return status_.size();
    }

    public final DeliveryStatus getStatus(int index) {
        return status_.get(index);
    }

    private void ensureStatusIsMutable() {
        Internal.ProtobufList<DeliveryStatus> list = status_;
        if (!list.isModifiable()) {
            status_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addStatus(MessageList message, DeliveryStatus value) {
        value.getClass();
        message.ensureStatusIsMutable();
        message.status_.add(value);
    }

    public static void setStatus(MessageList message, int index, DeliveryStatus value) {
        value.getClass();
        message.ensureStatusIsMutable();
        message.status_.set(index, value);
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
                        new Object[]{"status_", DeliveryStatus.class});
            case 3:
                return new MessageList();
            case 4:
                return new MessageListBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<MessageList> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageList.class) {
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

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

public final class DeliveryStatus extends GeneratedMessageLite<DeliveryStatus, DeliveryStatus.DeliveryStatusBuilder> implements MessageLiteOrBuilder {
    public static final int DELIVER_FIELD_NUMBER = 3;
    private static final DeliveryStatus DEFAULT_INSTANCE;
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private static volatile Parser<DeliveryStatus> PARSER = null;
    public static final int READ_FIELD_NUMBER = 2;
    public static final int SERVER_DELIVER_FIELD_NUMBER = 4;
    public static final int SERVER_READ_FIELD_NUMBER = 5;
    private double deliver_;
    private NotificationMessage message_;
    private double read_;
    private boolean serverDeliver_;
    private boolean serverRead_;

    public static final class DeliveryStatusBuilder extends GeneratedMessageLite.Builder<DeliveryStatus, DeliveryStatusBuilder> implements MessageLiteOrBuilder {
        public DeliveryStatusBuilder() {
            super(DeliveryStatus.getDefaultInstance());
        }

        public final DeliveryStatusBuilder setMessage(NotificationMessage value) {
            copyOnWrite();
            DeliveryStatus.setMessage(instance, value);
            return this;
        }

        public final DeliveryStatusBuilder setDeliver(double value) {
            copyOnWrite();
            DeliveryStatus.setDeliver(instance, value);
            return this;
        }

        public final DeliveryStatusBuilder setServerDeliver(boolean value) {
            copyOnWrite();
            DeliveryStatus.setServerDeliver(instance, value);
            return this;
        }

        public final DeliveryStatusBuilder setRead(double read) {
            copyOnWrite();
            DeliveryStatus.setRead(instance, read);
            return this;
        }

        public final DeliveryStatusBuilder setServerRead(boolean serverRead) {
            copyOnWrite();
            DeliveryStatus.setServerRead(instance, serverRead);
            return this;
        }
    }

    static {
        DeliveryStatus deliveryStatus = new DeliveryStatus();
        DEFAULT_INSTANCE = deliveryStatus;
        GeneratedMessageLite.registerDefaultInstance(DeliveryStatus.class, deliveryStatus);
    }

    public DeliveryStatus() {
    }

    public static void setRead(DeliveryStatus deliveryStatus, double read) {
        deliveryStatus.read_ = read;
    }

    public static void setDeliver(DeliveryStatus deliveryStatus, double deliver) {
        deliveryStatus.deliver_ = deliver;
    }

    public static void setServerDeliver(DeliveryStatus deliveryStatus, boolean serverDeliver) {
        deliveryStatus.serverDeliver_ = serverDeliver;
    }

    public static DeliveryStatusBuilder newBuilder() {
        return (DeliveryStatusBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DeliveryStatus parseFrom(byte[] bytes) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static DeliveryStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setMessage(DeliveryStatus deliveryStatus, NotificationMessage notificationMessage) {
        Objects.requireNonNull(deliveryStatus);
        Objects.requireNonNull(notificationMessage);
        deliveryStatus.message_ = notificationMessage;
    }

    public static void setServerRead(DeliveryStatus deliveryStatus, boolean serverRead) {
        deliveryStatus.serverRead_ = serverRead;
    }

    public NotificationMessage getMessage() {
        NotificationMessage notificationMessage = this.message_;
        if (notificationMessage == null) {
            notificationMessage = NotificationMessage.getDefaultInstance();
        }
        return notificationMessage;
    }

    public double getRead() {
        return this.read_;
    }

    public boolean getServerRead() {
        return this.serverRead_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\u0000\u0003\u0000\u0004\u0007\u0005\u0007", new Object[]{"message_", "read_", "deliver_", "serverDeliver_", "serverRead_"});
            case 3:
                return new DeliveryStatus();
            case 4:
                return new DeliveryStatusBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<DeliveryStatus> parser;
                parser = PARSER;
                if (parser == null) {
                    synchronized (DeliveryStatus.class) {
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

package app.protocol;

import com.google.protobuf.b1_2;
import com.google.protobuf.q0_2;
import com.google.protobuf.w_2;
import com.google.protobuf.x0_2;

import java.util.Objects;

public final class DeliveryStatus extends w_2<DeliveryStatus, DeliveryStatus.DeliveryStatusBuilder> implements q0_2 {
    public static final int DELIVER_FIELD_NUMBER = 3;
    private static final DeliveryStatus DEFAULT_INSTANCE;
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private static volatile x0_2<DeliveryStatus> PARSER = null;
    public static final int READ_FIELD_NUMBER = 2;
    public static final int SERVER_DELIVER_FIELD_NUMBER = 4;
    public static final int SERVER_READ_FIELD_NUMBER = 5;
    private double deliver_;
    private NotificationMessage message_;
    private double read_;
    private boolean serverDeliver_;
    private boolean serverRead_;

    public static final class DeliveryStatusBuilder extends w_2.a_2<DeliveryStatus, DeliveryStatusBuilder> implements q0_2 {
        public DeliveryStatusBuilder() {
            super(DeliveryStatus.getDefaultInstance());
        }

        public final void setRead(double read) {
            l();
            DeliveryStatus.setRead(b, read);
        }

        public final void setServerRead(boolean serverRead) {
            l();
            DeliveryStatus.setServerRead(b, serverRead);
        }
    }

    static {
        DeliveryStatus deliveryStatus = new DeliveryStatus();
        DEFAULT_INSTANCE = deliveryStatus;
        w_2.v(DeliveryStatus.class, deliveryStatus);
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
        return (DeliveryStatusBuilder) DEFAULT_INSTANCE.o();
    }

    public static DeliveryStatus parseFrom(byte[] bytes) {
        return (DeliveryStatus) w_2.u(DEFAULT_INSTANCE, bytes);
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
    public final Object p(w_2.f method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new b1_2(DEFAULT_INSTANCE, "", new Object[]{"message_", "read_", "deliver_", "serverDeliver_", "serverRead_"});
            case 3:
                return new DeliveryStatus();
            case 4:
                return new DeliveryStatusBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                x0_2<DeliveryStatus> parser;
                parser = PARSER;
                if (parser == null) {
                    synchronized (DeliveryStatus.class) {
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
}

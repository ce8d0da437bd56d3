package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LocationPoint extends GeneratedMessageLite<LocationPoint, LocationPoint.LocationLogBuilder> implements MessageLiteOrBuilder {
    public static final int ACCURACY_FIELD_NUMBER = 4;
    public static final int ALTITUDE_FIELD_NUMBER = 8;
    private static final LocationPoint DEFAULT_INSTANCE;
    public static final int LATITUDE_FIELD_NUMBER = 1;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    private static volatile Parser<LocationPoint> PARSER = null;
    public static final int PROVIDER_FIELD_NUMBER = 6;
    public static final int SPEED_FIELD_NUMBER = 7;
    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    private String accuracy_ = "";
    private double altitude_;
    private String latitude_ = "";
    private String longitude_ = "";
    private String provider_ = "";
    private float speed_;
    private double timestamp_;


    public static final class LocationLogBuilder extends GeneratedMessageLite.Builder<LocationPoint, LocationLogBuilder> implements MessageLiteOrBuilder {
        public LocationLogBuilder() {
            super(LocationPoint.getDefaultInstance());
        }
    }

    static {
        LocationPoint locationPoint = new LocationPoint();
        DEFAULT_INSTANCE = locationPoint;
        GeneratedMessageLite.registerDefaultInstance(LocationPoint.class, locationPoint);
    }

    public static void setLatitude(LocationPoint message, String latitude) {
        latitude.getClass();
        message.latitude_ = latitude;
    }

    public static void setLongitude(LocationPoint message, String longitude) {
        longitude.getClass();
        message.longitude_ = longitude;
    }

    public static void setAccuracy(LocationPoint message, String accuracy) {
        accuracy.getClass();
        message.accuracy_ = accuracy;
    }

    public static void setTimestamp(LocationPoint message, double timestamp) {
        message.timestamp_ = timestamp;
    }

    public static void setProvider(LocationPoint message, String provider) {
        provider.getClass();
        message.provider_ = provider;
    }

    public static void setSpeed(LocationPoint message, float speed) {
        message.speed_ = speed;
    }

    public static void setAltitude(LocationPoint message, double altitude) {
        message.altitude_ = altitude;
    }

    public static LocationPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LocationLogBuilder newBuilder() {
        return (LocationLogBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\b\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0004\u0208\u0005\u0000\u0006\u0208\u0007\u0001\b\u0000", new Object[]{"latitude_", "longitude_", "accuracy_", "timestamp_", "provider_", "speed_", "altitude_"});
            case 3:
                return new LocationPoint();
            case 4:
                return new LocationLogBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                if (PARSER == null) {
                    synchronized (LocationPoint.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

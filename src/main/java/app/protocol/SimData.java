package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One SIM slot of a SimBinding; its fields are not known.
 */
public final class SimData extends GeneratedMessageLite<SimData, SimData.SimDataBuilder> implements MessageLiteOrBuilder {
    private static final SimData DEFAULT_INSTANCE;
    private static volatile Parser<SimData> PARSER;

    public static final class SimDataBuilder extends GeneratedMessageLite.Builder<SimData, SimDataBuilder> implements MessageLiteOrBuilder {
        public SimDataBuilder() {
            super(SimData.getDefaultInstance());
        }
    }

    static {
        SimData message = new SimData();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(SimData.class, message);
    }

    public static SimData getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new SimData();
            case 4:
                return new SimDataBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<SimData> parser = PARSER;
                if (parser == null) {
                    synchronized (SimData.class) {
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

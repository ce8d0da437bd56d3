package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SimBinding extends GeneratedMessageLite<SimBinding, SimBinding.SimBindingBuilder> implements MessageLiteOrBuilder {
    public static final int BINDINGACTION_FIELD_NUMBER = 3;
    public static final int DISALLOWCONFIG_FIELD_NUMBER = 1;
    private static final SimBinding DEFAULT_INSTANCE;
    public static final int ENABLEBINDING_FIELD_NUMBER = 2;
    private static volatile Parser<SimBinding> PARSER = null;
    public static final int SIM1_FIELD_NUMBER = 4;
    public static final int SIM2_FIELD_NUMBER = 5;
    private String bindingAction_ = "";
    private boolean disallowConfig_;
    private boolean enableBinding_;
    private SimData sim1_;
    private SimData sim2_;

    public static final class SimBindingBuilder extends GeneratedMessageLite.Builder<SimBinding, SimBindingBuilder> implements MessageLiteOrBuilder {
        public SimBindingBuilder() {
            super(SimBinding.getDefaultInstanceForBuilder());
        }
    }

    public static SimBinding getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    static {
        SimBinding simBinding = new SimBinding();
        DEFAULT_INSTANCE = simBinding;
        GeneratedMessageLite.registerDefaultInstance(SimBinding.class, simBinding);
    }

    public SimBinding() {

    }

    public static SimBinding getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setDisallowConfig(SimBinding simBinding, boolean disallowConfig) {
        simBinding.disallowConfig_ = disallowConfig;
    }

    public boolean getDisallowConfig() {
        return this.disallowConfig_;
    }

    public boolean getEnableBinding() {
        return this.enableBinding_;
    }

    public SimData getSim1() {
        SimData simData = this.sim1_;
        if (simData == null) {
            simData = SimData.getDefaultInstance();
        }
        return simData;
    }

    public SimData getSim2() {
        SimData simData = this.sim2_;
        if (simData == null) {
            simData = SimData.getDefaultInstance();
        }
        return simData;
    }

    public boolean hasSim1() {
        return (this.sim1_ != null);
    }

    public boolean hasSim2() {
        return (this.sim2_ != null);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0208\u0004\t\u0005\t", new Object[]{"disallowConfig_", "enableBinding_", "bindingAction_", "sim1_", "sim2_"});
            case 3:
                return new SimBinding();
            case 4:
                return new SimBindingBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<SimBinding> parser;
                parser = PARSER;
                if (parser == null) {
                    synchronized (SimBinding.class) {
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

    public String getBindingAction() {
        return this.bindingAction_;
    }
}

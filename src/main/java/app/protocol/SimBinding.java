package app.protocol;

import com.google.protobuf.b1_2;
import com.google.protobuf.q0_2;
import com.google.protobuf.w_2;
import com.google.protobuf.x0_2;

public final class SimBinding extends w_2<SimBinding, SimBinding.SimBindingBuilder> implements q0_2 {
    public static final int BINDINGACTION_FIELD_NUMBER = 3;
    public static final int DISALLOWCONFIG_FIELD_NUMBER = 1;
    private static final SimBinding DEFAULT_INSTANCE;
    public static final int ENABLEBINDING_FIELD_NUMBER = 2;
    private static volatile x0_2<SimBinding> PARSER = null;
    public static final int SIM1_FIELD_NUMBER = 4;
    public static final int SIM2_FIELD_NUMBER = 5;
    private String bindingAction_ = "";
    private boolean disallowConfig_;
    private boolean enableBinding_;
    private SimData sim1_;
    private SimData sim2_;

    public static final class SimBindingBuilder extends w_2.a_2<SimBinding, SimBindingBuilder> implements q0_2 {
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
        w_2.v(SimBinding.class, simBinding);
    }

    public SimBinding() {

    }

    public static SimBinding getDefaultInstance() {
        return DEFAULT_INSTANCE;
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
    public final Object p(w_2.f method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new b1_2(DEFAULT_INSTANCE, "", new Object[]{"disallowConfig_", "enableBinding_", "bindingAction_", "sim1_", "sim2_"});
            case 3:
                return new SimBinding();
            case 4:
                return new SimBindingBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                x0_2<SimBinding> parser;
                parser = PARSER;
                if (parser == null) {
                    synchronized (SimBinding.class) {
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

    public String getBindingAction() {
        return this.bindingAction_;
    }
}

package app.protocol;

public final class RuleEntry extends com.google.protobuf.w_2 <
    RuleEntry, RuleEntry.RuleEntryBuilder > implements com.google.protobuf.q0_2 {
    public static final int RULE_FIELD_NUMBER = 1;
    private String rule_;
    /**
     * <pre>
     * 规则
     * </pre>
     * <p>
     * `string` rule = 1;`
     * @return The rule.
     */
    public String getRule() {
        return rule_;
    }

    public static final int ACTIVE_FIELD_NUMBER = 2;
    private boolean active_;

    public static final int NAME_FIELD_NUMBER = 3;
    private String name_;

    public boolean getActive() {
        return active_;
    }

    /** Builder for {@link RuleEntry}. */
    public static final class RuleEntryBuilder extends com.google.protobuf.w_2.
        a_2<RuleEntry, RuleEntryBuilder> implements com.google.protobuf.q0_2 {
        public RuleEntryBuilder() {
            super(RuleEntry.getDefaultInstance());
        }
    }


    
    
    // Runtime operations on the message, selected by ordinal.
    @Override
    public final Object p(com.google.protobuf.w_2.f method) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }

            case 1: {
                return null;
            }

            case 2: {
                Object[] objects = new Object[] {
                    "rule_",
                    "active_",
                    "name_"
                };
                return new com.google.protobuf.b1_2(DEFAULT_INSTANCE, "", objects);
            }

            case 3: {
                return new RuleEntry();
            }

            case 4: {
                return new RuleEntryBuilder();
            }

            case 5: {
                return DEFAULT_INSTANCE;
            }

            case 6: {
                com.google.protobuf.x0_2<RuleEntry> parser = PARSER;
                if (parser == null) {
                    synchronized (RuleEntry.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.w_2.b_2<RuleEntry>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    
    private static final RuleEntry DEFAULT_INSTANCE;
    static {
        RuleEntry defaultInstance = new RuleEntry();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.w_2.v(RuleEntry.class, defaultInstance);
    }

    public static RuleEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.x0_2<RuleEntry> PARSER;


    public RuleEntry() {
        rule_ = "";
        name_ = "";
    }

    
    
}

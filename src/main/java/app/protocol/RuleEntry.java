package app.protocol;

public final class RuleEntry extends com.google.protobuf.GeneratedMessageLite <
    RuleEntry, RuleEntry.RuleEntryBuilder > implements com.google.protobuf.MessageLiteOrBuilder {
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
    public static final class RuleEntryBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<RuleEntry, RuleEntryBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public RuleEntryBuilder() {
            super(RuleEntry.getDefaultInstance());
        }
    }


    
    
    // Runtime operations on the message, selected by ordinal.
    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0007\u0003\u0208", objects);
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
                com.google.protobuf.Parser<RuleEntry> parser = PARSER;
                if (parser == null) {
                    synchronized (RuleEntry.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<RuleEntry>(DEFAULT_INSTANCE);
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
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(RuleEntry.class, defaultInstance);
    }

    public static RuleEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RuleEntry> PARSER;


    public RuleEntry() {
        rule_ = "";
        name_ = "";
    }

    
    
}

package app.protocol;

public final class CompanyInfo extends com.google.protobuf.GeneratedMessageLite <
    CompanyInfo, CompanyInfo.CompanyInfoBuilder > implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int CONAME_FIELD_NUMBER = 1;
    private String coName_;

    public String getCoName() {
        return coName_;
    }

    public static final int COLONGMESSAGE_FIELD_NUMBER = 2;
    private String coLongMessage_;

    public String getCoLongMessage() {
        return coLongMessage_;
    }

    public static final int COSHORTMESSAGE_FIELD_NUMBER = 3;
    private String coShortMessage_;

    public String getCoShortMessage() {
        return coShortMessage_;
    }

    public static final int COLOCKMESSAGE_FIELD_NUMBER = 4;
    private String coLockMessage_;

    public static final int COLOGOURL_FIELD_NUMBER = 5;
    private String coLogoUrl_;

    public static final int PERSONNAME_FIELD_NUMBER = 6;
    private String personName_;

    public String getCoLogoUrl() {
        return coLogoUrl_;
    }

    public String getPersonName() {
        return personName_;
    }

    public static final int PERSONIMGURL_FIELD_NUMBER = 7;
    private String personImgUrl_;

    public String getPersonImgUrl() {
        return personImgUrl_;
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
                    "coName_",
                    "coLongMessage_",
                    "coShortMessage_",
                    "coLockMessage_",
                    "coLogoUrl_",
                    "personName_",
                    "personImgUrl_"
                };
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208", objects);
            }

            case 3: {
                return new CompanyInfo();
            }

            case 4: {
                return new CompanyInfoBuilder();
            }

            case 5: {
                return DEFAULT_INSTANCE;
            }

            case 6: {
                com.google.protobuf.Parser<CompanyInfo > parser = PARSER;
                if (parser == null) {
                    synchronized (CompanyInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<CompanyInfo > (DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    
    private static final CompanyInfo DEFAULT_INSTANCE;
    static {
        CompanyInfo defaultInstance = new CompanyInfo();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(CompanyInfo.class, defaultInstance);
    }

    public static CompanyInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CompanyInfo> PARSER;


    public CompanyInfo() {
        this.coName_ = "";
        this.coLongMessage_ = "";
        this.coShortMessage_ = "";
        this.coLockMessage_ = "";
        this.coLogoUrl_ = "";
        this.personName_ = "";
        this.personImgUrl_ = "";
    }

    public static CompanyInfo getDefault() {
        return DEFAULT_INSTANCE;
    }
    
    /** Builder for {@link CompanyInfo}. */
    public static final class CompanyInfoBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<CompanyInfo, CompanyInfoBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public CompanyInfoBuilder() {
            super(CompanyInfo.getDefault());
        }
    }


    
    
}

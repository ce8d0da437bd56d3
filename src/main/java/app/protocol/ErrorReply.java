package app.protocol;

public final class ErrorReply extends com.google.protobuf.w_2 <
    ErrorReply, ErrorReply.ErrorReplyBuilder > implements com.google.protobuf.q0_2 {
    public static final int ERRORCODE_FIELD_NUMBER = 1;
    private int errorCode_;

    public int getErrorCode() {
        return errorCode_;
    }

    public static final int ERRORTEXT_FIELD_NUMBER = 2;
    private String errorText_;

    public String getErrorText() {
        return errorText_;
    }

    public static final int VERSION_FIELD_NUMBER = 3;
    private String version_;

    public String getVersion() {
        return version_;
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
                    "errorCode_",
                    "errorText_",
                    "version_"
                };
                return new com.google.protobuf.b1_2(DEFAULT_INSTANCE, "", objects);
            }

            case 3: {
                return new ErrorReply();
            }

            case 4: {
                return new ErrorReplyBuilder();
            }

            case 5: {
                return DEFAULT_INSTANCE;
            }

            case 6: {
                com.google.protobuf.x0_2<ErrorReply> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.w_2.b_2<ErrorReply>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    
    private static final ErrorReply DEFAULT_INSTANCE;
    static {
        ErrorReply defaultInstance = new ErrorReply();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.w_2.v(ErrorReply.class, defaultInstance);
    }

    public static ErrorReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.x0_2<ErrorReply> PARSER;


    public ErrorReply() {
        errorText_ = "";
        version_ = "";
    }

    
    /** Builder for {@link ErrorReply}. */
    public static final class ErrorReplyBuilder extends com.google.protobuf.w_2.
        a_2<ErrorReply, ErrorReplyBuilder> implements com.google.protobuf.q0_2 {
        public ErrorReplyBuilder() {
            super(ErrorReply.getDefault());
        }
    }


    public static ErrorReply getDefault() {
        return DEFAULT_INSTANCE;
    }

    
    
    
}

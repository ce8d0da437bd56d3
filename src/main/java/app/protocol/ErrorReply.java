package app.protocol;

public final class ErrorReply extends com.google.protobuf.GeneratedMessageLite <
    ErrorReply, ErrorReply.ErrorReplyBuilder > implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int ERRORCODE_FIELD_NUMBER = 1;
    private int errorCode_;

    public int getErrorCode() {
        return errorCode_;
    }

    public static void setErrorCode(ErrorReply errorReply, int value) {
        errorReply.errorCode_ = value;
    }

    public static final int ERRORTEXT_FIELD_NUMBER = 2;
    private String errorText_;

    public String getErrorText() {
        return errorText_;
    }

    public static void setErrorText(ErrorReply errorReply, String value) {
        value.getClass();
        errorReply.errorText_ = value;
    }

    public static final int VERSION_FIELD_NUMBER = 3;
    private String version_;

    public String getVersion() {
        return version_;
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
                    "errorCode_",
                    "errorText_",
                    "version_"
                };
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208", objects);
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
                com.google.protobuf.Parser<ErrorReply> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorReply.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ErrorReply>(DEFAULT_INSTANCE);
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
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(ErrorReply.class, defaultInstance);
    }

    public static ErrorReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ErrorReply> PARSER;


    public ErrorReply() {
        errorText_ = "";
        version_ = "";
    }

    
    /** Builder for {@link ErrorReply}. */
    public static final class ErrorReplyBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ErrorReply, ErrorReplyBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public ErrorReplyBuilder() {
            super(ErrorReply.getDefault());
        }
    }


    public static ErrorReply getDefault() {
        return DEFAULT_INSTANCE;
    }

    
    
    
}

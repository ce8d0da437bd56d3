package app.protocol;

public final class TypedData extends com.google.protobuf.GeneratedMessageLite <
    TypedData, TypedData.TypedDataBuilder > implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int TYPE_FIELD_NUMBER = 1;
    private String type_;
    /**
     * <p>
     * `string` type = 1;`
     * @return The type.
     */
    public String getType() {
        return type_;
    }

    public static final int DATA_FIELD_NUMBER = 2;
    private String data_;
    /**
     * <p>
     * `string` data = 2;`
     * @return The data.
     */
    public String getData() {
        return data_;
    }

    public static final int ID_FIELD_NUMBER = 3;
    private String id_;

    public String getId() {
        return id_;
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
                    "type_",
                    "data_",
                    "id_"
                };
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208", objects);
            }

            case 3: {
                return new TypedData();
            }

            case 4: {
                return new TypedDataBuilder();
            }

            case 5: {
                return DEFAULT_INSTANCE;
            }

            case 6: {
                com.google.protobuf.Parser<TypedData> parser = PARSER;
                if (parser == null) {
                    synchronized (TypedData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<TypedData>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    
    private static final TypedData DEFAULT_INSTANCE;
    static {
        TypedData defaultInstance = new TypedData();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(TypedData.class, defaultInstance);
    }

    public static TypedData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TypedData> PARSER;


    public TypedData() {
        type_ = "";
        data_ = "";
        id_ = "";
    }

    
    /** Builder for {@link TypedData}. */
    public static final class TypedDataBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<TypedData, TypedDataBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public TypedDataBuilder() {
            super(TypedData.getDefaultInstance());
        }
    }


    
    
}

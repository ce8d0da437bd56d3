package app.protocol;

public final class TypedData extends com.google.protobuf.w_2 <
    TypedData, TypedData.TypedDataBuilder > implements com.google.protobuf.q0_2 {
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
                    "type_",
                    "data_",
                    ""
                };
                return new com.google.protobuf.b1_2(DEFAULT_INSTANCE, "", objects);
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
                com.google.protobuf.x0_2<TypedData> parser = PARSER;
                if (parser == null) {
                    synchronized (TypedData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new com.google.protobuf.w_2.b_2<TypedData>(DEFAULT_INSTANCE);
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
        com.google.protobuf.w_2.v(TypedData.class, defaultInstance);
    }

    public static TypedData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.x0_2<TypedData> PARSER;


    public TypedData() {
        type_ = "";
        data_ = "";
        id_ = "";
    }

    
    /** Builder for {@link TypedData}. */
    public static final class TypedDataBuilder extends com.google.protobuf.w_2.
        a_2<TypedData, TypedDataBuilder> implements com.google.protobuf.q0_2 {
        public TypedDataBuilder() {
            super(TypedData.getDefaultInstance());
        }
    }


    
    
}

package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The trusted certificates handed to the work profile (PolicyHelper.putProfileBundle), which
 * DeviceAdminReceiver stores there.
 */
public final class CertBundle extends GeneratedMessageLite<CertBundle, CertBundle.CertBundleBuilder> implements MessageLiteOrBuilder {
    private static final CertBundle DEFAULT_INSTANCE;
    public static final int ROOTCERTS_FIELD_NUMBER = 1;
    public static final int USERCERTS_FIELD_NUMBER = 2;
    public static final int INTERMEDIATECERTS_FIELD_NUMBER = 3;
    private static volatile Parser<CertBundle> PARSER;
    private Internal.ProtobufList<String> rootCerts_ = emptyProtobufList();
    private Internal.ProtobufList<String> userCerts_ = emptyProtobufList();
    private Internal.ProtobufList<String> intermediateCerts_ = emptyProtobufList();

    public static final class CertBundleBuilder extends GeneratedMessageLite.Builder<CertBundle, CertBundleBuilder> implements MessageLiteOrBuilder {
        public CertBundleBuilder() {
            super(CertBundle.getDefaultInstance());
        }

        public final CertBundleBuilder addAllRootCerts(Iterable<String> values) {
            copyOnWrite();
            CertBundle.addAllRootCerts(instance, values);
            return this;
        }

        public final CertBundleBuilder addAllUserCerts(Iterable<String> values) {
            copyOnWrite();
            CertBundle.addAllUserCerts(instance, values);
            return this;
        }

        public final CertBundleBuilder addAllIntermediateCerts(Iterable<String> values) {
            copyOnWrite();
            CertBundle.addAllIntermediateCerts(instance, values);
            return this;
        }
    }

    static {
        CertBundle message = new CertBundle();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(CertBundle.class, message);
    }

    public static CertBundle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CertBundleBuilder newBuilder() {
        return (CertBundleBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CertBundle parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public Internal.ProtobufList<String> getRootCertsList() {
        return rootCerts_;
    }

    public Internal.ProtobufList<String> getUserCertsList() {
        return userCerts_;
    }

    public Internal.ProtobufList<String> getIntermediateCertsList() {
        return intermediateCerts_;
    }

    private void ensureRootCertsIsMutable() {
        Internal.ProtobufList<String> list = rootCerts_;
        if (!list.isModifiable()) {
            rootCerts_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addAllRootCerts(CertBundle message, Iterable<? extends String> values) {
        message.ensureRootCertsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, message.rootCerts_);
    }

    private void ensureUserCertsIsMutable() {
        Internal.ProtobufList<String> list = userCerts_;
        if (!list.isModifiable()) {
            userCerts_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addAllUserCerts(CertBundle message, Iterable<? extends String> values) {
        message.ensureUserCertsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, message.userCerts_);
    }

    private void ensureIntermediateCertsIsMutable() {
        Internal.ProtobufList<String> list = intermediateCerts_;
        if (!list.isModifiable()) {
            intermediateCerts_ = GeneratedMessageLite.mutableCopy(list);
        }
    }

    public static void addAllIntermediateCerts(CertBundle message, Iterable<? extends String> values) {
        message.ensureIntermediateCertsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, message.intermediateCerts_);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0003\u0000\u0001\u021a\u0002\u021a\u0003\u021a",
                        new Object[]{"rootCerts_", "userCerts_", "intermediateCerts_"});
            case 3:
                return new CertBundle();
            case 4:
                return new CertBundleBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<CertBundle> parser = PARSER;
                if (parser == null) {
                    synchronized (CertBundle.class) {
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

package app.remote;

import io.grpc.Channel;

import android.content.Context;

import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import io.grpc.CallOptions;

/**
 * Builds one CertificateInterceptor per call, so every call made through the channel gets the
 * headers.
 */
public final class CertificateInterceptorFactory implements io.grpc.ClientInterceptor {
    public static final Metadata.Key<String> certKey;
    public final Context context;
    public static final Metadata.Key<String> tokenKey;

    static {
        Metadata.AsciiMarshaller<String> marshaller = Metadata.ASCII_STRING_MARSHALLER;
        tokenKey = Metadata.Key.of("token", marshaller);
        certKey = Metadata.Key.of("cert", marshaller);
    }

    public CertificateInterceptorFactory(Context context2) {
        this.context = context2;
    }

    @Override
    public final <ReqT, RespT> io.grpc.ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel channel) {
        // The interceptor wraps the next call obtained from the channel for this method and
        // options.
        return (io.grpc.ClientCall) new CertificateInterceptor(this, channel.newCall(method, callOptions));
    }
}

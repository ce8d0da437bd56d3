package app.remote;

import a1.j_2;

import android.content.Context;

import j6.l0_2;
import j6.m0_2;

import java.util.BitSet;

/**
 * Builds one CertificateInterceptor per call, so every call made through the channel gets the
 * headers.
 */
public final class CertificateInterceptorFactory implements j6.f {
    public static final l0_2.b_2 certKey;
    public final Context context;
    public static final l0_2.b_2 tokenKey;

    static {
        l0_2.c_2 marshaller = l0_2.d;
        BitSet validChars = l0_2.d_2.d;
        tokenKey = new l0_2.b_2<>("token", marshaller);
        certKey = new l0_2.b_2<>("cert", marshaller);
    }

    public CertificateInterceptorFactory(Context context2) {
        this.context = context2;
    }

    @Override
    public final CertificateInterceptor a(m0_2 method, j6.c_2 callOptions, j_2 channel) {
        // The interceptor wraps the next call obtained from the channel for this method and
        // options.
        return new CertificateInterceptor(this, channel.s(method, callOptions));
    }
}

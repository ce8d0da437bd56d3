package app.remote;

import j6.l0_2;
import j6.v_2;

/**
 * Response listener wrapper that forwards header events unchanged to the wrapped listener.
 */
public final class CertificateCallback extends v_2.a_2<Object> {
    public CertificateCallback(j6.e_2.a_2 cb) {
        super(cb);
    }

    @Override
    public final void b(l0_2 headers) {
        a.b(headers);
    }
}

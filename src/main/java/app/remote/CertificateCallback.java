package app.remote;

import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;

/**
 * Response listener wrapper that forwards header events unchanged to the wrapped listener.
 */
public final class CertificateCallback extends ForwardingClientCallListener.SimpleForwardingClientCallListener<Object> {
    public CertificateCallback(io.grpc.ClientCall.Listener cb) {
        super(cb);
    }

    @Override
    public final void onHeaders(Metadata headers) {
        super.onHeaders(headers);
    }
}

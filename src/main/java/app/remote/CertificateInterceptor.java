package app.remote;

import android.content.pm.Signature;

import com.norsavia.dpc.common.NorsaVia;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;

import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;

/**
 * Client call wrapper that adds the token and certificate headers to each outgoing call before
 * starting it.
 */
public final class CertificateInterceptor extends ForwardingClientCall.SimpleForwardingClientCall<Object, Object> {
    public final CertificateInterceptorFactory instance;

    public CertificateInterceptor(CertificateInterceptorFactory instance2, io.grpc.ClientCall nextCall) {
        super(nextCall);
        this.instance = instance2;
    }

    // Adds the device token (once registered) and the digest of the app's signing certificate to the headers.
    @Override
    public final void start(io.grpc.ClientCall.Listener<Object> responseListener, Metadata headers) {
        String finger;
        CertificateInterceptorFactory certificateInterceptorFactory = this.instance;
        // The token header is sent only once the device is registered; before that, calls carry
        // only the certificate header.
        if (PolicyHelper.isRegistered(certificateInterceptorFactory.context)) {
            headers.put(CertificateInterceptorFactory.tokenKey, ProfileStorage.loadDeviceInfo(certificateInterceptorFactory.context).getToken());
        }
        Metadata.Key<String> certKey = CertificateInterceptorFactory.certKey;
        try {
            // Flag 64 asks the package manager for signatures; only the first signature is
            // digested.
            Signature[] signatures = NorsaVia.getInstance().getPackageManager().getPackageInfo("com.norsavia.dpc", 64).signatures;
            Signature sig = signatures[0];
            finger = "";
            if (sig != null) {
                finger = ActivityUtils.md5HexOfBytes(sig.toByteArray());
            }
        } catch (Exception e) {
            finger = "";
        }
        headers.put(certKey, finger);
        // Headers must be complete before the call starts; responses pass through
        // CertificateCallback.
        super.start(new CertificateCallback(responseListener), headers);
    }
}

package app.remote;

import android.content.pm.Signature;

import com.norsavia.dpc.common.NorsaVia;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;

import j6.l0_2;
import j6.u_2;

/**
 * Client call wrapper that adds the token and certificate headers to each outgoing call before
 * starting it.
 */
public final class CertificateInterceptor extends u_2.a_2<Object, Object> {
    public final CertificateInterceptorFactory instance;

    public CertificateInterceptor(CertificateInterceptorFactory instance2, j6.e_2 nextCall) {
        super(nextCall);
        this.instance = instance2;
    }

    // Adds the device token (once registered) and the digest of the app's signing certificate to the headers.
    @Override
    public final void e(j6.e_2.a_2<Object> responseListener, l0_2 headers) {
        String finger;
        CertificateInterceptorFactory certificateInterceptorFactory = this.instance;
        // The token header is sent only once the device is registered; before that, calls carry
        // only the certificate header.
        if (PolicyHelper.isRegistered(certificateInterceptorFactory.context)) {
            headers.d(CertificateInterceptorFactory.tokenKey, ProfileStorage.loadDeviceInfo(certificateInterceptorFactory.context).getToken());
        }
        l0_2.b_2 certKey = CertificateInterceptorFactory.certKey;
        try {
            // Flag 64 asks the package manager for signatures; only the first signature is
            // digested.
            Signature[] signatures = NorsaVia.getInstance().getPackageManager().getPackageInfo("com.norsavia.dpc", 64).signatures;
            Signature sig = signatures[0];
            finger = "";
            if (sig != null) {
                finger = ActivityUtils.digest(sig.toByteArray());
            }
        } catch (Exception e) {
            finger = "";
        }
        headers.d(certKey, finger);
        // Headers must be complete before the call starts; responses pass through
        // CertificateCallback.
        a.e(new CertificateCallback(responseListener), headers);
    }
}

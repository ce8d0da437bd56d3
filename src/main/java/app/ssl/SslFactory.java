package app.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.certs.CertStore;
import app.log.Logger;

/**
 * TLS socket factory that trusts only the app's own certificates: the user, root, embedded and
 * server-pushed ones of CertStore.loadAllCerts(). It is read once, when the factory is made.
 */
public final class SslFactory extends SSLSocketFactory {
    public final X509TrustManager trustManager;
    private final SSLSocketFactory delegate;

    public SslFactory() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null makes an empty store. The system CAs are never added, so only the
        // app's certificates are trusted.
        store.load(null, null);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        ArrayList<String> pems = CertStore.loadAllCerts();
        for (int i = 0; i < pems.size(); i++) {
            try {
                // One PEM text may hold a chain; every certificate in it is trusted.
                int n = 0;
                // generateCertificates returns every certificate in the stream. PEM text is ASCII,
                // so US_ASCII keeps the bytes as written.
                for (Certificate cert : certificateFactory.generateCertificates(
                        new ByteArrayInputStream(pems.get(i).getBytes(StandardCharsets.US_ASCII)))) {
                    // Aliases are unique per PEM and position. The first certificate of PEM 2 is
                    // "app-2-0" and the second is "app-2-1".
                    store.setCertificateEntry("app-" + i + "-" + n++, cert);
                }
            } catch (Exception e) {
                // A PEM that cannot be read is skipped, and the remaining ones are still loaded.
                Logger.warn("skip unreadable certificate %s: %s", i, e.getMessage());
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        // The first manager of the default algorithm's factory is taken as the X.509 one.
        trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null SecureRandom uses the
        // default one.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}

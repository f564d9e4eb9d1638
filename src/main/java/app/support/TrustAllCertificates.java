/*
 * Exposes installDefaultTrustManagers, which builds the platform's default trust managers once,
 * caches them, and sets a new TLS socket factory over them as the process-wide HttpsURLConnection
 * default. DeviceSearch.startLoading calls it before each lookup.
 */
package app.support;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The X509TrustManager methods here accept every chain. installDefaultTrustManagers never installs
 * this class; it builds the platform's default trust managers instead.
 */
public class TrustAllCertificates implements X509TrustManager {

    /**
     * Returned by getAcceptedIssuers; one shared instance is enough since a zero-length array
     * cannot change.
     */
    public final static X509Certificate[] noCertificates = new X509Certificate[0];

    public void checkClientTrusted(java.security.cert.X509Certificate[] certs,
                                   String authType) {
    }

    public void checkServerTrusted(java.security.cert.X509Certificate[] certs,
                                   String authType) {
    }

    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return noCertificates;
    }

    /**
     * Null until the first installDefaultTrustManagers call; later calls reuse this cached array
     * but still build a new SSLContext.
     */
    static public TrustManager[] trustManagers;

    public static void installDefaultTrustManagers(){

        SSLContext context = null;
        try {
            if (trustManagers == null) {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's installed CA certificates.
                factory.init((KeyStore) null);
                trustManagers = factory.getTrustManagers();
            }

            context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered during the handshake.
            context.init(null, trustManagers, new SecureRandom());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // Applies to every HttpsURLConnection opened afterwards in the process, including those
        // Volley's HurlStack opens for DeviceSearch.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

}

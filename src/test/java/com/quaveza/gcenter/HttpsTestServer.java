package com.quaveza.gcenter;

import java.net.InetAddress;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/** Plays a server that can't be had: HTTPS on this machine's port 443 under the hosts' names. */
public final class HttpsTestServer {

    public static MockWebServer start(String... hostNames) throws Exception {
        // A throwaway authority, with path length 0, signs the server certificate and nothing
        // else.
        HeldCertificate authority = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate.Builder serverCert = new HeldCertificate.Builder().signedBy(authority);
        for (String host : hostNames) {
            // Each host becomes a subject alternative name, so hostname checks pass for exactly
            // these names.
            serverCert.addSubjectAlternativeName(host);
        }
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                .heldCertificate(serverCert.build()).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder()
                .addTrustedCertificate(authority.certificate()).build();
        // This changes the default for every later HttpsURLConnection in the JVM, not just calls
        // to this server.
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());
        MockWebServer server = new MockWebServer();
        // what is not enqueued gets an empty 200, as a report's monitor does
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
        // Serves HTTPS directly; false means it does not act as a tunnelling proxy.
        server.useHttps(serverCerts.sslSocketFactory(), false);
        // The port is fixed, so a server left running blocks the next start; tests shut it down
        // after each run.
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        return server;
    }
}

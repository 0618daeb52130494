package com.belmera.kumababy.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stands in for the app's backend: a plain and a TLS MockWebServer sharing one {@link Api}, set as the
 * http and https proxies of this JVM, so every host the app calls (http or https) reaches it.
 */
public class Backend {
    /** The https hosts the app calls, for the certificate. */
    private static final String[] HTTPS_HOSTS = {"api.nursery.example", "api.kindergarten.example", "app-server.example",
            "api.parentapp.example", "api.school.example", "school-api.example", "localhost"};

    private MockWebServer http;
    private MockWebServer https;
    private Api api;
    /** The state of this run, freshly loaded from seed.json by start(). */
    public Store store;

    public void start() throws IOException {
        store = new Store();
        api = new Api(store);
        HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("localhost");
        for (String host : HTTPS_HOSTS) {
            cert.addSubjectAlternativeName(host);
        }
        HeldCertificate held = cert.build();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = new MockWebServer();
        http.setDispatcher(api);
        http.start(local, 0);
        https = new MockWebServer();
        https.setDispatcher(api);
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        https.start(local, 0);
        HttpsURLConnection.setDefaultSSLSocketFactory(
                new HandshakeCertificates.Builder().addTrustedCertificate(held.certificate()).build().sslSocketFactory());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public void shutdown() throws IOException {
        for (String p : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(p);
        }
        http.shutdown();
        https.shutdown();
    }

    /** The next call to this path gets this body instead of its route's answer. */
    public void replyOnce(String path, String body) {
        api.once.put(path, body);
    }

    /** All calls received so far (CONNECTs aside). */
    public List<Req> requests() {
        return api.received;
    }

    /** The calls received so far for this path (no host, no query). */
    public List<Req> requests(String path) {
        return api.received.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }
}

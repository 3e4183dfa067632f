// Stand-in for the app's backend server, which can't be had here: an HTTPS MockWebServer on 127.0.0.1 with a
// certificate for that address, answering the app's routes with the server's envelope
// ({"status":"success","code":"0","msg":"","data":...}) and data from the JSON files beside it. A route it does
// not serve answers an error envelope that names the route. A second, plain-http server takes the calls to fixed
// hosts, through the http.proxyHost/http.proxyPort settings.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class BackendServer extends Dispatcher {
    private static final String TRUST_PASSWORD = "standin";
    /** The account the stand-in has registered. */
    public static final String PHONE = LoginRoutes.PHONE;
    public static final String PASSWORD = LoginRoutes.PASSWORD;

    private final MockWebServer https = new MockWebServer();
    private final MockWebServer plain = new MockWebServer();
    private final HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).build();
    private final List<Routes> routes = new ArrayList<Routes>();
    private final Map<String, RecordedRequest> sent = new ConcurrentHashMap<String, RecordedRequest>();

    /** A set of routes: answers a request it serves, or null. */
    public interface Routes {
        MockResponse answer(RecordedRequest request, String path);
    }

    public BackendServer() {
        LoginRoutes login = new LoginRoutes();
        routes.add(new StartRoutes());
        routes.add(login);
        routes.add(new AccountRoutes(login, this));
        routes.add(new TeamRoutes());
        routes.add(new ShopRoutes());
        OrdersRoutes orders = new OrdersRoutes();
        ProductRoutes products = new ProductRoutes();
        routes.add(new BuyRoutes(products, orders));
        routes.add(orders);
        routes.add(products);
        routes.add(new ImRoutes());
        routes.add(new HomeRoutes(this));
        routes.add(new MineRoutes(login));
    }

    /** Starts both servers; the JVM then trusts the stand-in's certificate authority. */
    public void start() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder()
                .signedBy(ca)
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                .heldCertificate(cert, ca.certificate())
                .build();
        https.useHttps(serverCerts.sslSocketFactory(), false);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        https.setDispatcher(this);
        https.start();
        plain.setDispatcher(this);
        plain.start();
        trustCa();
    }

    /** host:port of the HTTPS server, as the app's domain settings take it. */
    public String host() {
        return "127.0.0.1:" + https.getPort();
    }

    /** Port of the plain-http server that stands as proxy for the fixed hosts. */
    public int proxyPort() {
        return plain.getPort();
    }

    public void stop() throws IOException {
        https.shutdown();
        plain.shutdown();
    }

    private void trustCa() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("standin-ca", ca.certificate());
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        OutputStream out = new FileOutputStream(file);
        try {
            store.store(out, TRUST_PASSWORD.toCharArray());
        } finally {
            out.close();
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** A parameter (query or form body) of the last request the app sent to path, or null. */
    public String sent(String path, String name) {
        RecordedRequest request = sent.get(path);
        if (request == null) {
            return null;
        }
        String value = request.getRequestUrl().queryParameter(name);
        return value != null ? value : HttpUrl.parse("http://body/?" + request.getBody().clone().readUtf8()).queryParameter(name);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        sent.put(path, request);
        for (Routes set : routes) {
            MockResponse response = set.answer(request, path);
            if (response != null) {
                return response;
            }
        }
        return error("404", "stand-in does not serve " + request.getMethod() + " " + path);
    }

    /**
     * What the stand-in answers to a GET of pathAndQuery, for a route set that builds its answer on what other routes
     * serve: the data of a success envelope, or null.
     */
    String get(String pathAndQuery) {
        Socket socket = new Socket();
        try {
            socket.bind(new InetSocketAddress("127.0.0.1", 0));
            RecordedRequest request = new RecordedRequest("GET " + pathAndQuery + " HTTP/1.1", Headers.of("Host", host()),
                    Collections.<Integer>emptyList(), 0, new Buffer(), 0, socket);
            String path = request.getRequestUrl().encodedPath();
            for (Routes set : routes) {
                MockResponse response = set.answer(request, path);
                if (response != null) {
                    JSONObject body = JSON.parseObject(response.getBody().readUtf8());
                    return "success".equals(body.getString("status")) ? body.getString("data") : null;
                }
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static MockResponse ok(String data) {
        return json("{\"status\":\"success\",\"code\":\"0\",\"msg\":\"\",\"data\":" + data + "}");
    }

    static MockResponse error(String code, String msg) {
        return json("{\"status\":\"error\",\"code\":\"" + code + "\",\"msg\":\"" + msg.replace("\"", "'") + "\"}");
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** A JSON file of data/ beside this class. */
    static String data(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("data/" + name);
        Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}

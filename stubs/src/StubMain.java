import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts every stand-in on one HTTP port (80) and one HTTPS port (443) and routes each request
 * by its Host header. Usage: java -cp stubs/build StubMain STUBS_DIR [HTTP_PORT [HTTPS_PORT]].
 * STUBS_DIR holds one data folder per stand-in and tls/server.p12 (made by stubs/run).
 *
 * Control URLs (any host, e.g. http://127.0.0.1/__stubs/log): /__stubs/ready, /__stubs/log
 * (one request a line: seq, method, host, path?query, then name: value headers, tab separated),
 * /__stubs/reset (clears the log and every stand-in's state), /__stubs/set?name.key=value.
 */
public final class StubMain {
    /** Every stand-in; a new server is one more line here. */
    static List<StandIn> standIns(Path dir) throws IOException {
        List<StandIn> list = new ArrayList<>();
        list.add(new PortalStub(dir.resolve("portal")));
        list.add(new FlickrStub(dir.resolve("flickr")));
        list.add(new TwitterStub(dir.resolve("twitter")));
        return list;
    }

    private final Map<String, StandIn> byHost = new HashMap<>();
    private final List<StandIn> all;
    private final List<String> log = new ArrayList<>();

    StubMain(Path dir) throws IOException {
        all = standIns(dir);
        for (StandIn s : all) {
            for (String h : s.hosts()) {
                byHost.put(h.toLowerCase(), s);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs");
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        StubMain main = new StubMain(dir);

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 50);
        http.createContext("/", main::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir.resolve("tls/server.p12"))));
        https.createContext("/", main::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("stubs ready: http " + httpPort + ", https " + httpsPort + ", hosts " + main.byHost.keySet());
    }

    static SSLContext sslContext(Path p12) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve(HttpExchange ex) throws IOException {
        StandIn.Request r;
        try {
            r = new StandIn.Request(ex);
        } catch (IOException e) {
            ex.close();
            return;
        }
        try {
            if (r.path.startsWith("/__stubs/")) {
                control(r);
                return;
            }
            record(r);
            StandIn s = byHost.get(r.host);
            if (s == null) {
                r.reply(404, "text/plain", "no stand-in for host " + r.host);
                return;
            }
            s.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.reply(500, "text/plain", String.valueOf(e));
            } catch (IOException ignored) {
                ex.close();
            }
        }
    }

    private synchronized void record(StandIn.Request r) {
        StringBuilder line = new StringBuilder();
        String uri = r.exchange.getRequestURI().getRawPath()
                + (r.exchange.getRequestURI().getRawQuery() == null ? "" : "?" + r.exchange.getRequestURI().getRawQuery());
        line.append(log.size()).append('\t').append(r.method).append('\t').append(r.host).append('\t').append(uri);
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            line.append('\t').append(h.getKey()).append(": ").append(h.getValue().replace('\t', ' '));
        }
        log.add(line.toString());
        System.out.println("stub: " + line);
    }

    private void control(StandIn.Request r) throws IOException {
        String what = r.path.substring("/__stubs/".length());
        if (what.equals("ready")) {
            r.reply(200, "text/plain", "ok");
        } else if (what.equals("log")) {
            StringBuilder sb = new StringBuilder();
            synchronized (this) {
                for (String l : log) {
                    sb.append(l).append('\n');
                }
            }
            r.reply(200, "text/plain; charset=utf-8", sb.toString());
        } else if (what.equals("reset")) {
            synchronized (this) {
                log.clear();
            }
            for (StandIn s : all) {
                s.reset();
            }
            r.reply(200, "text/plain", "ok");
        } else if (what.equals("set")) {
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                String key = e.getKey();
                int dot = key.indexOf('.');
                for (StandIn s : all) {
                    if (dot > 0 && s.name().equals(key.substring(0, dot))) {
                        s.set(key.substring(dot + 1), e.getValue());
                    }
                }
            }
            r.reply(200, "text/plain", "ok");
        } else {
            r.reply(404, "text/plain", "unknown control " + what);
        }
    }
}

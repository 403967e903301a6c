import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stand-in server: it answers the host names it lists. StubMain routes each request to the
 * stand-in whose hosts contain the request's Host header, on both port 80 and port 443.
 */
public abstract class StandIn {
    /** Host names this stand-in answers (must also be listed in stubs/hosts). */
    public abstract String[] hosts();

    /** Answers one request; r.reply(...) must be called once. */
    public abstract void handle(Request r) throws IOException;

    /** Back to the state the data files give (control URL /__stubs/reset). */
    public void reset() {
    }

    /** Runtime settings: the data folder's properties file, changed by set(). */
    protected final java.util.Properties settings = new java.util.Properties();

    /** Changes a runtime setting (control URL /__stubs/set?name.key=value, name = name()). */
    public synchronized void set(String key, String value) {
        settings.setProperty(key, value);
    }

    /** A runtime setting, "" when unset. */
    protected synchronized String setting(String key) {
        return settings.getProperty(key, "");
    }

    /** Prefix of this stand-in's settings. */
    public abstract String name();

    /** One request: method, path, query parameters and request headers (names lower case). */
    public static final class Request {
        public final HttpExchange exchange;
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getRawPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String part : q.split("&")) {
                    int eq = part.indexOf('=');
                    String k = eq < 0 ? part : part.substring(0, eq);
                    String v = eq < 0 ? "" : part.substring(eq + 1);
                    query.put(decode(k.trim()), decode(v));
                }
            }
            for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        /** A request header, or def when it is missing. */
        public String header(String name, String def) {
            String v = headers.get(name.toLowerCase());
            return v == null ? def : v;
        }

        /** An int request header, or def when it is missing or not a number. */
        public int intHeader(String name, int def) {
            try {
                return Integer.parseInt(header(name, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public void reply(int status, String contentType, byte[] data) throws IOException {
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            boolean noBody = "HEAD".equals(method) || data == null;
            exchange.sendResponseHeaders(status, noBody ? -1 : data.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            }
            exchange.close();
        }

        public void reply(int status, String contentType, String text) throws IOException {
            reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public void redirect(String url) throws IOException {
            exchange.getResponseHeaders().set("Location", url);
            reply(302, "text/plain; charset=utf-8", "redirect to " + url);
        }
    }

    /**
     * Undoes the program's percent-encoding (Encoder, FlickrUrls.urlEncode): each %xx is one char
     * (0x00-0xff), %uxxxx one char; anything else stays as it is, so plain text comes back unchanged.
     * (Encoder writes chars above 0xff as %xxx or %xxxx, which cannot be told apart from %xx followed
     * by hex letters; such values are left as two chars.)
     */
    public static String decode(String s) {
        if (s == null || s.indexOf('%') < 0) {
            return s;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 1 < s.length() && (s.charAt(i + 1) == 'u' || s.charAt(i + 1) == 'U')
                    && isHex(s, i + 2, 4)) {
                out.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else if (c == '%' && isHex(s, i + 1, 2)) {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static boolean isHex(String s, int from, int n) {
        if (from + n > s.length()) {
            return false;
        }
        for (int i = from; i < from + n; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Escapes text for an XML element. */
    public static String xml(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A tab-separated data file: the first line names the columns; empty lines and # lines are skipped. */
    static List<Map<String, String>> table(Path file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] names = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (names == null) {
                names = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }
}

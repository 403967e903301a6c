import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the portal server (AppConfig.SERVER_URL http://fe.sample.example, paths under
 * /BrowserWebTier/), the update download host m.sample.example and the connection-test host
 * api.example. Every call is a GET whose
 * parameters are request headers; answers are compact UTF-8 XML (no whitespace between tags) built
 * from the tab-separated data files in stubs/portal, paged by the offset and limit headers.
 */
public final class PortalStub extends StandIn {
    private final Path dir;
    private final Map<String, String> users = new LinkedHashMap<>();

    public PortalStub(Path dir) throws IOException {
        this.dir = dir;
        reset();
    }

    public String name() {
        return "portal";
    }

    public String[] hosts() {
        return new String[] {"fe.sample.example", "m.sample.example", "api.example"};
    }

    public synchronized void reset() {
        settings.clear();
        users.clear();
        try {
            try (java.io.Reader in = Files.newBufferedReader(dir.resolve("portal.properties"))) {
                settings.load(in);
            }
            for (Map<String, String> u : table("users.tsv")) {
                users.put(u.get("email"), u.get("password"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void handle(Request r) throws IOException {
        if (r.host.equals("api.example")) {
            // The start-up connection test sends "Host: api.example"; any page there answers.
            r.reply(200, "text/plain", "ok");
            return;
        }
        if (r.host.equals("m.sample.example")) {
            // AppConfig.DOWNLOAD_FILE_URL: the new version, opened with platformRequest.
            if (r.path.equals("/en/downloadfile.jsp")) {
                file(r, setting("update.file"));
            } else {
                r.reply(404, "text/plain", "not found");
            }
            return;
        }
        if (r.path.equals("/")) {
            r.reply(200, "text/plain", "portal stand-in");
            return;
        }
        if (r.path.startsWith("/files/")) {
            file(r, r.path.substring("/files/".length()));
            return;
        }
        String call = r.path.startsWith("/BrowserWebTier/") ? r.path.substring("/BrowserWebTier/".length()) : "";
        switch (call) {
            case "Login.jsp": login(r); break;
            case "Register.jsp": register(r); break;
            case "CheckForUpdate.jsp":
                text(r, newer(setting("update.latest"), r.header("version", "")) ? "yes" : "no");
                break;
            case "GetUpdate.jsp":
                text(r, newer(setting("update.latest"), r.header("oldVersion", r.header("version", "")))
                        ? setting("update.url") : "error");
                break;
            case "GetRes": resource(r); break;
            case "GetAds.jsp": ads(r); break;
            case "GetImage": image(r); break;
            case "GetNews2.jsp": news(r); break;
            case "GetNews2At.jsp": {
                Map<String, String> n = find("news.tsv", "id", r.header("index", ""));
                xml(r, n == null ? "" : "<news><n><b>" + xml(n.get("body")) + "</b></n></news>");
                break;
            }
            case "GetMusicList.jsp": music(r); break;
            case "GetWallpaperCategories.jsp": wallpaperCategories(r); break;
            case "GetWallpaper2.jsp": wallpapers(r); break;
            case "GetApps.jsp": apps(r); break;
            case "Redirect.jsp": {
                Map<String, String> a = find("apps.tsv", "link", r.query.getOrDefault("ld", ""));
                if (a == null) {
                    r.reply(404, "text/plain", "no app " + r.query.get("ld"));
                } else {
                    r.redirect(a.get("url"));
                }
                break;
            }
            case "GetStoreList2.jsp": store(r); break;
            case "GetStore2At.jsp": {
                Map<String, String> s = find("store.tsv", "id", r.header("index", ""));
                xml(r, s == null ? "" : "<store><s><d>" + xml(s.get("description")) + "</d><l>"
                        + xml(s.get("buy")) + "</l></s></store>");
                break;
            }
            case "GetInfoCategories.jsp": infoCategories(r); break;
            case "GetInfoTopics.jsp": infoTopics(r); break;
            case "GetInfoDetailsAt.jsp": {
                Map<String, String> t = find("info_topics.tsv", "index", r.header("index", ""));
                xml(r, t == null ? "" : "<info><c>" + xml(t.get("image")) + "</c><i>" + xml(t.get("text"))
                        + "</i></info>");
                break;
            }
            case "GetVideos.jsp": videos(r); break;
            case "GetLiveTV.jsp": liveTv(r); break;
            default:
                r.reply(404, "text/plain", "not found");
        }
    }

    // ---- accounts ----

    private void login(Request r) throws IOException {
        String email = decode(r.header("email", ""));
        String pass = decode(r.header("pass", ""));
        String known;
        synchronized (this) {
            known = users.get(email);
        }
        text(r, known != null && known.equals(pass) ? "ok" : "wrong");
    }

    private void register(Request r) throws IOException {
        String email = decode(r.header("email", ""));
        String pass = decode(r.header("pass", ""));
        String answer;
        synchronized (this) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || pass.isEmpty()) {
                answer = "error";
            } else if (users.containsKey(email)) {
                answer = "duplicate";
            } else {
                users.put(email, pass);
                answer = "ok";
            }
        }
        text(r, answer);
    }

    /** True when version a is later than version b (dot-separated numbers). */
    static boolean newer(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- resources, ads and images ----

    private void resource(Request r) throws IOException {
        String name = r.header("resname", "");
        Path p = dir.resolve("res").resolve(name + ".res");
        if (name.isEmpty() || name.contains("/") || !Files.isRegularFile(p)) {
            r.reply(404, "text/plain", "no resource " + name);
        } else {
            r.reply(200, "application/octet-stream", Files.readAllBytes(p));
        }
    }

    private void ads(Request r) throws IOException {
        Map<String, String> ad = find("ads.tsv", "screen", r.header("screen", ""));
        xml(r, ad == null ? "<ad/>" : "<ad><l>" + xml(ad.get("link")) + "</l><i>" + xml(ad.get("image")) + "</i></ad>");
    }

    /** GetImage: images/IMAGEID.png scaled to the width and height headers, sent as PNG. */
    private void image(Request r) throws IOException {
        String id = decode(r.header("imageid", ""));
        Path p = dir.resolve("images").resolve(id + ".png");
        if (id.isEmpty() || id.contains("/") || !Files.isRegularFile(p)) {
            r.reply(404, "text/plain", "no image " + id);
            return;
        }
        BufferedImage src = ImageIO.read(p.toFile());
        int w = r.intHeader("width", src.getWidth());
        int h = r.intHeader("height", src.getHeight());
        if (w <= 0 || h <= 0) {
            w = src.getWidth();
            h = src.getHeight();
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        r.reply(200, "image/png", bytes.toByteArray());
    }

    private void file(Request r, String name) throws IOException {
        Path p = dir.resolve("files").resolve(name);
        if (name.isEmpty() || name.contains("/") || !Files.isRegularFile(p)) {
            r.reply(404, "text/plain", "no file " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jad")
                ? "text/vnd.sun.j2me.app-descriptor" : "application/octet-stream";
        r.reply(200, type, Files.readAllBytes(p));
    }

    // ---- paged lists: "offset" and "limit" headers, total = all rows ----

    private void news(Request r) throws IOException {
        List<Map<String, String>> rows = filter(table("news.tsv"), "category", r.header("category", "all"));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> n : page(r, rows)) {
            sb.append("<n><ti>").append(xml(n.get("title"))).append("</ti><b>").append(xml(n.get("summary")))
                    .append("</b><i>").append(xml(n.get("image"))).append("</i><t>").append(rows.size())
                    .append("</t><id>").append(n.get("id")).append("</id></n>");
        }
        list(r, "news", sb);
    }

    private void music(Request r) throws IOException {
        List<Map<String, String>> rows = filter(table("music.tsv"), "category", r.header("category", "all"));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> s : page(r, rows)) {
            sb.append("<song><name>").append(xml(s.get("name"))).append("</name><artist>").append(xml(s.get("artist")))
                    .append("</artist><download>").append(xml(s.get("download"))).append("</download><demo_path>")
                    .append(xml(s.get("demo_path"))).append("</demo_path><total>").append(rows.size())
                    .append("</total></song>");
        }
        list(r, "songs", sb);
    }

    private void wallpaperCategories(Request r) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : page(r, table("wallpaper_categories.tsv"))) {
            sb.append("<n>").append(xml(c.get("name"))).append("</n><i>").append(xml(c.get("image"))).append("</i>");
        }
        list(r, "categories", sb);
    }

    /**
     * Wallpapers of the "category" header. Each one is sent both as a news-style record (what
     * WallpaperScreen's parseRecords call reads) and as a w element (what parseWords reads, giving
     * the Photo objects the grid uses); each parser skips the other's tags.
     */
    private void wallpapers(Request r) throws IOException {
        List<Map<String, String>> rows = filter(table("wallpapers.tsv"), "category", r.header("category", ""));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> w : page(r, rows)) {
            sb.append("<n><ti>").append(xml(w.get("name"))).append("</ti><b>").append(xml(w.get("name")))
                    .append("</b><i>").append(xml(w.get("image"))).append("</i><t>").append(rows.size())
                    .append("</t><id>").append(rows.indexOf(w)).append("</id></n><w>").append(xml(w.get("image")))
                    .append("</w>");
        }
        list(r, "wallpapers", sb);
    }

    private void apps(Request r) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> a : page(r, table("apps.tsv"))) {
            sb.append("<n>").append(xml(a.get("name"))).append("</n><i>").append(xml(a.get("icon"))).append("</i><t>")
                    .append(a.get("type")).append("</t><l>").append(xml(a.get("link"))).append("</l>");
        }
        list(r, "apps", sb);
    }

    private void store(Request r) throws IOException {
        List<Map<String, String>> rows = table("store.tsv");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> s : page(r, rows)) {
            sb.append("<s><ti>").append(xml(s.get("title"))).append("</ti><i>").append(xml(s.get("image")))
                    .append("</i><t>").append(rows.size()).append("</t><id>").append(s.get("id")).append("</id></s>");
        }
        list(r, "store", sb);
    }

    private void infoCategories(Request r) throws IOException {
        List<Map<String, String>> rows = table("info_categories.tsv");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : page(r, rows)) {
            sb.append("<category><name>").append(xml(c.get("name"))).append("</name><total>").append(rows.size())
                    .append("</total></category>");
        }
        list(r, "categories", sb);
    }

    private void infoTopics(Request r) throws IOException {
        List<Map<String, String>> rows = filter(table("info_topics.tsv"), "category", r.header("category", ""));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> t : page(r, rows)) {
            sb.append("<ti>").append(xml(t.get("label"))).append("</ti><t>").append(rows.size()).append("</t><i>")
                    .append(t.get("index")).append("</i>");
        }
        list(r, "topics", sb);
    }

    private void videos(Request r) throws IOException {
        List<Map<String, String>> rows = table("videos.tsv");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> v : page(r, rows)) {
            sb.append("<video_list><name>").append(xml(v.get("name"))).append("</name><link>").append(xml(v.get("link")))
                    .append("</link><image>").append(xml(v.get("image"))).append("</image><total>").append(rows.size())
                    .append("</total></video_list>");
        }
        list(r, "videos", sb);
    }

    /** The stream URL when one is set and its type is among the "formats" header, else the message. */
    private void liveTv(Request r) throws IOException {
        String url = setting("livetv.stream");
        String formats = "," + r.header("formats", "").replace(" ", "") + ",";
        String ext = url.substring(url.lastIndexOf('.') + 1);
        if (!url.isEmpty() && formats.contains("," + ext + ",")) {
            xml(r, "<tv><l>" + xml(url) + "</l></tv>");
        } else {
            xml(r, "<tv><e>" + xml(setting("livetv.message")) + "</e></tv>");
        }
    }

    // ---- helpers ----

    private static List<Map<String, String>> page(Request r, List<Map<String, String>> rows) {
        int offset = Math.max(0, r.intHeader("offset", 0));
        int limit = r.intHeader("limit", rows.size());
        if (offset >= rows.size() || limit <= 0) {
            return new ArrayList<>();
        }
        return rows.subList(offset, Math.min(rows.size(), offset + limit));
    }

    /** Rows whose column equals value; "all" (or a table without that column) keeps every row. */
    private static List<Map<String, String>> filter(List<Map<String, String>> rows, String column, String value) {
        if (value.equals("all") || rows.isEmpty() || !rows.get(0).containsKey(column)) {
            return rows;
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (value.equals(row.get(column))) {
                out.add(row);
            }
        }
        return out;
    }

    private Map<String, String> find(String file, String column, String value) throws IOException {
        for (Map<String, String> row : table(file)) {
            if (value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    /** A tab-separated file: the first line names the columns; lines starting with # are skipped. */
    private List<Map<String, String>> table(String file) throws IOException {
        return StandIn.table(dir.resolve(file));
    }

    /** A list page: its items inside one root element, or an empty body past the last item. */
    private static void list(Request r, String root, StringBuilder items) throws IOException {
        xml(r, items.length() == 0 ? "" : "<" + root + ">" + items + "</" + root + ">");
    }

    private static void xml(Request r, String body) throws IOException {
        r.reply(200, "text/xml; charset=utf-8", body);
    }

    private static void text(Request r, String body) throws IOException {
        r.reply(200, "text/plain; charset=utf-8", body);
    }
}

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Twitter client's servers (Twitter.java, TwitgooUploader.java):
 * <ul>
 * <li>the REST API on twitter.com and api.twitter.com (with or without the /1 prefix): timelines,
 * status update and destroy, direct messages, friendships, blocks, friends and followers pages with
 * cursors, credentials, user search and user show; Basic auth is checked against the users;</li>
 * <li>the search API on search.twitter.com: search.json and trends/current, daily, weekly.json
 * (the trends are the hashtags of the statuses in the stand-in, counted per time window);</li>
 * <li>the URL shortener api.bit.ly/shorten (v2 JSON) and the short links on bit.ly;</li>
 * <li>the picture upload twitgoo.com/api/uploadAndPost (multipart; posts the status with the media
 * link and answers Twitgoo's XML) and the uploaded pictures on twitgoo.com/ID;</li>
 * <li>the avatars on a0.twimg.com (generated PNGs).</li>
 * </ul>
 * State is kept in memory, seeded from the tab-separated files in stubs/twitter (times there are
 * minutes or days before the start); /__stubs/reset goes back to them. Replies are UTF-8 JSON in
 * the shape TwitterParser reads; failures are {"request":..., "error":...} with the API's status code
 * (401 for a wrong user or password).
 *
 * Status and message ids grow by 10, so the client's since_id=first+1 and max_id=last-1 skip none.
 */
public final class TwitterStub extends StandIn {
    private static final long ID_STEP = 10;

    private static final class User {
        long id;
        String screenName;
        String password;
        String name;
        String location;
        String url;
        String description;
        long created;
    }

    private static final class Status {
        long id;
        User user;
        String text;
        String source;
        long time;
        long replyToId;
        User replyTo;
    }

    private static final class Dm {
        long id;
        User sender;
        User recipient;
        String text;
        long time;
    }

    /** One reply, built under the lock and sent after it. */
    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", TwitterStub.json(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Path dir;
    /** Users by lower-case screen name. */
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Oldest first. */
    private final List<Status> statuses = new ArrayList<>();
    /** Oldest first. */
    private final List<Dm> messages = new ArrayList<>();
    /** Follows, oldest first: {follower, followed}. */
    private final List<User[]> follows = new ArrayList<>();
    /** Blocks, oldest first: {blocker, blocked}. */
    private final List<User[]> blocks = new ArrayList<>();
    /** bit.ly: hash by long URL, long URL by hash. */
    private final Map<String, String> hashByUrl = new LinkedHashMap<>();
    private final Map<String, String> urlByHash = new LinkedHashMap<>();
    /** Twitgoo pictures by media id. */
    private final Map<String, byte[]> media = new LinkedHashMap<>();
    private long nextStatusId;
    private long nextMessageId;
    private int nextHash;
    private int nextMedia;

    public TwitterStub(Path dir) throws IOException {
        this.dir = dir;
        reset();
    }

    public String name() {
        return "twitter";
    }

    public String[] hosts() {
        return new String[] {"twitter.com", "api.twitter.com", "search.twitter.com", "api.bit.ly", "bit.ly",
                "twitgoo.com", "a0.twimg.com"};
    }

    public synchronized void reset() {
        settings.clear();
        users.clear();
        statuses.clear();
        messages.clear();
        follows.clear();
        blocks.clear();
        hashByUrl.clear();
        urlByHash.clear();
        media.clear();
        nextStatusId = 1000;
        nextMessageId = 500;
        nextHash = Integer.parseInt("9ka2fq", 36);
        nextMedia = Integer.parseInt("h9g", 36);
        long now = System.currentTimeMillis();
        try {
            try (java.io.Reader in = Files.newBufferedReader(dir.resolve("twitter.properties"))) {
                settings.load(in);
            }
            for (Map<String, String> row : table("users.tsv")) {
                User u = new User();
                u.id = Long.parseLong(row.get("id"));
                u.screenName = row.get("screen_name");
                u.password = row.get("password");
                u.name = row.get("name");
                u.location = row.get("location");
                u.url = row.get("url");
                u.description = row.get("description");
                u.created = now - Long.parseLong(row.get("days_ago")) * 86400000L;
                users.put(u.screenName.toLowerCase(), u);
            }
            for (Map<String, String> row : table("follows.tsv")) {
                follows.add(new User[] {user(row.get("follower")), user(row.get("followed"))});
            }
            for (Map<String, String> row : table("blocks.tsv")) {
                blocks.add(new User[] {user(row.get("blocker")), user(row.get("blocked"))});
            }
            List<Map<String, String>> rows = table("statuses.tsv");
            rows.sort((a, b) -> Long.compare(Long.parseLong(b.get("minutes_ago")), Long.parseLong(a.get("minutes_ago"))));
            for (Map<String, String> row : rows) {
                addStatus(user(row.get("user")), row.get("text"), row.get("source"),
                        now - Long.parseLong(row.get("minutes_ago")) * 60000L, 0);
            }
            rows = table("messages.tsv");
            rows.sort((a, b) -> Long.compare(Long.parseLong(b.get("minutes_ago")), Long.parseLong(a.get("minutes_ago"))));
            for (Map<String, String> row : rows) {
                addMessage(user(row.get("sender")), user(row.get("recipient")), row.get("text"),
                        now - Long.parseLong(row.get("minutes_ago")) * 60000L);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void handle(Request r) throws IOException {
        Reply reply;
        switch (r.host) {
            case "search.twitter.com":
                reply = search(r);
                break;
            case "api.bit.ly":
                reply = shorten(r);
                break;
            case "bit.ly":
                reply = expand(r);
                break;
            case "twitgoo.com":
                reply = twitgoo(r);
                break;
            case "a0.twimg.com":
                reply = avatar(r);
                break;
            default:
                reply = api(r);
                break;
        }
        if (reply.location != null) {
            r.exchange.getResponseHeaders().set("Location", reply.location);
        }
        if (reply.status == 401) {
            r.exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Twitter API\"");
        }
        // No X-RateLimit-Limit, X-RateLimit-Remaining or X-RateLimit-Reset headers are sent, while
        // the real REST API reports its rate limits on its replies.
        r.reply(reply.status, reply.type, reply.body);
    }

    // ----- REST API (twitter.com, api.twitter.com) -----

    private Reply api(Request r) {
        String path = r.path;
        if (path.startsWith("/1/")) {
            path = path.substring(2);
        }
        Map<String, String> q = r.query;
        synchronized (this) {
            User me = authenticated(r);
            boolean hasAuth = r.headers.containsKey("authorization");
            if (hasAuth && me == null) {
                return error(401, path, "Could not authenticate you.");
            }
            boolean post = r.method.equals("POST");
            // Reads open to everyone; the rest need a user.
            switch (path) {
                case "/statuses/public_timeline.json":
                    return Reply.json(200, statusList(publicTimeline(), me));
                case "/statuses/user_timeline.json": {
                    User who = subject(q, me);
                    if (who == null) {
                        return error(404, path, "Not found");
                    }
                    return Reply.json(200, statusList(page(ownStatuses(who), q, 20, 200), me));
                }
                case "/users/show.json": {
                    User who = subject(q, me);
                    if (who == null) {
                        return error(404, path, "Not found");
                    }
                    return Reply.json(200, userJson(who, me, true));
                }
                default:
                    break;
            }
            if (me == null) {
                return error(401, path, "Could not authenticate you.");
            }
            if (path.startsWith("/statuses/destroy/") && path.endsWith(".json")) {
                if (!post && !r.method.equals("DELETE")) {
                    return error(400, path, "This method requires a POST or DELETE.");
                }
                return destroy(path, me);
            }
            switch (path) {
                case "/account/verify_credentials.json":
                    return Reply.json(200, userJson(me, me, true));
                case "/statuses/home_timeline.json":
                case "/statuses/friends_timeline.json":
                    return Reply.json(200, statusList(page(homeStatuses(me), q, 20, 200), me));
                case "/statuses/friends.json":
                case "/statuses/followers.json": {
                    User who = subject(q, me);
                    if (who == null) {
                        return error(404, path, "Not found");
                    }
                    return userPage(path.endsWith("friends.json") ? friends(who) : followers(who), q, me);
                }
                case "/direct_messages.json":
                case "/direct_messages/sent.json": {
                    List<Dm> list = new ArrayList<>();
                    boolean sent = path.endsWith("sent.json");
                    for (Dm m : messages) {
                        if ((sent ? m.sender : m.recipient) == me) {
                            list.add(m);
                        }
                    }
                    Collections.reverse(list);
                    List<Object> out = new ArrayList<>();
                    for (Dm m : pageMessages(list, q)) {
                        out.add(messageJson(m, me));
                    }
                    return Reply.json(200, out);
                }
                case "/blocks/blocking.json": {
                    List<User> list = new ArrayList<>();
                    for (int i = blocks.size() - 1; i >= 0; i--) {
                        if (blocks.get(i)[0] == me) {
                            list.add(blocks.get(i)[1]);
                        }
                    }
                    int page = number(q.get("page"), 1);
                    List<Object> out = new ArrayList<>();
                    for (int i = (page - 1) * 20; i >= 0 && i < list.size() && i < page * 20; i++) {
                        out.add(userJson(list.get(i), me, true));
                    }
                    return Reply.json(200, out);
                }
                case "/friendships/show.json":
                    return friendship(q, me, path);
                case "/users/search.json": {
                    String text = q.getOrDefault("q", "").trim().toLowerCase();
                    List<Object> out = new ArrayList<>();
                    int per = Math.min(20, number(q.get("per_page"), 20));
                    int page = number(q.get("page"), 1);
                    int n = 0;
                    for (User u : users.values()) {
                        if (!text.isEmpty() && (u.screenName.toLowerCase().contains(text) || u.name.toLowerCase().contains(text))) {
                            if (n >= (page - 1) * per && n < page * per) {
                                out.add(userJson(u, me, true));
                            }
                            n++;
                        }
                    }
                    return Reply.json(200, out);
                }
                default:
                    break;
            }
            if (!post) {
                switch (path) {
                    case "/statuses/update.json":
                    case "/direct_messages/new.json":
                    case "/friendships/create.json":
                    case "/friendships/destroy.json":
                    case "/blocks/create.json":
                    case "/blocks/destroy.json":
                        return error(400, path, "This method requires a POST.");
                    default:
                        // Any other GET path ends here with 404, and that includes the .xml and
                        // .atom forms of the calls above, which the real API also served.
                        return error(404, path, "Not found");
                }
            }
            switch (path) {
                case "/statuses/update.json":
                    return update(q, me, path);
                case "/direct_messages/new.json": {
                    User to = q.containsKey("screen_name") ? user(q.get("screen_name")) : subjectBy(q.get("user"));
                    return newMessage(me, to, q.getOrDefault("text", ""), path);
                }
                case "/friendships/create.json":
                case "/friendships/destroy.json":
                case "/blocks/create.json":
                case "/blocks/destroy.json": {
                    User who = subject(q, null);
                    if (who == null) {
                        return error(404, path, "Not found");
                    }
                    return relate(path, me, who);
                }
                default:
                    return error(404, path, "Not found");
            }
        }
    }

    /** The user of Basic auth, or null when the header is missing or does not match a user. */
    private User authenticated(Request r) {
        String h = r.header("authorization", "");
        if (!h.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        User u = users.get(pair.substring(0, colon).toLowerCase());
        return u != null && u.password.equals(pair.substring(colon + 1)) ? u : null;
    }

    private User user(String screenName) {
        return screenName == null ? null : users.get(screenName.trim().toLowerCase());
    }

    private User userById(String id) {
        for (User u : users.values()) {
            if (String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** A screen name or a numeric id. */
    private User subjectBy(String value) {
        if (value == null) {
            return null;
        }
        User u = user(value);
        return u != null ? u : userById(value.trim());
    }

    /** The user a call is about: screen_name, user_id or id, else the authenticated user. */
    private User subject(Map<String, String> q, User me) {
        if (q.containsKey("screen_name")) {
            return user(q.get("screen_name"));
        }
        if (q.containsKey("user_id")) {
            return userById(q.get("user_id"));
        }
        if (q.containsKey("id")) {
            return subjectBy(q.get("id"));
        }
        return me;
    }

    private boolean isFollowing(User a, User b) {
        for (User[] f : follows) {
            if (f[0] == a && f[1] == b) {
                return true;
            }
        }
        return false;
    }

    private boolean isBlocking(User a, User b) {
        for (User[] f : blocks) {
            if (f[0] == a && f[1] == b) {
                return true;
            }
        }
        return false;
    }

    private void remove(List<User[]> list, User a, User b) {
        list.removeIf(f -> f[0] == a && f[1] == b);
    }

    /** Users who follows, most recent follow first. */
    private List<User> friends(User who) {
        List<User> list = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i)[0] == who) {
                list.add(follows.get(i)[1]);
            }
        }
        return list;
    }

    /** Users following who, most recent follow first. */
    private List<User> followers(User who) {
        List<User> list = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i)[1] == who) {
                list.add(follows.get(i)[0]);
            }
        }
        return list;
    }

    private Status addStatus(User u, String text, String source, long time, long replyToId) {
        Status s = new Status();
        s.id = nextStatusId;
        nextStatusId += ID_STEP;
        s.user = u;
        s.text = text;
        s.source = source;
        s.time = time;
        Status parent = replyToId == 0 ? null : status(replyToId);
        if (parent != null) {
            s.replyToId = parent.id;
            s.replyTo = parent.user;
        } else if (text.startsWith("@")) {
            int end = 1;
            while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_')) {
                end++;
            }
            s.replyTo = user(text.substring(1, end));
        }
        statuses.add(s);
        return s;
    }

    private Dm addMessage(User from, User to, String text, long time) {
        Dm m = new Dm();
        m.id = nextMessageId;
        nextMessageId += ID_STEP;
        m.sender = from;
        m.recipient = to;
        m.text = text;
        m.time = time;
        messages.add(m);
        return m;
    }

    private Status status(long id) {
        for (Status s : statuses) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    private Status latest(User u) {
        for (int i = statuses.size() - 1; i >= 0; i--) {
            if (statuses.get(i).user == u) {
                return statuses.get(i);
            }
        }
        return null;
    }

    private int statusCount(User u) {
        int n = 0;
        for (Status s : statuses) {
            if (s.user == u) {
                n++;
            }
        }
        return n;
    }

    /** Newest first. */
    private List<Status> ownStatuses(User u) {
        List<Status> list = new ArrayList<>();
        for (int i = statuses.size() - 1; i >= 0; i--) {
            if (statuses.get(i).user == u) {
                list.add(statuses.get(i));
            }
        }
        return list;
    }

    /** The user's statuses and those of the users they follow, newest first. */
    private List<Status> homeStatuses(User me) {
        List<Status> list = new ArrayList<>();
        for (int i = statuses.size() - 1; i >= 0; i--) {
            Status s = statuses.get(i);
            if (s.user == me || isFollowing(me, s.user)) {
                list.add(s);
            }
        }
        return list;
    }

    /** The 20 newest statuses of everyone. */
    private List<Status> publicTimeline() {
        List<Status> list = new ArrayList<>();
        for (int i = statuses.size() - 1; i >= 0 && list.size() < 20; i--) {
            list.add(statuses.get(i));
        }
        return list;
    }

    /** since_id (exclusive), max_id (inclusive), then count per page and page, as the API pages. */
    private static List<Status> page(List<Status> newestFirst, Map<String, String> q, int def, int max) {
        long since = longParam(q.get("since_id"), 0);
        long maxId = longParam(q.get("max_id"), 0);
        int count = Math.min(max, number(q.get("count"), def));
        int page = number(q.get("page"), 1);
        List<Status> out = new ArrayList<>();
        int n = 0;
        for (Status s : newestFirst) {
            if ((since > 0 && s.id <= since) || (maxId > 0 && s.id > maxId)) {
                continue;
            }
            if (n >= (page - 1) * count && n < page * count) {
                out.add(s);
            }
            n++;
        }
        return out;
    }

    private static List<Dm> pageMessages(List<Dm> newestFirst, Map<String, String> q) {
        long since = longParam(q.get("since_id"), 0);
        long maxId = longParam(q.get("max_id"), 0);
        int count = Math.min(200, number(q.get("count"), 20));
        int page = number(q.get("page"), 1);
        List<Dm> out = new ArrayList<>();
        int n = 0;
        for (Dm m : newestFirst) {
            if ((since > 0 && m.id <= since) || (maxId > 0 && m.id > maxId)) {
                continue;
            }
            if (n >= (page - 1) * count && n < page * count) {
                out.add(m);
            }
            n++;
        }
        return out;
    }

    /**
     * A page of users. Cursor -1 is the first page; a positive cursor is the offset of its page, a
     * negative one -(offset+1) (so -1 is offset 0); next_cursor 0 means no more. Without a cursor
     * parameter the answer is a plain array, as the old API gave.
     */
    private Reply userPage(List<User> list, Map<String, String> q, User me) {
        int count = Math.max(1, Math.min(200, number(q.get("count"), 100)));
        if (!q.containsKey("cursor")) {
            List<Object> out = new ArrayList<>();
            int page = number(q.get("page"), 1);
            for (int i = (page - 1) * 100; i < list.size() && i < page * 100; i++) {
                out.add(userJson(list.get(i), me, true));
            }
            return Reply.json(200, out);
        }
        long cursor = longParam(q.get("cursor"), -1);
        int offset = (int) (cursor >= 0 ? cursor : -cursor - 1);
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < list.size() && i < offset + count; i++) {
            out.add(userJson(list.get(i), me, true));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("users", out);
        page.put("next_cursor", offset + count < list.size() ? (long) (offset + count) : 0L);
        page.put("next_cursor_str", String.valueOf(offset + count < list.size() ? offset + count : 0));
        long prev = offset > 0 ? -(Math.max(0, offset - count) + 1L) : 0L;
        page.put("previous_cursor", prev);
        page.put("previous_cursor_str", String.valueOf(prev));
        return Reply.json(200, page);
    }

    private Reply update(Map<String, String> q, User me, String path) {
        String text = q.get("status");
        if (text == null || text.trim().isEmpty()) {
            return error(403, path, "Status is empty.");
        }
        if (text.length() > 140) {
            return error(403, path, "Status is over 140 characters.");
        }
        // "d name text" sends a direct message, as on the web site.
        String[] words = text.trim().split("\\s+", 3);
        if (words.length >= 2 && (words[0].equalsIgnoreCase("d") || words[0].equalsIgnoreCase("dm"))) {
            User to = user(words[1].startsWith("@") ? words[1].substring(1) : words[1]);
            if (to != null) {
                Reply sent = newMessage(me, to, words.length > 2 ? words[2] : "", path);
                if (sent.status != 200) {
                    return sent;
                }
                // The answer is status-shaped: the message as a status of the sender.
                Dm m = messages.get(messages.size() - 1);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("created_at", asctime(m.time));
                json.put("id", m.id);
                json.put("id_str", String.valueOf(m.id));
                json.put("text", m.text);
                json.put("source", sourceOf(q));
                json.put("truncated", false);
                json.put("user", userJson(me, me, false));
                return Reply.json(200, json);
            }
        }
        long replyTo = longParam(q.get("in_reply_to_status_id"), 0);
        Status s = addStatus(me, text, sourceOf(q), System.currentTimeMillis(), replyTo);
        return Reply.json(200, statusJson(s, me, true));
    }

    private static String sourceOf(Map<String, String> q) {
        String source = q.get("source");
        return source == null || source.trim().isEmpty() ? "API" : source;
    }

    private Reply newMessage(User me, User to, String text, String path) {
        if (to == null) {
            return error(404, path, "Not found");
        }
        if (text.trim().isEmpty()) {
            return error(403, path, "There was an error sending your message: message is empty.");
        }
        if (!isFollowing(to, me)) {
            return error(403, path, "You cannot send messages to users who are not following you.");
        }
        Dm m = addMessage(me, to, text.length() > 140 ? text.substring(0, 140) : text, System.currentTimeMillis());
        return Reply.json(200, messageJson(m, me));
    }

    private Reply destroy(String path, User me) {
        long id = longParam(path.substring("/statuses/destroy/".length(), path.length() - ".json".length()), -1);
        Status s = status(id);
        if (s == null) {
            return error(404, path, "No status found with that ID.");
        }
        if (s.user != me) {
            return error(403, path, "You may not delete another user's status.");
        }
        Map<String, Object> json = statusJson(s, me, true);
        statuses.remove(s);
        return Reply.json(200, json);
    }

    private Reply relate(String path, User me, User who) {
        switch (path) {
            case "/friendships/create.json":
                if (who == me) {
                    return error(403, path, "Could not follow user: You can't follow yourself.");
                }
                if (isBlocking(who, me)) {
                    return error(403, path, "Could not follow user: You have been blocked from following this account at the request of the user.");
                }
                if (isFollowing(me, who)) {
                    return error(403, path, "Could not follow user: " + who.screenName + " is already on your list.");
                }
                follows.add(new User[] {me, who});
                break;
            case "/friendships/destroy.json":
                if (!isFollowing(me, who)) {
                    return error(403, path, "You are not friends with the specified user.");
                }
                remove(follows, me, who);
                break;
            case "/blocks/create.json":
                if (!isBlocking(me, who)) {
                    blocks.add(new User[] {me, who});
                }
                remove(follows, me, who);
                remove(follows, who, me);
                break;
            default:
                remove(blocks, me, who);
                break;
        }
        return Reply.json(200, userJson(who, me, true));
    }

    private Reply friendship(Map<String, String> q, User me, String path) {
        User target = q.containsKey("target_screen_name") ? user(q.get("target_screen_name")) : userById(q.get("target_id"));
        User source = q.containsKey("source_screen_name") ? user(q.get("source_screen_name"))
                : q.containsKey("source_id") ? userById(q.get("source_id")) : me;
        if (target == null || source == null) {
            return error(404, path, "Not found");
        }
        Map<String, Object> src = new LinkedHashMap<>();
        src.put("id", source.id);
        src.put("screen_name", source.screenName);
        src.put("following", isFollowing(source, target));
        src.put("followed_by", isFollowing(target, source));
        if (source == me) {
            src.put("blocking", isBlocking(source, target));
        }
        src.put("notifications_enabled", false);
        Map<String, Object> tgt = new LinkedHashMap<>();
        tgt.put("id", target.id);
        tgt.put("screen_name", target.screenName);
        tgt.put("following", isFollowing(target, source));
        tgt.put("followed_by", isFollowing(source, target));
        tgt.put("notifications_enabled", false);
        Map<String, Object> rel = new LinkedHashMap<>();
        rel.put("source", src);
        rel.put("target", tgt);
        return Reply.json(200, Collections.singletonMap("relationship", rel));
    }

    // ----- JSON shapes -----

    private Map<String, Object> userJson(User u, User viewer, boolean withStatus) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", u.id);
        j.put("id_str", String.valueOf(u.id));
        j.put("name", u.name);
        j.put("screen_name", u.screenName);
        j.put("location", u.location);
        j.put("description", u.description);
        j.put("profile_image_url", avatarUrl(u));
        j.put("url", u.url.isEmpty() ? null : u.url);
        // Every user comes back with protected set to false, so no account here is protected,
        // while the real API reports each account's own setting.
        j.put("protected", false);
        j.put("followers_count", followers(u).size());
        j.put("friends_count", friends(u).size());
        j.put("statuses_count", statusCount(u));
        // Unlike the real API, which counts each user's favourites, favourites_count is always 0
        // here.
        j.put("favourites_count", 0);
        j.put("created_at", asctime(u.created));
        // utc_offset 0 and time_zone "London" are fixed for every user, while the real API returns
        // the time zone each user has chosen.
        j.put("utc_offset", 0);
        j.put("time_zone", "London");
        j.put("following", viewer != null && isFollowing(viewer, u));
        // notifications is always false here, whatever the viewer has set; the real API reports
        // the viewer's actual setting.
        j.put("notifications", false);
        Status s = withStatus ? latest(u) : null;
        if (s != null) {
            j.put("status", statusJson(s, viewer, false));
        }
        return j;
    }

    private Map<String, Object> statusJson(Status s, User viewer, boolean withUser) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("created_at", asctime(s.time));
        j.put("id", s.id);
        j.put("id_str", String.valueOf(s.id));
        j.put("text", s.text);
        j.put("source", s.source);
        // truncated and favorited are always false here, so a status never shows as favourited by
        // the viewer, as it can in the real API.
        j.put("truncated", false);
        j.put("favorited", false);
        j.put("in_reply_to_status_id", s.replyToId == 0 ? null : (Object) s.replyToId);
        j.put("in_reply_to_user_id", s.replyTo == null ? null : (Object) s.replyTo.id);
        j.put("in_reply_to_screen_name", s.replyTo == null ? null : s.replyTo.screenName);
        // geo is always null here, even for statuses that would carry a location on the real
        // service.
        j.put("geo", null);
        if (withUser) {
            j.put("user", userJson(s.user, viewer, false));
        }
        return j;
    }

    private List<Object> statusList(List<Status> list, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Status s : list) {
            out.add(statusJson(s, viewer, true));
        }
        return out;
    }

    private Map<String, Object> messageJson(Dm m, User viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", m.id);
        j.put("id_str", String.valueOf(m.id));
        j.put("sender_id", m.sender.id);
        j.put("recipient_id", m.recipient.id);
        j.put("text", m.text);
        j.put("created_at", asctime(m.time));
        j.put("sender_screen_name", m.sender.screenName);
        j.put("recipient_screen_name", m.recipient.screenName);
        j.put("sender", userJson(m.sender, viewer, false));
        j.put("recipient", userJson(m.recipient, viewer, false));
        return j;
    }

    private static Reply error(int status, String path, String message) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("request", path);
        j.put("error", message);
        return Reply.json(status, j);
    }

    // ----- search API (search.twitter.com) -----

    private Reply search(Request r) {
        Map<String, String> q = r.query;
        synchronized (this) {
            switch (r.path) {
                case "/search.json":
                    return searchTweets(q);
                case "/trends/current.json":
                    return trends(1, 24 * 3600000L, "yyyy-MM-dd HH:mm:ss");
                case "/trends/daily.json":
                    return trends(24, 3600000L, "yyyy-MM-dd HH:mm");
                case "/trends/weekly.json":
                    return trends(7, 24 * 3600000L, "yyyy-MM-dd");
                default:
                    return error(404, r.path, "Not found");
            }
        }
    }

    /**
     * Every word of q must be in the text (any case); "from:name" and "to:name" match the author
     * and the reply's addressee. Newest first, rpp per page (15), page, since_id.
     */
    private Reply searchTweets(Map<String, String> q) {
        String query = q.getOrDefault("q", "").trim();
        long since = longParam(q.get("since_id"), 0);
        int rpp = Math.max(1, Math.min(100, number(q.get("rpp"), 15)));
        int page = number(q.get("page"), 1);
        List<String> words = new ArrayList<>();
        for (String w : query.split("\\s+")) {
            // Quote marks are stripped and the query is split into words, so a quoted phrase such
            // as "big cat" matches any text holding both words anywhere; the real search matches a
            // quoted phrase only as it stands.
            w = w.replace("\"", "").toLowerCase();
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        List<Object> results = new ArrayList<>();
        int n = 0;
        long maxId = 0;
        boolean more = false;
        for (int i = statuses.size() - 1; i >= 0 && !words.isEmpty(); i--) {
            Status s = statuses.get(i);
            if (s.id <= since || !matches(s, words)) {
                continue;
            }
            maxId = Math.max(maxId, s.id);
            if (n >= (page - 1) * rpp && n < page * rpp) {
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("from_user_id", s.user.id);
                j.put("from_user_id_str", String.valueOf(s.user.id));
                j.put("from_user", s.user.screenName);
                j.put("to_user_id", s.replyTo == null ? null : (Object) s.replyTo.id);
                if (s.replyTo != null) {
                    j.put("to_user", s.replyTo.screenName);
                }
                j.put("profile_image_url", avatarUrl(s.user));
                j.put("id", s.id);
                j.put("id_str", String.valueOf(s.id));
                j.put("text", s.text);
                j.put("source", s.source.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
                j.put("created_at", rfc1123(s.time));
                // Every search result is marked "en", while the real search detects a language for
                // each tweet.
                j.put("iso_language_code", "en");
                j.put("geo", null);
                j.put("metadata", Collections.singletonMap("result_type", "recent"));
                results.add(j);
            } else if (n >= page * rpp) {
                more = true;
            }
            n++;
        }
        String encoded = percent(query);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("results", results);
        j.put("max_id", maxId);
        j.put("since_id", since);
        j.put("refresh_url", "?since_id=" + maxId + "&q=" + encoded);
        if (more) {
            j.put("next_page", "?page=" + (page + 1) + "&max_id=" + maxId + "&rpp=" + rpp + "&q=" + encoded);
        }
        j.put("results_per_page", rpp);
        j.put("page", page);
        // completed_in is fixed at 0.01 rather than the time the search really took.
        j.put("completed_in", 0.01);
        j.put("query", encoded);
        return Reply.json(200, j);
    }

    private static boolean matches(Status s, List<String> words) {
        String text = s.text.toLowerCase();
        for (String w : words) {
            if (w.startsWith("from:")) {
                if (!s.user.screenName.equalsIgnoreCase(w.substring(5))) {
                    return false;
                }
            } else if (w.startsWith("to:")) {
                if (s.replyTo == null || !s.replyTo.screenName.equalsIgnoreCase(w.substring(3))) {
                    return false;
                }
            } else if (!text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The hashtags of the statuses, most used first (then most recent), up to 10 a list, in buckets
     * windows of width ms back from now, each keyed by its start in the given date format.
     * current: one list over the last 24 hours; daily: 24 hourly lists; weekly: 7 daily lists.
     */
    private Reply trends(int buckets, long width, String keyFormat) {
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat(keyFormat, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> lists = new LinkedHashMap<>();
        for (int b = 0; b < buckets; b++) {
            long end = buckets == 1 ? now : now - (now % width) + width - b * width;
            long start = end - width;
            Map<String, int[]> counts = new LinkedHashMap<>();
            Map<String, String> spelling = new LinkedHashMap<>();
            // Newest first, so among equal counts the most recent tag comes first.
            for (int i = statuses.size() - 1; i >= 0; i--) {
                Status s = statuses.get(i);
                if (s.time < start || s.time >= end) {
                    continue;
                }
                // Only hashtags are counted, so a trend list here never holds a plain word or
                // phrase, as the real trends can.
                for (String tag : hashtags(s.text)) {
                    String key = tag.toLowerCase();
                    spelling.putIfAbsent(key, tag);
                    counts.computeIfAbsent(key, k -> new int[1])[0]++;
                }
            }
            List<String> keys = new ArrayList<>(counts.keySet());
            keys.sort((a, c) -> counts.get(c)[0] - counts.get(a)[0]);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < keys.size() && i < 10; i++) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("name", spelling.get(keys.get(i)));
                t.put("query", spelling.get(keys.get(i)));
                list.add(t);
            }
            lists.put(f.format(new Date(buckets == 1 ? now : start)), list);
        }
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("trends", lists);
        j.put("as_of", now / 1000);
        return Reply.json(200, j);
    }

    private static List<String> hashtags(String text) {
        List<String> tags = new ArrayList<>();
        for (int i = text.indexOf('#'); i >= 0; i = text.indexOf('#', i + 1)) {
            int end = i + 1;
            while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_')) {
                end++;
            }
            if (end > i + 1 && (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1)))) {
                tags.add(text.substring(i, end));
            }
        }
        return tags;
    }

    // ----- bit.ly -----

    /** api.bit.ly/shorten?version=2.0.1&login=L&apiKey=K&longUrl=U: the v2 JSON answer. */
    private Reply shorten(Request r) {
        if (!r.path.equals("/shorten")) {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> q = new LinkedHashMap<>(r.query);
        Map<String, Object> j = new LinkedHashMap<>();
        synchronized (this) {
            String longUrl = q.get("longUrl");
            if (!setting("bitly.login").equals(q.get("login"))
                    || !setting("bitly.apikey").trim().equals(q.getOrDefault("apiKey", "").trim())) {
                j.put("errorCode", 203);
                j.put("errorMessage", "You must be authenticated to access shorten");
                j.put("statusCode", "ERROR");
            } else if (longUrl == null || !(longUrl.toLowerCase().startsWith("http://") || longUrl.toLowerCase().startsWith("https://"))) {
                j.put("errorCode", 1206);
                j.put("errorMessage", "URL you tried to shorten was invalid.");
                j.put("statusCode", "ERROR");
            } else {
                String hash = hashByUrl.get(longUrl);
                if (hash == null) {
                    hash = Integer.toString(nextHash++, 36);
                    hashByUrl.put(longUrl, hash);
                    urlByHash.put(hash, longUrl);
                }
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("hash", hash);
                one.put("shortKeywordUrl", "");
                one.put("shortUrl", "http://bit.ly/" + hash);
                one.put("userHash", hash);
                j.put("errorCode", 0);
                j.put("errorMessage", "");
                j.put("results", Collections.singletonMap(longUrl, one));
                j.put("statusCode", "OK");
            }
        }
        return Reply.json(200, j);
    }

    /** bit.ly/HASH: a redirect to the long URL. */
    private synchronized Reply expand(Request r) {
        String longUrl = urlByHash.get(r.path.substring(1));
        if (longUrl == null) {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        Reply reply = new Reply(301, "text/html; charset=utf-8",
                ("<html><body><a href=\"" + xml(longUrl) + "\">moved here</a></body></html>").getBytes(StandardCharsets.UTF_8));
        reply.location = longUrl;
        return reply;
    }

    // ----- Twitgoo -----

    /**
     * POST /api/uploadAndPost (and /api/upload, which does not post): multipart with media,
     * username, password, message, source. The picture is kept and served at twitgoo.com/ID.
     */
    private Reply twitgoo(Request r) {
        if (r.path.equals("/api/uploadAndPost") || r.path.equals("/api/upload")) {
            Map<String, byte[]> parts = multipart(r);
            String reply;
            synchronized (this) {
                User me = user(text(parts.get("username")));
                String password = text(parts.get("password"));
                byte[] picture = parts.get("media");
                if (!r.method.equals("POST")) {
                    reply = "<rsp status=\"fail\"><err code=\"1000\" msg=\"POST required\" /></rsp>";
                } else if (me == null || !me.password.equals(password)) {
                    reply = "<rsp status=\"fail\"><err code=\"1001\" msg=\"Invalid twitter username or password\" /></rsp>";
                } else if (picture == null || picture.length == 0) {
                    reply = "<rsp status=\"fail\"><err code=\"1002\" msg=\"Image not found\" /></rsp>";
                } else {
                    String id = Integer.toString(nextMedia++, 36);
                    media.put(id, picture);
                    String mediaUrl = "http://twitgoo.com/" + id;
                    StringBuilder rsp = new StringBuilder("<rsp status=\"ok\">");
                    if (r.path.equals("/api/uploadAndPost")) {
                        String message = text(parts.get("message")).trim();
                        int room = 140 - mediaUrl.length() - 1;
                        if (message.length() > room) {
                            message = message.substring(0, room);
                        }
                        Status s = addStatus(me, message.isEmpty() ? mediaUrl : message + " " + mediaUrl,
                                "<a href=\"http://twitgoo.com\" rel=\"nofollow\">Twitgoo</a>", System.currentTimeMillis(), 0);
                        rsp.append("<statusid>").append(s.id).append("</statusid>");
                    }
                    rsp.append("<userid>").append(me.id).append("</userid><mediaid>").append(id)
                            .append("</mediaid><mediaurl>").append(mediaUrl).append("</mediaurl></rsp>");
                    reply = rsp.toString();
                }
            }
            return new Reply(200, "text/xml; charset=utf-8",
                    ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + reply).getBytes(StandardCharsets.UTF_8));
        }
        byte[] picture;
        synchronized (this) {
            picture = media.get(r.path.substring(1));
        }
        if (picture == null) {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = picture.length > 3 && (picture[0] & 0xff) == 0x89 && picture[1] == 'P' ? "image/png"
                : picture.length > 2 && (picture[0] & 0xff) == 0xff && (picture[1] & 0xff) == 0xd8 ? "image/jpeg"
                : picture.length > 3 && picture[0] == 'G' && picture[1] == 'I' ? "image/gif" : "application/octet-stream";
        return new Reply(200, type, picture);
    }

    /** The parts of a multipart/form-data body by name (bytes as sent). */
    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.header("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = type.substring(b + 9).trim();
        if (boundary.indexOf(';') >= 0) {
            boundary = boundary.substring(0, boundary.indexOf(';')).trim();
        }
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (head < 0 || n < 0 || n > head) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    // ----- avatars -----

    private static String avatarUrl(User u) {
        return "http://a0.twimg.com/profile_images/" + u.id + "/" + u.screenName + "_normal.png";
    }

    /** /profile_images/ID/NAME_normal.png: a 48x48 PNG in a colour of the user with the initial. */
    private Reply avatar(Request r) {
        String[] p = r.path.split("/");
        User u;
        synchronized (this) {
            u = p.length == 4 && p[1].equals("profile_images") ? userById(p[2]) : null;
        }
        if (u == null) {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        // The image is drawn fresh for each request: a 48x48 square in one colour taken from the
        // screen name's hash, with the name's first letter on it. The real service returns the
        // picture the user uploaded.
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Math.abs(u.screenName.hashCode()) & 0xffffff));
        g.fillRect(0, 0, 48, 48);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(u.screenName.substring(0, 1).toUpperCase(), 14, 34);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", bytes.toByteArray());
    }

    // ----- helpers -----

    private static String asctime(long time) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static String rfc1123(long time) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static String percent(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(String s, int def) {
        try {
            return s == null ? def : Math.max(1, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long longParam(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String json(Object v) {
        StringBuilder out = new StringBuilder();
        write(out, v);
        return out.toString();
    }

    private static void write(StringBuilder out, Object v) {
        if (v == null) {
            out.append("null");
        } else if (v instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, String.valueOf(e.getKey()));
                out.append(':');
                write(out, e.getValue());
            }
            out.append('}');
        } else if (v instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object o : (List<?>) v) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, o);
            }
            out.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            out.append(v);
        } else {
            String s = v.toString();
            out.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c == '/') {
                    out.append("\\/");
                } else if (c < 0x20 || c > 0x7e) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    private List<Map<String, String>> table(String file) throws IOException {
        return StandIn.table(dir.resolve(file));
    }
}

/*
 * Builds signed Flickr REST calls and routes their JSON replies back to callers. Each request
 * method collects its query parameters as KeyValueItem pairs, has GraphicsCanvas turn them into a
 * signed query string appended to the REST endpoint, and starts an HttpRequestThread with POST,
 * tagged with a request number fixed for that method. parseResponse maps the same number to a
 * FlickrJsonParser routine after stripping the reply's callback wrapper. dispatchResponse then
 * hands the parsed object to a MessageSink, sending an ErrorResponse's message to acceptText and
 * anything else to accept. Adding a request means choosing a new number and, if its reply needs
 * parsing, a matching case in parseResponse.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Wrapper for the Flickr REST API.
 */
public final class FlickrApi {
    /**
     * Stays null until getInstance is first called.
     */
    private static FlickrApi instance = null;

    private FlickrApi() {
    }

    public static FlickrApi getInstance() {
        // Creates the instance on the first call and returns that same object afterwards; every
        // request method is static and does not go through it.
        if (instance == null) {
            instance = new FlickrApi();
        }
        return instance;
    }

    // ----- Authentication -----

    public static void fetchFullToken(String miniToken, MessageSink callback) {
        // Unlike the other requests, this one builds its query by hand and signs a Hashtable
        // holding method, api_key, mini_token and format through computeSignature, so a parameter
        // added to the URL must also be put into params to be covered by the signature.
        String token = miniToken;
        String method = "flickr.auth.getFullToken";
        StringBuffer sb = new StringBuffer();
        // The endpoint sits in sb and is prefixed only at the end, so until then url holds just
        // the query part.
        sb.append("https://api.flickr.com/services/rest/");
        String url;
        url = "";
        url = url + "?method=" + method;
        url = url + "&api_key=" + Config.apiKey;
        url = url + "&mini_token=" + token;
        // Build params for signature
        Hashtable params = new Hashtable();
        params.put("method", method);
        params.put("api_key", Config.apiKey);
        params.put("mini_token", token);
        params.put("format", "json");
        // The signature covers format=json as well, which is appended after api_sig.
        String sig = GraphicsCanvas.computeSignature(params);
        url = url + "&api_sig=" + sig;
        url = url + "&format=json";
        // The result has the shape
        // endpoint?method=...&api_key=...&mini_token=...&api_sig=...&format=json.
        url = sb.append(url).toString();
        // Request number 0 makes parseResponse use parseAuth; the thread is started but not
        // returned, so the caller gets no handle on it.
        HttpRequestThread worker = new HttpRequestThread(0, url, null, "POST", null, callback);
        worker.start();
    }

    // ----- Contacts -----

    public static Thread listContacts(String filter, int perPage, int page, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        // filter is sent only when it is non-null and non-empty; per_page and page are always
        // sent, even when 0.
        if (filter != null && filter.length() > 0) {
            KeyValueItem p = new KeyValueItem("filter", filter);
            extra.addElement(p);
        }
        KeyValueItem p2 = new KeyValueItem("per_page", String.valueOf(perPage));
        extra.addElement(p2);
        KeyValueItem p3 = new KeyValueItem("page", String.valueOf(page));
        extra.addElement(p3);
        String method = "flickr.contacts.getList";
        // The returned query is concatenated straight onto baseUrl with no separator added here;
        // every request below follows the same pattern.
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 5 selects parseContacts; the started thread is returned so the caller can keep a
        // handle on the request.
        HttpRequestThread worker = new HttpRequestThread(5, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- Favorites -----

    public static Thread addFavorite(String photoId, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        KeyValueItem p = new KeyValueItem("photo_id", photoId);
        extra.addElement(p);
        String method = "flickr.favorites.add";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 8 has no case in parseResponse, so the reply parses to null, and dispatchResponse
        // passes that null to accept.
        HttpRequestThread worker = new HttpRequestThread(8, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    public static Thread getFavorites(String userId, int perPage, int page, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        // Here user_id is added unconditionally, unlike getPersonInfo, which leaves it out when
        // empty.
        KeyValueItem p = new KeyValueItem("user_id", userId);
        extra.addElement(p);
        KeyValueItem p2 = new KeyValueItem("per_page", String.valueOf(perPage));
        extra.addElement(p2);
        KeyValueItem p3 = new KeyValueItem("page", String.valueOf(page));
        extra.addElement(p3);
        String method = "flickr.favorites.getList";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 9 is parsed by parsePhotoList, the same parser used for 25, 31 and 36.
        HttpRequestThread worker = new HttpRequestThread(9, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- User info -----

    public static Thread getPersonInfo(String userId, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        // When userId is null or empty, extra stays empty and only the method name goes to
        // buildSignedUrl.
        if (userId != null && userId.length() > 0) {
            KeyValueItem p = new KeyValueItem("user_id", userId);
            extra.addElement(p);
        }
        String method = "flickr.people.getInfo";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 18 selects parseUserInfo.
        HttpRequestThread worker = new HttpRequestThread(18, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- Photos -----

    public static Thread getContactsPhotos(int count, int offset, int perPage, int page, String extras, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        // count is always sent; extras is added only when non-empty.
        KeyValueItem p = new KeyValueItem("count", String.valueOf(count));
        extra.addElement(p);
        if (extras != null && extras.length() > 0) {
            KeyValueItem p2 = new KeyValueItem("extras", extras);
            extra.addElement(p2);
        }
        String method = "flickr.photos.getContactsPhotos";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 25 selects parsePhotoList.
        HttpRequestThread worker = new HttpRequestThread(25, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    public static Thread getPhotoInfo(String photoId, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        KeyValueItem p = new KeyValueItem("photo_id", photoId);
        extra.addElement(p);
        String method = "flickr.photos.getInfo";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 30 selects parsePhotoInfo, a single-photo parser rather than the list parser.
        HttpRequestThread worker = new HttpRequestThread(30, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    public static Thread getRecentPhotos(String extras, int perPage, int page, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        // extras is optional, while per_page and page are always sent.
        if (extras != null && extras.length() > 0) {
            KeyValueItem p = new KeyValueItem("extras", extras);
            extra.addElement(p);
        }
        KeyValueItem p2 = new KeyValueItem("per_page", String.valueOf(perPage));
        extra.addElement(p2);
        KeyValueItem p3 = new KeyValueItem("page", String.valueOf(page));
        extra.addElement(p3);
        String method = "flickr.photos.getRecent";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 31 selects parsePhotoList.
        HttpRequestThread worker = new HttpRequestThread(31, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- Comments -----

    public static Thread addComment(String photoId, String text, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        KeyValueItem p = new KeyValueItem("photo_id", photoId);
        extra.addElement(p);
        KeyValueItem p2 = new KeyValueItem("comment_text", text);
        extra.addElement(p2);
        String method = "flickr.photos.comments.addComment";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 38 has no parser case, so a reply reaches accept as null.
        HttpRequestThread worker = new HttpRequestThread(38, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    public static Thread getComments(String photoId, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        KeyValueItem p = new KeyValueItem("photo_id", photoId);
        extra.addElement(p);
        String method = "flickr.photos.comments.getList";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 41 selects parseComments.
        HttpRequestThread worker = new HttpRequestThread(41, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- Photo Management -----

    public static Thread setPhotoMeta(String photoId, String title, String description, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        KeyValueItem p = new KeyValueItem("photo_id", photoId);
        extra.addElement(p);
        // title and description are added unconditionally, so both are sent on every call
        // alongside photo_id.
        KeyValueItem p2 = new KeyValueItem("title", title);
        extra.addElement(p2);
        KeyValueItem p3 = new KeyValueItem("description", description);
        extra.addElement(p3);
        String method = "flickr.photos.setMeta";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 51 has no parser case, so a reply reaches accept as null.
        HttpRequestThread worker = new HttpRequestThread(51, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- Search -----

    public static Thread searchPhotos(String userId, String tags, String tagMode, String text,
            long minDate, long maxDate, String sort, int perPage, int page,
            int privacyFilter, String groupId, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        // Every filter is optional: strings go in only when non-empty, dates and privacyFilter
        // only when non-zero, and perPage and page only when positive. For example,
        // searchPhotos(null, "cat", "any", null, 0, 0, null, 20, 1, 0, null, cb) sends only
        // tags=cat, tag_mode=any, per_page=20 and page=1.
        Vector extra = new Vector();
        if (userId != null && userId.length() > 0) {
            KeyValueItem p = new KeyValueItem("user_id", userId);
            extra.addElement(p);
        }
        if (tags != null && tags.length() > 0) {
            KeyValueItem p2 = new KeyValueItem("tags", tags);
            extra.addElement(p2);
        }
        if (tagMode != null && tagMode.length() > 0) {
            KeyValueItem p3 = new KeyValueItem("tag_mode", tagMode);
            extra.addElement(p3);
        }
        if (text != null && text.length() > 0) {
            KeyValueItem p4 = new KeyValueItem("text", text);
            extra.addElement(p4);
        }
        if (sort != null && sort.length() > 0) {
            KeyValueItem p5 = new KeyValueItem("sort", sort);
            extra.addElement(p5);
        }
        // The dates are sent as the raw long in decimal, and 0 means the bound is left out.
        if (minDate != 0L) {
            KeyValueItem p6 = new KeyValueItem("min_upload_date", String.valueOf(minDate));
            extra.addElement(p6);
        }
        if (maxDate != 0L) {
            KeyValueItem p7 = new KeyValueItem("max_upload_date", String.valueOf(maxDate));
            extra.addElement(p7);
        }
        if (groupId != null && groupId.length() > 0) {
            KeyValueItem p8 = new KeyValueItem("group_id", groupId);
            extra.addElement(p8);
        }
        // Unlike getPhotosetPhotos, the privacy filter here is an int, and 0 means it is left out.
        if (privacyFilter != 0) {
            KeyValueItem p9 = new KeyValueItem("privacy_filter", String.valueOf(privacyFilter));
            extra.addElement(p9);
        }
        // Unlike listContacts, a zero or negative perPage or page is not sent at all.
        if (perPage > 0) {
            KeyValueItem p10 = new KeyValueItem("per_page", String.valueOf(perPage));
            extra.addElement(p10);
        }
        if (page > 0) {
            KeyValueItem p11 = new KeyValueItem("page", String.valueOf(page));
            extra.addElement(p11);
        }
        String method = "flickr.photos.search";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 36 selects parsePhotoList.
        HttpRequestThread worker = new HttpRequestThread(36, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- Photosets -----

    public static Thread getPhotosets(String userId, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        // An empty or null userId leaves extra empty, so only the method name is signed.
        if (userId != null && userId.length() > 0) {
            KeyValueItem p = new KeyValueItem("user_id", userId);
            extra.addElement(p);
        }
        String method = "flickr.photosets.getList";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 48 selects parsePhotosets, the list-of-sets parser.
        HttpRequestThread worker = new HttpRequestThread(48, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    public static Thread getPhotosetPhotos(String photosetId, String extras, String privacyFilter, int perPage, int page, String media, MessageSink callback) {
        String baseUrl = "https://api.flickr.com/services/rest/";
        Vector extra = new Vector();
        // photoset_id is always sent; extras, privacy_filter and media are added only when
        // non-empty, while per_page and page are always sent.
        KeyValueItem p = new KeyValueItem("photoset_id", photosetId);
        extra.addElement(p);
        if (extras != null && extras.length() > 0) {
            KeyValueItem p2 = new KeyValueItem("extras", extras);
            extra.addElement(p2);
        }
        if (privacyFilter != null && privacyFilter.length() > 0) {
            KeyValueItem p3 = new KeyValueItem("privacy_filter", privacyFilter);
            extra.addElement(p3);
        }
        if (media != null && media.length() > 0) {
            KeyValueItem p4 = new KeyValueItem("media", media);
            extra.addElement(p4);
        }
        KeyValueItem p5 = new KeyValueItem("per_page", String.valueOf(perPage));
        extra.addElement(p5);
        KeyValueItem p6 = new KeyValueItem("page", String.valueOf(page));
        extra.addElement(p6);
        String method = "flickr.photosets.getPhotos";
        String query = GraphicsCanvas.buildSignedUrl(method, extra);
        String url = baseUrl + query;
        // Number 49 selects parsePhotoset, which parses a single set's photos rather than the list
        // that 48 returns.
        HttpRequestThread worker = new HttpRequestThread(49, url, null, "POST", null, callback);
        worker.start();
        return worker;
    }

    // ----- Response dispatch -----

    // requestType is the number each request above hands to its HttpRequestThread
    public static Object parseResponse(int requestType, String json) {
        Record result = null;
        // The callback wrapper is stripped from every reply before any request number is examined.
        String cleaned = FlickrJsonParser.stripCallback(json);
        // Numbers 9, 25, 31 and 36 share parsePhotoList. Any number without a case, such as 8, 38
        // or 51, leaves result null.
        switch (requestType) {
            case 0:
                result = FlickrJsonParser.parseAuth(cleaned);
                break;
            case 5:
                result = FlickrJsonParser.parseContacts(cleaned);
                break;
            case 9:
                result = FlickrJsonParser.parsePhotoList(cleaned);
                break;
            case 18:
                result = FlickrJsonParser.parseUserInfo(cleaned);
                break;
            case 25:
                result = FlickrJsonParser.parsePhotoList(cleaned);
                break;
            case 30:
                result = FlickrJsonParser.parsePhotoInfo(cleaned);
                break;
            case 31:
                result = FlickrJsonParser.parsePhotoList(cleaned);
                break;
            case 36:
                result = FlickrJsonParser.parsePhotoList(cleaned);
                break;
            case 41:
                result = FlickrJsonParser.parseComments(cleaned);
                break;
            case 48:
                result = FlickrJsonParser.parsePhotosets(cleaned);
                break;
            case 49:
                result = FlickrJsonParser.parsePhotoset(cleaned);
                break;
        }
        return result;
    }

    public static void dispatchResponse(int requestType, String json, MessageSink callback) {
        // The reply is parsed even when callback is null; the result is then discarded.
        Object result = parseResponse(requestType, json);
        if (callback != null) {
            // An ErrorResponse is routed to acceptText with its message. Any other result,
            // including null from an unmatched request number, goes to accept, so a sink must cope
            // with null there.
            if (result instanceof ErrorResponse) {
                ErrorResponse err = (ErrorResponse) result;
                callback.acceptText(err.message);
            } else {
                callback.accept(result);
            }
        }
    }

    /**
     * The exception object is not passed on; only message reaches acceptText, and nothing happens
     * when callback is null.
     */
    public static void handleError(Exception e, String message, MessageSink callback) {
        if (callback != null) {
            callback.acceptText(message);
        }
    }
}

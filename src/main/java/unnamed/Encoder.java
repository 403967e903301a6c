package unnamed;

/**
 * Encodes the values sent in request headers (e-mail, password, user id, image id).
 */
public final class Encoder {
    private Encoder() {
    }

    public static String encode(String s) {
        return FlickrUrls.urlEncode(s);
    }
}

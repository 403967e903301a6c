package unnamed;

/**
 * Message sink that flushes the controller before forwarding a result, plus static Flickr URL
 * builders.
 */
public class FlickrUrls implements MessageSink {
    private ItemSelectAction owner;

	FlickrUrls(ItemSelectAction owner) {

		this.owner = owner;
	}


    public final void accept(Object obj) {
		FlickrNavigator.getInstance().flush();
		// The flush happens before the owner is invoked with the resolved target and the received
		// object.
		ItemSelectAction.getOwner(this.owner).invoke(FlickrNavigator.resolve(ItemSelectAction.getOwner(this.owner)), obj);
    }

    public final void acceptText(String message) {
		// On error only a flush happens, and the message is dropped.
		FlickrNavigator.getInstance().flush();
    }

    public FlickrUrls() {
    }
	
    /**
     * Percent-encodes every character that is not an ASCII letter or digit.
     */
    public static String urlEncode(String s) {
        if (s == null) return null;
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        try {
            // The loop ends when charAt throws past the last character, which the catch swallows.
            // An empty string therefore gives "".
            while (true) {
                char c;
                if (((c = s.charAt(i++)) >= '0') && (c <= '9') ||
                    ((c >= 'A') && (c <= 'Z'))                 ||
                    ((c >= 'a') && (c <= 'z'))
                )
                {
                    buffer.append(c);
                } else {
                    buffer.append("%");
                    // Padding keeps codes below 0x10 at two digits, so a tab gives %09 and a space
                    // %20. Digits are lowercase, and a character above 0xFF such as 0x20AC gives
                    // %20ac rather than UTF-8 bytes.
                    if (c < 0x10) buffer.append("0");
                    buffer.append(Integer.toHexString(c));
                }
            }
        } catch (Exception e) {
        }
        return buffer.toString();
    }

    /**
     * Helper function to build a URL out of photo data bits retrieved
     * from Flickr.
     * 
     * @param farmID Flickr Farm ID for the image. This helps identify the
     * Flickr farm source of this photo.
     * @param serverID Flickr Server ID for the image. This helps identify the
     * Flickr server source (inside a farm) of this photo.
     * @param photoID Flickr ID for this photo. This identifies the photo and
     * makes up part of the URL.
     * @param secret Flickr secret for this photo. This also makes up part of
     * the URL.
     * @param size Photo size code.
     * @return The corresponding URL for this photo, according to the given
     * parameters.
     */
    public static String buildPhotoUrl(int farmID, String serverID, String photoID, String secret, String size) {
        // Parts are joined unencoded in the order farm, server, photo, secret, size, and a null
        // String part is appended as the text null.
        return (new StringBuffer()).append("http://farm").append(String.valueOf(farmID)).append(".static.flickr.com/").append(serverID).append("/").append(photoID).append("_").append(secret).append("_").append(size).append(".jpg").toString();
    }

    /**
     * Helper function to build a buddy icon URL out of data retrieved from
     * Flickr (regarding users).
     * 
     * @param farmID Flickr Farm ID for the image. This helps identify the
     * Flickr farm source of this photo.
     * @param serverID Flickr Server ID for the image. This helps identify the
     * Flickr server source (inside a farm) of this photo.
     * @param userID Flickr user ID for the owner of the buddy icon.
     * @return The corresponding URL for the owner's buddy icon, according to the
     * given parameters.
     */
    public static String buildBuddyIconUrl(int farmID, String serverID, String userID) {
        // As with photos, the parts are not encoded, and a null part becomes the text null.
        return (new StringBuffer()).append("http://farm").append(String.valueOf(farmID)).append(".static.flickr.com/").append(serverID).append("/buddyicons/").append(userID).append(".jpg").toString();
    }

}

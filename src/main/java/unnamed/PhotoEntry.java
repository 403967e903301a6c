package unnamed;

/**
 * Plain holder with public fields; dateUpload is kept as a long, unlike the sizes.
 */
public final class PhotoEntry extends BaseData {
    public String id;
    public String owner;
    public int width;
    public int height;
    public long dateUpload;
    /** Twitter user: screen name, profile image URL and status count (height/width hold the
     * follower and following counts). */
    public String title;
    public String url;
    public long fileSize;
}

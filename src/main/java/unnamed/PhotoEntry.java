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
}

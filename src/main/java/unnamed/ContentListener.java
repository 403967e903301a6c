package unnamed;

/**
 * Receives an avatar image once AsyncImageLoader / ImageDownloader have it.
 */
public interface ContentListener {
	void onImage(Image image);
}

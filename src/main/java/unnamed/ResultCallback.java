package unnamed;

/**
 * Result callback
 *
 */
public interface ResultCallback {
	/**
	 * Receives the downloaded image (UrlFetcher, FileLoader).
	 */
	public void onSuccess(Image result);

	/**
	 * Receives the error message when the download fails.
	 */
	public void onError(String message);
}

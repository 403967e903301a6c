/*
 * Lazily created shared instance whose fetchInBackground runs a FileLoader for the URL and
 * callback on a new thread, returning before the load ends.
 */
package unnamed;

public final class DownloadService {

	private static DownloadService instance = null;

	public static DownloadService getInstance() {
		if (instance == null) {
			instance = new DownloadService();
		}
		return instance;
	}

	public final void fetchInBackground(String url, ResultCallback callback) {
		Thread thread = new Thread(new FileLoader(this, url, callback));
		thread.start();
	}
	
}

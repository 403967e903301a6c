/*
 * Loads a page for one key on its own thread and hands it to the controller. A page already in
 * cachedPages is reopened with the image kept in pageStates. Otherwise the screen data is fetched
 * and parsed, the page's image is downloaded, and the page and image are stored under the key.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;

public final class CacheLoaderThread extends Thread {
	
	private String key;
	private BrowserController controller;
	private String path;
	
	public CacheLoaderThread(BrowserController controller, String key) {
		this.controller = controller;
		this.key = key;
	}

	public final void run() {
		CachedPage page = (CachedPage) controller.cachedPages.get(key);
		if (page == null) {
			path = controller.apiClient.getScreenData(key);
			if (path != null) {
				page =  ResourceParser.getInstance().parseColors(path);
			}
			if (page == null) {
				return;
			}
			// A page lacking data or a URL is dropped without opening or caching anything.
			if (page.getData() == null || page.getUrl() == null) {
				return;
			}
		}
		else {
			Image image = (Image) controller.pageStates.get(key);
			controller.openPage(image, page);
			return;
		}
		
		Image image = null;
		String url = page.getUrl();
		if ((image =  HttpClient.getInstance().fetchImageFromUrl(url)) != null) {
			if (page != null) {
				controller.openPage(image, page);
				controller.cachedPages.put(key, page);
				controller.pageStates.put(key, image);
			}
		}
	}
}

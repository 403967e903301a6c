/*
 * Fetches the browser's item into its current path: through the API client when startPath is set,
 * otherwise through HttpClient when startFile is set, passing the user id, language and browser
 * size. Either result is posted back with Display.post as a CompletionNotifier or a
 * FailureNotifier. When both are null nothing is fetched or posted.
 */
package unnamed;

final class ItemLoader implements Runnable {

    private final FileBrowser2 browser;

    ItemLoader(FileBrowser2 browser) {
        this.browser = browser;
    }

    public final void run() {
        if (this.browser.startPath != null) {
            if (this.browser.controller.apiClient.downloadFile(this.browser.startPath,
            this.browser.currentPath, this.browser.title, this.browser.uploader) == true) {
                Display.getInstance().post(new CompletionNotifier(this));
            } else {
                Display.getInstance().post(new FailureNotifier(this));
            }
        } else if (this.browser.startFile != null) {
            HttpClient.getInstance();
            if (HttpClient.saveImageToFile(this.browser.startFile,
            this.browser.controller.getUserId(), this.browser.controller.getLanguage(),
            this.browser.getWidth(), this.browser.getHeight(), this.browser.controller,
            this.browser.currentPath, this.browser.title, this.browser.uploader)) {
                Display.getInstance().post(new CompletionNotifier(this));
            } else {
                Display.getInstance().post(new FailureNotifier(this));
            }
        }
    }

    /**
     * Lets the notifiers built with this loader reach its browser.
     */
    static FileBrowser2 getBrowser(ItemLoader loader) {
        return loader.browser;
    }
}

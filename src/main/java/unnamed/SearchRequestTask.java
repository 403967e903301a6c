/*
 * Runs a download with the file-browser screen's title, current path, subtitle and downloader. On
 * failure it shows the localized "failed" string, and it relayouts the screen in both cases.
 */
package unnamed;

final class SearchRequestTask implements Runnable {
	private final FileBrowserScreen owner;

	SearchRequestTask(FileBrowserScreen screen) {
		owner = screen;
	}
	public final void run() {
		if (owner.controller.fileOps.download(owner.title, owner.currentPath, owner.subtitle, owner.downloader)) {
			owner.controller.screen.relayout();
		} else {
			owner.showMessage(owner.strings.get("failed").toString());
			owner.controller.screen.relayout();
		}
	}
}

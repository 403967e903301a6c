/*
 * Runnable queued by BrowserController.openPage. When it runs, it puts the page image on the
 * controller's current titleBar, refreshes it and attaches an OpenUrlCallback so that pressing the
 * banner opens the stored URL. The static accessors let that callback read the task's fields.
 */
package com.zenrivo.controller;

import unnamed.Image;

final class LoadPageTask implements Runnable {
	private final Image page;

	private final String url;

	private final BrowserController controller;

	LoadPageTask(BrowserController controller, Image page, String url) {
		this.controller = controller;
		this.page = page;
		this.url = url;
	}

	public final void run() {
		controller.titleBar.setImage(page);
		controller.titleBar.getContent().refresh();
		controller.titleBar.setListener(new OpenUrlCallback(this));
	}

	static String getPageUrl(LoadPageTask task) {
		return task.url;
	}

	static BrowserController getController(LoadPageTask task) {
		return task.controller;
	}
}

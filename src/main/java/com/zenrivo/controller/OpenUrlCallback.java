/*
 * Listener that LoadPageTask attaches to a banner; each command event opens the task's URL through
 * BrowserController.openExternalUrl.
 */
package com.zenrivo.controller;

import unnamed.CommandEvent;
import unnamed.ItemEventHandler;

final class OpenUrlCallback implements ItemEventHandler {
	private final LoadPageTask task;

	OpenUrlCallback(LoadPageTask task) {
		this.task = task;
	}

	public final void handle(CommandEvent event) {
		LoadPageTask.getController(task).openExternalUrl(
				LoadPageTask.getPageUrl(task));
	}
}

/*
 * Runs AppController.initialize on the thread that the AppController constructor starts and joins.
 */
package com.zenrivo.controller;

final class InitRunner implements Runnable {

	private final AppController controller;

	InitRunner(AppController controller) {
    	this.controller = controller;
	}

	public final void run() {
    	controller.initialize();
	}
}

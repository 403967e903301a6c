/*
 * Entry point: startApp sets up Display and shows the start-up screen, while destroyApp, also
 * called by BrowserController.quit, releases Display and reports the MIDlet destroyed.
 */
package com.zenrivo.controller;

import javax.microedition.midlet.MIDlet;

import unnamed.Display;
import unnamed.StartupScreen;

public class BrowserMidlet extends MIDlet {
	public void startApp() {
		Display.init(this);

		StartupScreen startupScreen = new StartupScreen(this);
		startupScreen.show();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		Display.destroy();
		notifyDestroyed();
	}
}

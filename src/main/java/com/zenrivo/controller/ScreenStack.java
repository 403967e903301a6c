/*
 * Keeps a history Vector that only ever holds one MainMenuScreen, built for the controller.
 * clearScreenSlot nulls the group of BrowserController screen fields for a slot, runs System.gc
 * and shows that root screen. resetHistory swaps in a new root.
 */
package com.zenrivo.controller;

import java.util.Vector;

import unnamed.ScreenTransition;
import unnamed.Screen;
import unnamed.MainMenuScreen;

public final class ScreenStack {
	private BrowserController parentController;
	private MainMenuScreen rootScreen;
	private Vector screenHistory;

	public ScreenStack(BrowserController controller) {
		this.parentController = controller;
		screenHistory = new Vector();
		rootScreen = new MainMenuScreen(parentController);
		screenHistory.addElement(rootScreen);
	}

	/**
	 * The old root is dropped, and showRootScreen and clearScreenSlot show the new one from then
	 * on.
	 */
	public final void resetHistory() {
		screenHistory = new Vector();
		rootScreen = new MainMenuScreen(parentController);
		screenHistory.addElement(rootScreen);
	}

	public final void showRootScreen() {
		rootScreen.setTransition(ScreenTransition.create(200));
		rootScreen.show();
	}

	/**
	 * Slots 1 to 7 follow the order of setCurrentScreen's type checks. Any other slot, such as -1,
	 * clears nothing but still runs the collection and shows the root.
	 */
	public final void clearScreenSlot(int slot) {
		switch (slot) {
			case 1:
				parentController.startScreen = null;
				parentController.urlField = null;
				break;
			case 2:
				parentController.historyScreen = null;
				break;
			case 3:
				parentController.editorScreen = null;
				parentController.infoScreen = null;
				break;
			case 4:
				parentController.pageForm = null;
				parentController.accountScreen = null;
				break;
			case 5:
				parentController.alertScreen = null;
				parentController.aboutScreen = null;
				parentController.optionsScreen = null;
				break;
			case 6:
				parentController.searchScreen = null;
				break;
			case 7:
				parentController.errorScreen = null;
				break;
		}
		System.gc();
		Screen screen = (Screen) screenHistory.elementAt(0);
		screen.setTransition(ScreenTransition.create(200));
		screen.show();
	}
}

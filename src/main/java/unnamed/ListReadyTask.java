package unnamed;

/**
 * Runs on the UI thread after the apps page parsed: one button per app, named by the app's "n"
 * text, appended to contentPanel in list order (handleItemAction finds an app by its button's
 * index). The loading label then goes.
 */
final class ListReadyTask implements Runnable {
	private final AppScreen screen;

	ListReadyTask(AppScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		for (int i = 0; i < screen.fetchedStatuses.size(); i++) {
			MediaItem item = (MediaItem) screen.fetchedStatuses.get(i);
			Button button = new Button(item.getUrl());
			button.getStyle().setFont(screen.messageFont);
			button.getStyle().setFgColor(0xFFFFFF);
			button.getStyle().setTransparency(0);
			button.getSelectedStyle().setFont(screen.messageFont);
			button.getSelectedStyle().setFgColor(AppConfig.SECONDARY_COLOR);
			button.getSelectedStyle().setTransparency(0);
			button.addActionListener(screen);
			button.addObserver(screen);
			screen.contentPanel.addComponent(button);
		}
		if (screen.contains(screen.loadingView)) {
			screen.removeComponent(screen.loadingView);
		}
		screen.revalidate();
	}
}

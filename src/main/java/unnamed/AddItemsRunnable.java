package unnamed;

final class AddItemsRunnable implements Runnable {
	private final int index;
	private final WallpaperScreen screen;
	AddItemsRunnable(WallpaperScreen wallpaperScreen, int id) {
		screen = wallpaperScreen;
		index = id;
	}

	/**
	 * Adds one placeholder item to contentPanel per gridPanel entry, each with the shared
	 * observer. Only the first item of the first listing (index 0) takes focus.
	 */
	public final void run() {
		for(int i = 0; i < screen.gridPanel.size(); i++) {
			TextItem item = new TextItem(screen.placeholderImage);
			item.addObserver(screen.observer);
			item.getFocusedStyle().setBgColor(ColorUtil.blend(0xFFFFFF, 0));

			item.getNormalStyle().setBgColor(ColorUtil.blend(0xCBCBCB, 0xFFFFFF));

			item.getSelectedStyle().setBgColor(ColorUtil.blend(0xFFFFFF, 0));

			item.getFocusedStyle().setTransparency(0);
			item.getSelectedStyle().setTransparency(0);
			item.getNormalStyle().setTransparency(0);

			item.setIcon(screen.placeholderImage);
			item.setSelectedIcon(screen.placeholderImage);

			screen.contentPanel.add(item);

			// es este el primer listado?
			if(index == 0) {
				if(i == 0) {
					item.requestFocus();
				}
			}
		}
		screen.repaint(); 
	}
}

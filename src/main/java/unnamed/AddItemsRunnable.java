package unnamed;

final class AddItemsRunnable implements Runnable {
	private final int index;
	private final WallpaperScreen screen;
	AddItemsRunnable(WallpaperScreen wallpaperScreen, int id) {
		screen = wallpaperScreen;
		index = id;
	}

	/**
	 * Adds one placeholder item to gallery per entry of the new album page, each with the
	 * screen as observer. Only the first item of the first listing (index 0) takes focus.
	 */
	public final void run() {
		for(int i = 0; i < screen.album.size(); i++) {
			Button item = new Button(screen.image);
			item.addObserver(screen);
			item.getFocusedStyle().setBgColor(ColorUtil.blend(0xFFFFFF, 0));

			item.getNormalStyle().setBgColor(ColorUtil.blend(0xCBCBCB, 0xFFFFFF));

			item.getSelectedStyle().setBgColor(ColorUtil.blend(0xFFFFFF, 0));

			item.getFocusedStyle().setTransparency(0);
			item.getSelectedStyle().setTransparency(0);
			item.getNormalStyle().setTransparency(0);

			item.setIcon(screen.image);
			item.setSelectedIcon(screen.image);

			screen.gallery.add(item);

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

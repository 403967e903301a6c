/*
 * On a non-null image, clears the home screen's name field text and shows the image in that field
 * instead.
 */
package unnamed;

final class ItemChangeListener implements ImageCallback {
	
	private final HomeScreen owner;

	ItemChangeListener(HomeScreen screen) {
		owner = screen;
	}
	
	public final void onItemChanged(Image image) {
		if (image != null) {
			HomeScreen.getNameField(owner).setText("");
			HomeScreen.getNameField(owner).setImage(image);
		}
	}

}

/*
 * Shows a loaded image on the owning profile screen's bio label, clearing its text first; null
 * images are ignored.
 */
package unnamed;

final class ContentUpdater implements ContentListener  {
	private final ProfileScreen owner;

	ContentUpdater(ProfileScreen profileScreen) {
		this.owner = profileScreen;
	}

	public final void onImage(Image content)  {
		if (content != null) {
			owner.getBioLabel().setText("");
			owner.getBioLabel().setIcon(content);
		}
	}
}

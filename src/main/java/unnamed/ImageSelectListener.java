/*
 * When an image arrives, it replaces the user label's text with that image as its icon. A null
 * image leaves the label as it is, but detached is set in both cases.
 */
package unnamed;

final class ImageSelectListener implements ContentListener {
	private final TweetDetailPanel owner;

	ImageSelectListener(final TweetDetailPanel owner) {
		this.owner = owner;
	}

	public void onImage(final Image image) {
		if ( image != null ) {
			TweetDetailPanel.getUserLabel(this.owner).setText("");
			TweetDetailPanel.getUserLabel(this.owner).setIcon(image);
		}
		this.owner.detached=true;
	}


}

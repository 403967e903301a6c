/*
 * Opens the composer prefilled with "@", the current item's user title and a space. currentItem
 * must be a TweetItem.
 */
package unnamed;

final class MentionListener implements ItemEventHandler {
	private final TweetDetailPanel owner;
	
	MentionListener(final TweetDetailPanel owner) {
		this.owner = owner;
	}

	public void handle(CommandEvent cmd) {
		TwitterNavigator.getInstance().showComposerWithText("@"+
				((TweetItem)this.owner.currentItem).user.title+" ");
	}

}

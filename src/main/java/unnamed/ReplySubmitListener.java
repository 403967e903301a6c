/*
 * Handles a reply result. On success it hides the loading indicator, appends a label made of the
 * session user name and the field text, clears the field and revalidates. On a text result it only
 * hides loading.
 */
package unnamed;

final class ReplySubmitListener implements MessageSink {
	private final PhotoDetailScreen owner;

	ReplySubmitListener(final PhotoDetailScreen screen) {
		owner = screen;
	}

	public void accept(final Object sData) {
		FlickrNavigator.getInstance().hideLoading();
		PhotoDetailScreen.getCommentList(this.owner).addComponent(
				new CommentLabel(Config.session.userName+" : "+
						PhotoDetailScreen.getCommentField(this.owner).getText()));
		PhotoDetailScreen
				.getCommentField(this.owner).setText("");
		PhotoDetailScreen.getCommentList(this.owner).revalidate();
	}

	public void acceptText(final String text) {
		FlickrNavigator.getInstance().hideLoading();
	}
}

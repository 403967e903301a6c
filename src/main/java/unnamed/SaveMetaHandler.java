/*
 * On any result object, hides progress and goes back. It then copies the title and description
 * fields of the EditMetaScreen into its meta's url and thumbUrl, and passes the meta to
 * cancelCallback when one is set. A text message only hides progress.
 */
package unnamed;

final class SaveMetaHandler implements MessageSink {
	private final EditMetaScreen owner;

	SaveMetaHandler(EditMetaScreen owner) {
		super();
		this.owner = owner;
	}

	public final void accept(Object result) {
		FlickrNavigator.getInstance().hideProgress();
		FlickrNavigator.getInstance().goBack();
		EditMetaScreen.getMeta(this.owner).url = EditMetaScreen.getTitleField(this.owner).getText();
		EditMetaScreen.getMeta(this.owner).thumbUrl = EditMetaScreen.getDescriptionField(this.owner).getText();
		if(this.owner.cancelCallback != null) {
			this.owner.cancelCallback.accept(EditMetaScreen.getMeta(this.owner));
		}
	}

	public final void acceptText(String message) {
		FlickrNavigator.getInstance().hideProgress();
	}
}

/*
 * Save listener for the metadata editor. On a result object it stops loading, resets app state,
 * copies the title and description fields into the screen's metadata, then passes that metadata to
 * the change listener if one is set. On a text result it only stops loading.
 */
package unnamed;

final class SaveCallback implements ExplorerListener {
	private final EditMetaScreen owner;

	SaveCallback(EditMetaScreen owner) {
		this.owner = owner;
	}

	public final void write(Object data) {
		AppMain.getInstance().stopLoading();
		AppMain.getInstance().resetState();

		// The fields are copied only in the result path, so a text result leaves the metadata
		// object as it was.
		EditMetaScreen.getMeta(owner).title = EditMetaScreen.getTitleField(owner).getText();
		EditMetaScreen.getMeta(owner).description = EditMetaScreen.getDescField(owner).getText();
		
		// A null changeListener is allowed; the metadata is still updated but nobody is notified.
		if(this.owner.changeListener != null) {
			this.owner.changeListener.onSuccess(EditMetaScreen.getMeta(owner));
		}
	}

	public final void writeText(String text) {
		AppMain.getInstance().stopLoading();
	}
}

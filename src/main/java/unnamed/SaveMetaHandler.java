package unnamed;

final class SaveMetaHandler implements RequestListener {
	private final EditScreen owner;

	SaveMetaHandler(EditScreen owner) {
		super();
		this.owner = owner;
	}

	/**
	 * On success, hides progress and goes back. Then copies the field text into the meta object
	 * and passes it to cancelCallback if one is set.
	 */
	public final void accept(Object result) {
		FlowController.getInstance().hideProgress();
		FlowController.getInstance().goBack();
		EditScreen.getMeta(this.owner).descriptionField = EditScreen.getTitleField(this.owner).getText();
		EditScreen.getMeta(this.owner).url = EditScreen.getDescriptionField(this.owner).getText();
		if(this.owner.cancelCallback != null) {
			this.owner.cancelCallback.onResult(EditScreen.getMeta(this.owner));
		}
	}

	/**
	 * On failure, only progress is hidden and no navigation happens.
	 */
	public final void acceptText(String message) {
		FlowController.getInstance().hideProgress();
	}
}

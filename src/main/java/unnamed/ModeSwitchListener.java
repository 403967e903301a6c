/*
 * Handles the owner's confirmation dialog. Command id 11 disallows overwriting and id 12 allows
 * it, and each then dismisses the dialog. Any other id leaves the dialog open and the setting
 * unchanged.
 */
package unnamed;

final class ModeSwitchListener implements ItemEventHandler {
	private final FileBrowser owner;
	
	ModeSwitchListener(FileBrowser owner) {
		this.owner = owner;
	}

	public final void handle(CommandEvent cmd) {
		if(cmd.getCommand().getId() == 11) {
			FileBrowser.setOverwriteAllowed(this.owner, false);
			this.owner.confirmDialog.dismiss();
		} else if(cmd.getCommand().getId() == 12) {
			FileBrowser.setOverwriteAllowed(this.owner, true);
			this.owner.confirmDialog.dismiss();
		}
	}
}

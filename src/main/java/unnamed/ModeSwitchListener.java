package unnamed;

final class ModeSwitchListener implements ItemEventHandler {
	private final FileBrowser owner;
	
	ModeSwitchListener(FileBrowser owner) {
		this.owner = owner;
	}

	/**
	 * Id 11 records not confirmed and id 12 records confirmed, both before dismissing. Other ids
	 * are ignored.
	 */
	public final void onAction(CommandEvent cmd) {
		if(cmd.getCommand().getId() == 11) {
			FileBrowser.setConfirmed(this.owner, false);
			this.owner.confirmScreen.dismiss();
		} else if(cmd.getCommand().getId() == 12) {
			FileBrowser.setConfirmed(this.owner, true);
			this.owner.confirmScreen.dismiss();
		}
	}
}

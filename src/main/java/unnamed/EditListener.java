/*
 * Passes text-sink results from a ProfileLoadCommand to its owner. Both methods dismiss the
 * Player2 instance, and write also stores the object in the owner under Player2.keyFor of that
 * owner.
 */
package unnamed;

final class EditListener implements TextSink {

	private final ProfileLoadCommand command;

	EditListener(ProfileLoadCommand command) {
    	this.command = command;
	}

	public final void write(Object obj) {
    	Player2.getInstance().dismiss();
    	ProfileLoadCommand.getOwner(
    		command).put(
    			Player2.keyFor(ProfileLoadCommand.getOwner(command)), obj);
	}

	public final void writeText(String text) {
    	Player2.getInstance().dismiss();
	}
}

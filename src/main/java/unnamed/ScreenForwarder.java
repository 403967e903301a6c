/*
 * Forwards every command event to the wrapped screen's onReload and ignores the event itself.
 */
package unnamed;

final class ScreenForwarder implements ItemEventHandler {

	private final PicturesScreen screen;
	
	ScreenForwarder(PicturesScreen s){
		this.screen = s;
	}
	
	public final void handle(CommandEvent ce) {
		screen.onReload();

	}

}

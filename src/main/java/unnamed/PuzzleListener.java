/*
 * Receives the outcome of a request made for a NewsController. On either path the progress
 * indicator is hidden; a result object goes to the controller's onResult together with its request
 * key, and a text message is shown as an error.
 */
package unnamed;

final class PuzzleListener implements TextSink {
	
	private final NewsController screen;
	
	PuzzleListener(NewsController newsController) {
		
		this.screen = newsController;
		
	}
	
	public final void write(Object arg0) {
		
		Player2 con = Player2.getInstance();
		
		con.hideProgress();
		
		NewsController.getController(screen).onResult(Player2.getRequestKey(NewsController.getController(screen)), arg0);
		
	}
	
	public final void writeText(String mes) {
		
		Player2.getInstance();
		
		Player2.showError(mes);
		
		Player2.getInstance().hideProgress();
		
	}
	
}

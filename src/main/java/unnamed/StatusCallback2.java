/*
 * A String result is appended after a space to the input text (e.g. "hi" and "x" give "hi x"),
 * then the image box is emptied and loading hidden; other results change nothing, and errors only
 * hide loading.
 */
package unnamed;

final class StatusCallback2 implements ResponseCallback {

	  private final HomeScreen screen;

	  StatusCallback2(HomeScreen s) {
	    screen = s;
	  }

	  public final void onSuccess(Object payload) {
	    if (payload instanceof String) {
	     
	      screen.inputField.setText(screen.inputField.getText() + " " + (String) payload);
	  	  HomeScreen.getImageBox(screen).setText("");
	      TwitterUiController.getInstance().hideLoading();
	    }
	  }

	  public final void onError(Exception exception, String message) {
	    TwitterUiController.getInstance().hideLoading();
	  }
	}

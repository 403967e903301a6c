/*
 * Hands a successful payload to owner.runInBackground with the getBlocklist object, hides loading,
 * then runs that object's execute; an error shows an alert, with the exception text first when
 * non-null, and hides loading.
 */
package unnamed;

final class FavoritesCallback implements ResponseCallback {

	  private final TwitterUiController owner;

	  FavoritesCallback(TwitterUiController controller) {
	    owner = controller;
	  }

	  public final void onSuccess(Object payload) {
	    owner.runInBackground(TwitterUiController.getBlocklist(owner),payload);
	    owner.hideLoading(); 
	    TwitterUiController.getBlocklist(owner).execute();
	  }

	  public final void onError(Exception exception, String message) {
	    String errorText = (exception != null) ? exception.toString() + " : " : "";
	    TwitterUiController.showAlert(errorText + message);
	    owner.hideLoading();
	  }
	}

/*
 * Hands a successful payload to owner.runInBackground with the getOutbox object, hides loading,
 * then runs that object's execute; an error shows an alert, with the exception text first when
 * non-null, and hides loading.
 */
package unnamed;

final class OwnerSuccessCallback implements ResponseCallback {
	  private final TwitterUiController owner;

	  OwnerSuccessCallback(TwitterUiController controller) {
	    owner = controller;
	  }

	  public final void onSuccess(Object payload) {
	    owner.runInBackground(TwitterUiController.getOutbox(owner),payload);
	    owner.hideLoading();
	    TwitterUiController.getOutbox(owner).execute();
	  }

	  public final void onError(Exception exception, String message) {
	    String errorText = (exception != null) ? exception.toString() + " : " : "";
	    TwitterUiController.showAlert(errorText + message);
	    owner.hideLoading();
	  }
	}

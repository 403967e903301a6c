/*
 * Hides loading first, then fills four HomeScreen fields from a PageInfo2 result: media width,
 * height and timestamp as decimal text, and the summary unchanged. Errors show an alert with the
 * message alone and hide loading.
 */
package unnamed;

final class UserInfoCallback implements ResponseCallback {
  private final HomeScreen screen;

  UserInfoCallback(HomeScreen s) {
    screen = s;
  }

  /**
   * Set userinfo labels and reset input field & status field 
   */
  public final void onSuccess(Object payload) {
    TwitterUiController.getInstance().hideLoading();
    if (payload instanceof PageInfo2) {
      PageInfo2 owner = (PageInfo2) payload;
      HomeScreen.getFollowingField(screen).setText(
          String.valueOf(owner.media.width));
      HomeScreen.getFollowersField(screen).setText(
          String.valueOf(owner.media.height));
      HomeScreen.getTweetsField(screen).setText(
          String.valueOf(owner.media.timestamp));
      HomeScreen.getCountField(screen).setText(owner.summary);
    }
    // Outside the type check, so the input and status fields are emptied after every success,
    // whatever the payload.
    screen.inputField.setText("");
    HomeScreen.getStatusField(screen).setText("");
  }
    
  public final void onError(Exception exception, String message) {
    TwitterUiController.getInstance();
	TwitterUiController.showAlert(message);
    TwitterUiController.getInstance().hideLoading();
  }
}

/*
 * When the image box text starts with "http" in any letter case, starts a request for it with the
 * stored callback, keeps the returned worker on the controller singleton and shows loading;
 * otherwise nothing happens.
 */
package unnamed;

final class UrlOpenListener implements ItemEventHandler {
  private final HomeScreen screen;
  private final ResponseCallback callback;

  UrlOpenListener(HomeScreen s, ResponseCallback c) {
    screen = s;
    callback = c;
    
  }

  public final void onEvent(CommandEvent evt) {
    if (HomeScreen.getImageBox(screen).getText().length() > 0 &&
            HomeScreen.getImageBox(screen).getText().toLowerCase().indexOf("http") == 0) {
    	TwitterUiController.getInstance().worker = Requests.initialize().startRequest(HomeScreen.getImageBox(screen).getText(),callback);
       
        TwitterUiController.getInstance().layoutLoading();
   }
  }
}

/*
 * Handles a reload response for a TwitterUiController. On success it passes the data and the
 * search screen to runInBackground, hides the loading indicator, lays out the search screen and
 * pushes it. On error it shows an alert and then hides the indicator.
 */
package unnamed;

final class ReloadCallback implements ResponseCallback {

    private final TwitterUiController owner;

    ReloadCallback(TwitterUiController controller) {
        this.owner = controller;
    }

    public final void onSuccess(Object data) {
        owner.runInBackground(TwitterUiController.getSearchScreen(owner), data);
        owner.hideLoading();

        SearchScreen2 searchScreen = TwitterUiController.getSearchScreen(owner);
        searchScreen.relayout();
        TwitterUiController.getInstance().pushScreen(searchScreen, true);
    }

    public final void onError(Exception cause, String message) {
        StringBuffer sb = new StringBuffer();
        // With a cause, the alert reads as the cause's text, then " : ", then the message. With a
        // null cause it is the message alone, for example "timeout".
        String prefix = cause != null ? new StringBuffer().append(cause.toString()).append(" : ").toString() : "";
        TwitterUiController.showAlert(sb.append(prefix).append(message).toString());
        owner.hideLoading();
    }
}

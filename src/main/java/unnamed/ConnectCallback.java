/*
 * On success, hands the outbox and the result to runInBackground, hides loading and enters the
 * outbox. On error, shows the message and hides loading.
 */
package unnamed;

final class ConnectCallback implements unnamed.Callback2 {
   private final TwitterNavigator controller;
   ConnectCallback(TwitterNavigator controller) {this.controller = controller;}

   public final void onSuccess(Object result) {
      controller.runInBackground(unnamed.TwitterNavigator.getOutbox(controller), result);
      controller.hideLoading();
      unnamed.TwitterNavigator.getOutbox(controller).onEnter();
   }

   public final void onError(Exception e, String message) {
      // The exception text and " : " are prefixed only when an exception is given.
      String string = (e != null ? e + " : " : "") + message;
      unnamed.TwitterNavigator.showMessage(string);
      controller.hideLoading();
   }
}

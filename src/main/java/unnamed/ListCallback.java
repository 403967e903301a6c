/*
 * Same flow as the outbox callback, but it fills and enters the inbox screen.
 */
package unnamed;

final class ListCallback implements Callback2 {
   private final TwitterNavigator controller;
   ListCallback(TwitterNavigator controller) {this.controller = controller;}

   public final void onSuccess(Object result) {
      controller.runInBackground(unnamed.TwitterNavigator.getInbox(controller), result);
      controller.hideLoading();
      unnamed.TwitterNavigator.getInbox(controller).onEnter();
   }

   public final void onError(Exception e, String message) {
      // The exception text and " : " are prefixed only when an exception is given.
      String string = (e != null ? e + " : " : "") + message;
      unnamed.TwitterNavigator.showMessage(string);
      controller.hideLoading();
   }
}

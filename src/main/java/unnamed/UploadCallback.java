/*
 * On success, hands the blocklist screen and the result to runInBackground, hides loading and
 * enters the blocklist. On error, shows the message and hides loading.
 */
package unnamed;

final class UploadCallback implements unnamed.Callback2 {
   private final unnamed.TwitterNavigator controller;
   UploadCallback(unnamed.TwitterNavigator controller) {this.controller = controller;}

   public final void onSuccess(Object result) {
      controller.runInBackground(unnamed.TwitterNavigator.getBlocklist(controller), result);
      controller.hideLoading();
      unnamed.TwitterNavigator.getBlocklist(controller).onEnter();
   }

   public final void onError(Exception e, String message) {
      // The exception text and " : " are prefixed only when an exception is given.
      String string = (e != null ? e + " : " : "") + message;
      unnamed.TwitterNavigator.showMessage(string);
      controller.hideLoading();
   }
}

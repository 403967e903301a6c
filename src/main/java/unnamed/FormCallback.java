/*
 * On success, hides loading and, when the result is a TweetItem, copies its user's width, height
 * and fileSize into the following, followers and tweets tabs and its tweetText into the name
 * field. The tweet input and character counter are cleared whatever the result. On error, shows
 * the message and hides loading.
 */
package unnamed;

final class FormCallback implements Callback2 {
   private final TweetScreen form;
   FormCallback(TweetScreen form) {this.form = form;}

   public final void onSuccess(Object result) {
      TwitterNavigator.getInstance().hideLoading();
      if (result instanceof TweetItem) {
         TweetItem user = (TweetItem)result;
         TweetScreen.getFollowingTab(form).setText(String.valueOf(user.user.width));
         TweetScreen.getFollowersTab(form).setText(String.valueOf(user.user.height));
         TweetScreen.getTweetsTab(form).setText(String.valueOf(user.user.fileSize));
         TweetScreen.getNameField(form).setText(user.tweetText);
      }
      form.tweetInput.setText("");
      TweetScreen.getCharCounter(form).setText("");
   }

   public final void onError(Exception e, String message) {
      TwitterNavigator.getInstance().showMessage(message);
      TwitterNavigator.getInstance().hideLoading();
   }
}

/*
 * A String result is appended to the tweet input after a space, the tweet list field is cleared
 * and loading is hidden. Non-String results change nothing, and errors only hide loading.
 */
package unnamed;

final class TextAppendCallback implements Callback2 {
   private final TweetScreen form;
   TextAppendCallback(TweetScreen form) {this.form = form;}

   public final void onSuccess(Object result) {
      if (result instanceof String) {
         form.tweetInput.setText((new StringBuffer()).append(form.tweetInput.getText()).append(" ").append((String)result).toString());
         TweetScreen.getTweetList(form).setText("");
         TwitterNavigator.getInstance().hideLoading();
      }
   }

   public final void onError(Exception e, String message) {
      TwitterNavigator.getInstance().hideLoading();
   }
}

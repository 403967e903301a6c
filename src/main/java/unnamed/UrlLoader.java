/*
 * Command handler that shortens the text of the form's tweet list field, but only when that text
 * starts with "http" in any letter case. It starts the request through Twitter.shortenUrl with the
 * given callback, stores the returned value as the navigator's workerThread and shows the loading
 * layout. Any other text is ignored.
 */
package unnamed;

final class UrlLoader implements ItemEventHandler {
   private final Callback2 callback;
   private final TweetScreen form;

   UrlLoader(TweetScreen form, Callback2 callback) {
      this.form = form;
      this.callback = callback;
   }

   public final void handle(CommandEvent event) {
      if (TweetScreen.getTweetList(this.form).getText().length() > 0 &&
              TweetScreen.getTweetList(this.form).getText().toLowerCase().indexOf("http") == 0) {

         TwitterNavigator navigator = TwitterNavigator.getInstance();
         Twitter twitter = Twitter.getInstance();
         String url = TweetScreen.getTweetList(this.form).getText();
         navigator.workerThread = twitter.shortenUrl(url, this.callback);
         TwitterNavigator.getInstance().layoutLoading();
      }
   }
}

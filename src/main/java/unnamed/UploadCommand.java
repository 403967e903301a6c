/*
 * On key code 8 or -5, builds a TweetItem whose user is a new PhotoEntry titled with
 * Credentials.user and opens that user's timeline.
 */
package unnamed;

final class UploadCommand extends TweetDetailScreen {
   UploadCommand(TweetScreen screen, String string) {super(string);}

   public final void onKey(int key) {
      if (key == 8 || key == -5) {
         TweetItem item;
         (item = new TweetItem()).user = new PhotoEntry();
         item.user.title = Credentials.user;
         TwitterNavigator.getInstance().showUserTimeline(item);
      }
   }
}

/*
 * Key handler that opens the following view on key code 8 or -5 and ignores other keys.
 */
package unnamed;

final class PlayCommand extends TweetDetailScreen {
   PlayCommand(TweetScreen screen, String string) {super(string);}

   public final void onKey(int key) {
      if (key == 8 || key == -5) {
         TwitterNavigator.getInstance().showFollowing();
      }
   }
}

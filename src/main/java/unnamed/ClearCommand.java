/*
 * Key handler that opens the followers view on key code 8 or -5 and ignores other keys.
 */
package unnamed;

final class ClearCommand extends TweetDetailScreen {
   ClearCommand(TweetScreen screen, String string) {super(string);}

   public final void onKey(int key) {
      if (key == 8 || key == -5) {
      	TwitterNavigator.getInstance().showFollowers();
      }
   }
}

/*
 * Fills a ProfileScreen with a loaded Vector of items. A non-empty result becomes an ImageBundle
 * whose tiles are that Vector, and the profile is shown and made the navigator's current screen.
 * An empty result only hides loading, and errors show the message.
 */
package unnamed;

import java.util.Vector;

final class ItemsLoadedCallback implements Callback2 {
   private final TwitterNavigator controller;
   private final TweetItem item;
   private final ProfileScreen target;
   ItemsLoadedCallback(TwitterNavigator controller, TweetItem item, ProfileScreen target) {
      this.controller = controller;
      this.item = item;
      this.target = target;
   }

   public final void onSuccess(Object result) {
      Vector items;
      // The result must be a Vector, since it is cast without a check.
      if ((items = (Vector)result).size() > 0) {
         ImageBundle bundle;
         (bundle = new ImageBundle()).imageSource = this.item.tweetId == 0 ? (TweetItem)(items.elementAt(0)) : this.item;
         bundle.tiles = (Vector)result;
         this.target.setContent(bundle);
         controller.hideLoading();
         ProfileScreen profile;
         (profile = this.target).show();
         unnamed.TwitterNavigator.getInstance().setCurrentScreen(profile, true);
      } else {
         controller.hideLoading();
      }
   }

   public final void onError(Exception e, String message) {
      String string = (e != null ? e + " : " : "") + message;
      unnamed.TwitterNavigator.showMessage(string);
      controller.hideLoading();
   }
}

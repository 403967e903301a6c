/*
 * Command handler that submits the form's tweet and ignores the event's content.
 */
package unnamed;

final class ReloadAction implements ItemEventHandler {
   private final TweetScreen form;
   ReloadAction(TweetScreen form) {this.form = form;}

   public final void handle(CommandEvent event) {
      form.submitTweet();
   }
}

/*
 * Command handler that, on any command event, tells its TweetScreen to go back.
 */
package unnamed;

final class BackActionHandler implements ItemEventHandler {
    private final TweetScreen owner;

    BackActionHandler(TweetScreen owner2) {
        this.owner = owner2;
    }

    public final void handle(CommandEvent e) {
        this.owner.goBack();
    }
}

/*
 * Command listener that calls the find-account screen's onFinish for every event, whichever
 * command fired.
 */
package unnamed;

final class ScreenListener implements ItemEventHandler {

    private final FindAccountScreen owner;

    ScreenListener(FindAccountScreen owner) {
        this.owner = owner;
    }

    public void handle(CommandEvent event) {
        owner.onFinish();
    }

}

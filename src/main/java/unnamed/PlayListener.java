/*
 * On each action, initialises Player2 and then starts its playback.
 */
package unnamed;

final class PlayListener implements ItemEventHandler {
    PlayListener(Settings settings) {
    }

    public final void actionPerformed(CommandEvent evt) {
        Player2.init();
        Player2.play();
    }
}

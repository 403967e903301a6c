/*
 * Callback contract for a single CommandEvent.
 */
package unnamed;

public interface ItemEventHandler {
    void handle(CommandEvent e);
}

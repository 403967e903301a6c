/*
 * Callback contract: one method receives any data object, the other a list model.
 */
package unnamed;

public interface EventHandler {
    void handleData(Object obj);

    void handleEvent(ListModel listModel);
}

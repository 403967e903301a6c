/*
 * Keeps event handlers in a Vector and passes one object to each of them, in the order they were
 * added.
 */
package unnamed;

import java.util.Vector;

public final class ListenerList {
    private Vector listeners;
    
    public ListenerList() {
        super();
        this.listeners = new Vector();
    }
    
    public final void addListener(EventHandler eventHandler) {
        // Duplicates are kept and get called once per addition.
        this.listeners.addElement(eventHandler);
    }
    
    public final void broadcast(Object o) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((EventHandler) this.listeners.elementAt(i)).handleData(o);
        }
    }
}

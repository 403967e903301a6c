/*
 * Keeps a list of event handlers and calls each new handler once, passing this model, as soon as
 * it is added.
 */
package unnamed;

import java.util.Vector;

public abstract class ListModel {
   private Vector observers = new Vector();

   public final void addObserver(EventHandler handler)  {
      this.observers.addElement(handler);
      handler.handleEvent(this);
   }

   public abstract void notifyChanged(int index, Object value);

   public final void clearObservers()  {
      this.observers.removeAllElements();
   }
}

/*
 * Base for a listener list: adding a handler stores it and at once calls the handler back with
 * this list; subclasses decide how results go out.
 */
package unnamed;

import java.util.Vector;

public abstract class ListenerList2 {
	private Vector listeners;
	
	public ListenerList2() {	
		listeners = new Vector();
	}
	
	public final void addListener(ResultHandler2 handler){
		listeners.addElement(handler);
		handler.handle(this);
	}
    
	public abstract void notifyListeners(Object result);
		
	public final void clearListeners(){
		this.listeners.removeAllElements();
	}
}

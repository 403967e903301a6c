/*
 * Callback that receives its result as a ListenerList2.
 */
package unnamed;

public interface ResultHandler2 {
	void handle(ListenerList2 resultList);
}

/*
 * Runs one queued event by checking the runtime type of the listener array held by an
 * EventDispatcher and handing that array and the stored parameters to the matching static fire
 * method. The first matching check wins and returns, so the order of the checks decides which
 * dispatch runs. A listener array that matches none of the five types is dropped without any call.
 */
package unnamed;

/**
 * Passes the listeners and parameters stored in an EventDispatcher to the
 * matching dispatch method. Must run on the event thread.
 */
final class EventTask implements Runnable {

    /**
     * Dispatcher whose listeners and parameters are read afresh through EventDispatcher's static
     * accessors at every check; no copies are kept here.
     */
    private final EventDispatcher task;

    /**
     * the task to be run
     *
     * @param e the event that should be handled
     */
    EventTask(EventDispatcher e) {
        task = e;
    }

    public final void run() {
        // Fails fast with IllegalStateException on any other thread, so the fire methods below
        // only ever run on the event thread.
        if (!Display.getInstance().isEventThread()) {
            throw new IllegalStateException("This method should not be invoked by external code!");
        }

        // Command Listener
        if (EventDispatcher.getListeners(task) instanceof ItemEventHandler[]) {
            EventDispatcher.fireActionEvent(task, (ItemEventHandler[]) (ItemEventHandler[]) EventDispatcher.getListeners(task), (CommandEvent) EventDispatcher.getParameters(task));
            return;
        }

        if (EventDispatcher.getListeners(task) instanceof Observer[]) {
            EventDispatcher.fireItemEvent(task, (Observer[]) (Observer[]) EventDispatcher.getListeners(task), (Component) EventDispatcher.getParameters(task));
            return;
        }
        if (EventDispatcher.getListeners(task) instanceof IntPairListener[]) {
            // For both int-pair dispatches the parameters must be an int array of at least two
            // elements; elements 0 and 1 are passed as the two values.
            EventDispatcher.fireDataChanged(task, (IntPairListener[]) (IntPairListener[]) EventDispatcher.getListeners(task), ((int[]) (int[]) EventDispatcher.getParameters(task))[0], ((int[]) (int[]) EventDispatcher.getParameters(task))[1]);
            return;
        }

        if (EventDispatcher.getListeners(task) instanceof EventListener[]) {
            EventDispatcher.fireSelectionChanged(task, (EventListener[]) (EventListener[]) EventDispatcher.getListeners(task), ((int[]) (int[]) EventDispatcher.getParameters(task))[0], ((int[]) (int[]) EventDispatcher.getParameters(task))[1]);
            return;
        }

        // Tab Listener
        if (EventDispatcher.getListeners(task) instanceof Component[]) {
            // Tab events expect an Object array whose first element is a String and second a
            // TabPage; other element types fail with ClassCastException.
            Object[] params = (Object[]) (Object[]) EventDispatcher.getParameters(task);
            EventDispatcher.fireTabEvent(task, (Component[]) (Component[]) EventDispatcher.getListeners(task), (String) params[0], (TabPage) params[1]);
            return;
        }
    }
}

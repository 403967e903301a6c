package unnamed;

/**
 * Passes the listeners and parameters stored in an EventRunner to the
 * matching dispatch method. Must run on the event thread.
 */
final class EventTask implements Runnable {

    private final EventRunner task;

    /**
     * the task to be run
     *
     * @param e the event that should be handled
     */
    EventTask(EventRunner e) {
        task = e;
    }

    /**
     * Dispatch is chosen by the runtime array type of the listeners, and the first match wins, so
     * keep this order. Listener types not listed here do nothing. The int[] parameters carry two
     * values at [0] and [1]. Tab events carry Object[] {String, TabPage}.
     */
    public final void run() {
        if (!DisplayInfo.getInstance().isEventThread()) {
            throw new IllegalStateException("This method should not be invoked by external code!");
        }

        // Command Listener
        if (EventRunner.getListeners(task) instanceof ActionHandler[]) {
            EventRunner.fireActionEvent(task, (ActionHandler[]) (ActionHandler[]) EventRunner.getListeners(task), (CommandEvent) EventRunner.getParameters(task));
            return;
        }

        if (EventRunner.getListeners(task) instanceof SelectionListener2[]) {
            EventRunner.fireItemEvent(task, (SelectionListener2[]) (SelectionListener2[]) EventRunner.getListeners(task), (Item) EventRunner.getParameters(task));
            return;
        }
        if (EventRunner.getListeners(task) instanceof EventSource[]) {
            EventRunner.fireDataChanged(task, (EventSource[]) (EventSource[]) EventRunner.getListeners(task), ((int[]) (int[]) EventRunner.getParameters(task))[0], ((int[]) (int[]) EventRunner.getParameters(task))[1]);
            return;
        }

        if (EventRunner.getListeners(task) instanceof EventListener[]) {
            EventRunner.fireSelectionChanged(task, (EventListener[]) (EventListener[]) EventRunner.getListeners(task), ((int[]) (int[]) EventRunner.getParameters(task))[0], ((int[]) (int[]) EventRunner.getParameters(task))[1]);
            return;
        }

        // Tab Listener
        if (EventRunner.getListeners(task) instanceof Item[]) {
            Object[] params = (Object[]) (Object[]) EventRunner.getParameters(task);
            EventRunner.fireTabEvent(task, (Item[]) (Item[]) EventRunner.getListeners(task), (String) params[0], (TabPage) params[1]);
            return;
        }
    }
}

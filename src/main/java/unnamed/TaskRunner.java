package unnamed;

/**
 * Delivers one queued event of task: the listeners and argument it was built with. The delivery
 * method is chosen by the runtime type of the listener array.
 */
final class TaskRunner implements Runnable {

    private final EventDispatcher task;
    private final Object[] listeners;
    private final Object arg;

    // -- Constructors

    TaskRunner(EventDispatcher task, Object[] listeners, Object arg) {
        this.task = task;
        this.listeners = listeners;
        this.arg = arg;
    }

    // -- Runnable Interface

    public final void run() {
        // Listeners are only ever called on the event thread; any other caller gets an exception.
        if (!Display.getInstance().isEventThread()) {
            throw new IllegalStateException(
                "This method should not be invoked by external code!");
        }

        if (listeners instanceof ItemEventHandler[]) {
            EventDispatcher.deliverCommandTo(task, (ItemEventHandler[]) listeners, (CommandEvent) arg);

        } else if (listeners instanceof Observer[]) {
            EventDispatcher.deliverItemTo(task, (Observer[]) listeners, (Component) arg);

        } else if (listeners instanceof IntPairListener[]) {
            // The arg is an int[] whose first two entries are passed on as the pair.
            EventDispatcher.deliverIntPairTo(task, (IntPairListener[]) listeners, ((int[]) arg)[0], ((int[]) arg)[1]);

        } else if (listeners instanceof DimensionListener[]) {
            EventDispatcher.deliverPointerTo(task, (DimensionListener[]) listeners, ((int[]) arg)[0], ((int[]) arg)[1]);

        } else if (listeners instanceof StyleListener[]) {
            // String events carry an Object[] holding the text and then its Style. A listener
            // array matching none of these types is dropped.
            Object[] pair = (Object[]) arg;
            EventDispatcher.deliverStringTo(task, (StyleListener[]) listeners, (String) pair[0], (Style) pair[1]);
        }
    }
}

package unnamed;

/**
 * Delivers the pending event of task. The delivery method is chosen by the runtime type of the
 * pending listener array.
 */
final class TaskRunner implements Runnable {

    private final EventDispatcher task;

    // -- Constructors

    TaskRunner(EventDispatcher task) {
        this.task = task;
    }

    // -- Runnable Interface

    public final void run() {
        // Listeners are only ever called on the event thread; any other caller gets an exception.
        if (!Display.getInstance().isEventThread()) {
            throw new IllegalStateException(
                "This method should not be invoked by external code!");
        }

        if (EventDispatcher.getPendingListeners(task) instanceof ItemEventHandler[]) {
            EventDispatcher.deliverCommandTo(task, (ItemEventHandler[]) EventDispatcher
                .getPendingListeners(task), (CommandEvent) EventDispatcher
                .getPendingArg(task));

        } else if (EventDispatcher.getPendingListeners(task) instanceof Observer[]) {
            EventDispatcher.deliverItemTo(task, (Observer[]) EventDispatcher
                .getPendingListeners(task), (Component) EventDispatcher
                .getPendingArg(task));

        } else if (EventDispatcher.getPendingListeners(task) instanceof IntPairListener[]) {
            // The pending arg is an int[] whose first two entries are passed on as the pair.
            EventDispatcher.deliverIntPairTo(task, (IntPairListener[]) EventDispatcher
                .getPendingListeners(task), ((int[]) EventDispatcher
                .getPendingArg(task))[0], ((int[]) EventDispatcher
                .getPendingArg(task))[1]);

        } else if (EventDispatcher.getPendingListeners(task) instanceof DimensionListener[]) {
            EventDispatcher.deliverPointerTo(task, (DimensionListener[]) EventDispatcher
                .getPendingListeners(task), ((int[]) EventDispatcher
                .getPendingArg(task))[0], ((int[]) EventDispatcher
                .getPendingArg(task))[1]);

        } else if (EventDispatcher.getPendingListeners(task) instanceof StyleListener[]) {
            // String events carry an Object[] holding the text and then its Style. A listener
            // array matching none of these types is dropped.
            Object[] arg = (Object[]) EventDispatcher.getPendingArg(task);
            EventDispatcher.deliverStringTo(task, (StyleListener[]) EventDispatcher
                .getPendingListeners(task), (String) arg[0], (Style) arg[1]);
        }
    }
}

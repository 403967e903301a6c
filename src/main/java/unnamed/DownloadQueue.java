/*
 * A single shared queue that runs URL fetch tasks on one low-priority worker thread, in batches of
 * up to three. enqueue skips any URL already in queuedNames, adds a UrlFetcher, and starts a
 * worker if none is alive. The worker starts each batch, waits until all of its tasks end or the
 * queue is stopped, removes them and loops. clear stops the loop and drops pending work;
 * keepWorking empties both vectors and the thread reference once nothing is pending or the queue
 * is stopped.
 */
package unnamed;

import java.util.Vector;

public final class DownloadQueue implements Runnable {
    private static DownloadQueue instance = null;
    private Vector pendingTasks = new Vector();
    private Vector queuedNames = new Vector();
    private boolean running = false;
    private Thread workerThread = null;

    private DownloadQueue() {
        
    }

    public static DownloadQueue getInstance() {
        if (instance == null) {
            instance = new DownloadQueue();
        }
        return instance;
    }

    public final synchronized void enqueue(String url, ResultCallback callback, boolean isMonitor) {
        // Duplicates are checked against every URL queued since the queue last emptied, not only
        // pending ones; names are removed only by clear and keepWorking, so a finished URL cannot
        // be queued again while other work remains.
        if (!queuedNames.contains(url)) {
            queuedNames.addElement(url);
            UrlFetcher task = new UrlFetcher(url, callback, isMonitor);
            pendingTasks.addElement(task);
            running = true;
            if (workerThread == null || !workerThread.isAlive()) {
                running = true;
                workerThread = new Thread(this);
                workerThread.setPriority(Thread.MIN_PRIORITY);
                workerThread.start();
            }
        }
    }

    public final synchronized void clear() {
        running = false;
        pendingTasks.removeAllElements();
        queuedNames.removeAllElements();
    }

    public final void run() {
        try {
            // runs up to three fetchers at a time and waits for them to finish
            while (keepWorking()) {
                // Example: with five tasks pending, the first pass starts items 0 to 2, waits for
                // them and removes them, and the next pass starts the remaining two.
                Thread task1, task2 = null, task3 = null;
                task1 = (Thread) pendingTasks.elementAt(0);
                task1.start();
                if (pendingTasks.size() > 1) {
                    task2 = (Thread) pendingTasks.elementAt(1);
                    task2.start();
                }
                if (pendingTasks.size() > 2) {
                    task3 = (Thread) pendingTasks.elementAt(2);
                    task3.start();
                }
                while (task1.isAlive()
                || (task2 != null && task2.isAlive())
                || (task3 != null && task3.isAlive())) {
                    // Clearing the queue ends this wait early, but fetchers already started keep
                    // running.
                    if (!running) {
                        break;
                    }
                }
                pendingTasks.removeElement(task1);
                if (task2 != null) {
                    pendingTasks.removeElement(task2);
                }
                if (task3 != null) {
                    pendingTasks.removeElement(task3);
                }
                Thread.yield();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with enqueue, so a task cannot be added between the emptiness check and the
     * reset of workerThread. A task added after this returns false finds workerThread null and
     * starts a new worker.
     */
    private synchronized boolean keepWorking() {
        if (pendingTasks.size() > 0 && running) {
            return true;
        }
        pendingTasks.removeAllElements();
        queuedNames.removeAllElements();
        workerThread = null;
        return false;
    }
}

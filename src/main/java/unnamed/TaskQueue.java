package unnamed;

import java.util.Vector;

/**
 * Shared queue of image fetch tasks. One low-priority worker starts up to three tasks at a time
 * and waits for that batch to finish before taking the next.
 */
public final class TaskQueue implements Runnable {

	private static TaskQueue instance = null;
	
	private Vector pending;
	private Vector queued;
	private boolean running;
	private Thread worker;

	public static TaskQueue getInstance() {
		if (instance == null) {
			instance = new TaskQueue();
		}
		return instance;
	}
	
	private TaskQueue() {
		pending = new Vector();
		queued = new Vector();
		running = false;
		worker = null;
	}
	
	public final synchronized void enqueue(String url, ResultListener2 listener, boolean useCache) {
		// queued remembers accepted URLs. A repeat URL is ignored until the worker drains the
		// lists or clear() runs.
		if (!queued.contains(url)) {
			queued.addElement(url);
			ImageFetchThread task = new ImageFetchThread(url, listener, useCache);
			pending.addElement(task);
			running = true;
			
			// A worker is started only when none is alive. An existing worker picks up new tasks
			// on its next loop pass.
			if (worker == null || !worker.isAlive()) {
				running = true;
				worker = new Thread(this);
				worker.setPriority(1);
				worker.start();
			}
		}
	}
	
	/**
	 * The worker stops after its current wait. Tasks already started keep running.
	 */
	public final synchronized void clear() {
		running = false;
		pending.removeAllElements();
		queued.removeAllElements();
	}

	public final void run() {
		try {
			while (keepWorking()) {
				Thread task1 = (Thread) pending.elementAt(0);
				task1.start();
				
				Thread task2 = null;
				if (pending.size() > 1) {
					task2 = (Thread) pending.elementAt(1);
					task2.start();
				}
				
				Thread task3 = null;
				if (pending.size() > 2) {
					task3 = (Thread) pending.elementAt(2);
					task3.start();
				}
				
				// wait until the started tasks have finished
				while ((task1.isAlive()
						|| (task2 != null && task2.isAlive())
						|| (task3 != null && task3.isAlive()))
						&& running) {
				}
				
				// Removal is by identity, so tasks added during the batch stay pending.
				pending.removeElement(task1);
				if (task2 != null) {
					pending.removeElement(task2);
				}
				if (task3 != null) {
					pending.removeElement(task3);
				}
				
				Thread.yield();
				Thread.sleep(10);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized boolean keepWorking() {
		if (pending.size() > 0 && running) {
			return true;
		}
		// Emptying queued lets these URLs be enqueued again.
		pending.removeAllElements();
		queued.removeAllElements();
		worker = null;
		return false;
	}

}

package unnamed;

import java.util.Vector;

/**
 * Runnable with two uses. With a target it shows a screen, or applies a painter once a popup
 * closes. Otherwise the mode picks the job: 0 runs and notifies, 1 runs and keeps the error, 2
 * waits, 3 processes events, 4 is a worker loop.
 */
final class BlockingTask implements Runnable {
	private static final Object LOCK = new Object();
	/**
	 * The queue is only read or changed while holding LOCK.
	 */
	private static Vector pendingTasks = new Vector();
	private static int threadCount = 0;
	/**
	 * invokeAndBlock starts at most this many workers (3), and threadCount is never lowered.
	 */
	private static int maxThreads = 3;
	private static int blockedCount = 0;
	private boolean finished = false;
	private Runnable task;
	private int mode;
	private RuntimeException error;
	private Screen target;
	private Callback callback;
	private boolean flag;

	public BlockingTask(Screen target, Callback callback, boolean flag) {
		super();
		this.target = target;
		this.callback = callback;
		this.flag = flag;
	}

	public BlockingTask(Runnable task, int mode) {
		super();
		this.task = task;
		this.mode = mode;
	}

	public final RuntimeException getError() {
		return this.error;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final void run() {
		if(this.target != null) {
			if(this.callback == null) {
				Display.getInstance().showScreen(this.target, this.flag);
				return;
			}

			// the painter is applied only once the popup has been closed
			DialogBox popup = (DialogBox)this.target;
			while(!popup.isDisposed()) {
				try {
					synchronized(Display.lock) {
						Display.lock.wait(40);
					}
				}
				catch(InterruptedException e) {
				}
			}

			this.target.getStyle().setBackgroundPainter(this.callback);
		}
		else {
			switch(this.mode) {
				case 0:
					this.task.run();
					// Set before the notify so a thread woken on Display.lock sees the task
					// as finished.
					this.finished = true;
					synchronized(Display.lock) {
						Display.lock.notify();
						break;
					}
				case 1:
					try {
						this.task.run();
					}
					catch(RuntimeException e) {
						this.error = e;
					}
					break;
				case 2:
					// waits until the task, a mode 0 one, has been marked as finished
					while(!((BlockingTask)this.task).isFinished()) {
						synchronized(Display.lock) {
							try {
								// The timed 10 ms wait rechecks finished even if no notify
								// arrives.
								Display.lock.wait(10);
							}
							catch(InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case 3:
					Display.getInstance().processEvents();
					break;
				case 4:
					// worker loop shared by the invokeAndBlock threads
					while(true) {
						Runnable next = null;
						synchronized(LOCK) {
							if(BlockingTask.pendingTasks.size() > 0) {
								next = (Runnable)BlockingTask.pendingTasks.elementAt(0);
								BlockingTask.pendingTasks.removeElementAt(0);
							}
							else {
								try {
									// Counted as idle before waiting, so invokeAndBlock does not
									// start another thread while this one waits.
									++BlockingTask.blockedCount;
									BlockingTask.LOCK.wait();
								}
								catch(InterruptedException e) {
									e.printStackTrace();
								}
								// Idle no more once woken, whether or not a task is left for it.
								--BlockingTask.blockedCount;
							}
						}

						if(next != null) {
							// The task runs outside LOCK, so other callers can queue work
							// meanwhile.
							next.run();
						}
					}
				default:
					break;
			}
		}

		// Not reached from mode 4 or from the plain showScreen path, which returns early.
		this.finished = true;
	}

	static void invokeAndBlock(Runnable runnable) {
		// a new worker is started only when no idle worker is waiting
		if(BlockingTask.blockedCount == 0 && BlockingTask.threadCount < BlockingTask.maxThreads) {
			++BlockingTask.threadCount;
			new Thread(new BlockingTask(null, 4), new StringBuffer().append("invokeAndBlock").append(BlockingTask.threadCount).toString()).start();
		}

		// Queued and one waiting worker woken under LOCK; a worker started just above finds the
		// task on its first pass.
		synchronized(LOCK) {
			BlockingTask.pendingTasks.addElement(runnable);
			BlockingTask.LOCK.notify();
		}
	}
}

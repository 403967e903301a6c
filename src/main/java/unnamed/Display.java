package unnamed;

import java.util.Vector;

/**
 * The toolkit display (a singleton). init(midlet) creates the back end (whose full-screen canvas
 * becomes current on the MIDlet's display) and starts the event thread (EDT). The EDT delivers the
 * canvas' key, pointer and size events to the current Screen, runs the calls queued with
 * callSerially, steps screen transitions and repaints the screen through a GraphicsCanvas.
 */
public final class Display {

	/**
	 * Lock the EDT waits on between rounds; notifying it wakes the EDT. invokeAndBlock waiters
	 * (BlockingTask) wait on it too.
	 */
	public static final Object lock = new Object();

	private static Display instance;

	private static final int KEY_PRESSED = 1;
	private static final int KEY_RELEASED = 2;
	private static final int POINTER_PRESSED = 3;
	private static final int POINTER_RELEASED = 4;
	private static final int POINTER_DRAGGED = 5;
	private static final int SIZE_CHANGED = 6;

	/** Milliseconds the EDT sleeps when it has nothing to do (animations are polled this often). */
	private static final int FRAME_MILLIS = 40;

	private Graphics2 impl;

	private Thread edt;

	private volatile boolean running;

	private Screen current;

	/** Transition in progress and the screen it leads to, else null. */
	private ScreenTransition transition;
	private Screen transitionTarget;

	private final Vector pendingEvents = new Vector();

	private final Vector pendingCalls = new Vector();

	/** Calls queued with callSeriallyLater: they run at the end of the next EDT round. */
	private final Vector laterCalls = new Vector();

	private boolean repaintPending;

	private Display() {
	}

	/**
	 * Creates the display once; later calls are ignored until destroy (a MIDlet started again gets
	 * a new one).
	 */
	public static void init(Object midlet) {
		if (instance != null && instance.running) {
			return;
		}
		final Display display = new Display();
		display.impl = RendererFactory.createRenderer();
		// set first: the canvas may report show and size events while it is made current
		instance = display;
		display.impl.init(midlet);
		display.running = true;
		display.edt = new Thread(new Runnable() {
			public void run() {
				display.mainLoop();
			}
		}, "EDT");
		display.edt.start();
	}

	/**
	 * Stops the event thread.
	 */
	public static void destroy() {
		if (instance != null) {
			instance.running = false;
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	public static Display getInstance() {
		return instance;
	}

	public static Display getDisplay() {
		return getInstance();
	}

	public static Display getCurrent() {
		return getInstance();
	}

	public Graphics2 getImplementation() {
		return impl;
	}

	public Graphics2 getGraphics() {
		return impl;
	}

	// -- event thread

	public boolean isEdt() {
		return Thread.currentThread() == edt;
	}

	public boolean isEventThread() {
		return isEdt();
	}

	/**
	 * Queues r to run on the EDT after the events and calls already queued.
	 */
	public void callSerially(Runnable r) {
		pendingCalls.addElement(r);
		wake();
	}

	public void runLater(Runnable r) {
		callSerially(r);
	}

	public void invokeLater(Runnable r) {
		callSerially(r);
	}

	public void post(Runnable r) {
		callSerially(r);
	}

	public void postTask(Runnable r) {
		callSerially(r);
	}

	public void execute(Runnable r) {
		callSerially(r);
	}

	public void callLater(Runnable r) {
		callSerially(r);
	}

	/**
	 * Queues r to run on the EDT at the end of the next round, after its events, calls and
	 * repaint.
	 */
	public void callSeriallyLater(Runnable r) {
		laterCalls.addElement(r);
		wake();
	}

	/**
	 * Runs r on a worker thread and returns when it is done. Called on the EDT, the EDT keeps
	 * handling events and painting meanwhile; elsewhere r simply runs on the calling thread.
	 */
	public void invokeAndBlock(Runnable r) {
		if (!isEdt()) {
			r.run();
			return;
		}
		BlockingTask task = new BlockingTask(r, 1);
		BlockingTask.invokeAndBlock(task);
		while (!task.isFinished()) {
			processEvents();
			synchronized (lock) {
				if (!task.isFinished()) {
					try {
						lock.wait(FRAME_MILLIS);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		if (task.getError() != null) {
			throw task.getError();
		}
	}

	public void runTask(Runnable r) {
		invokeAndBlock(r);
	}

	private void wake() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	private void mainLoop() {
		while (running) {
			processEvents();
			synchronized (lock) {
				if (running && pendingEvents.isEmpty() && pendingCalls.isEmpty() && laterCalls.isEmpty()
						&& !repaintPending) {
					try {
						lock.wait(FRAME_MILLIS);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	/**
	 * One EDT round: input events, queued calls, transition or animation step, repaint.
	 */
	void processEvents() {
		Object[] later;
		synchronized (laterCalls) {
			later = new Object[laterCalls.size()];
			laterCalls.copyInto(later);
			laterCalls.removeAllElements();
		}

		Object[] events;
		synchronized (pendingEvents) {
			events = new Object[pendingEvents.size()];
			pendingEvents.copyInto(events);
			pendingEvents.removeAllElements();
		}
		for (int i = 0; i < events.length; i++) {
			try {
				handleEvent((int[]) events[i]);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		Object[] calls;
		synchronized (pendingCalls) {
			calls = new Object[pendingCalls.size()];
			pendingCalls.copyInto(calls);
			pendingCalls.removeAllElements();
		}
		run(calls);

		try {
			if (transition != null) {
				stepTransition();
			} else {
				if (current != null && current.animate()) {
					repaintPending = true;
				}
				if (repaintPending) {
					repaintPending = false;
					paintScreen();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (transition != null) {
				// a transition that cannot paint ends at once
				finishTransition();
			}
		}

		// calls queued with callSeriallyLater before this round run after its paint
		run(later);
	}

	private static void run(Object[] calls) {
		for (int i = 0; i < calls.length; i++) {
			try {
				((Runnable) calls[i]).run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private void handleEvent(int[] e) {
		Screen screen = current;
		if (e[0] == SIZE_CHANGED) {
			if (screen != null) {
				screen.sizeChanged(e[1], e[2]);
			}
			repaintPending = true;
			return;
		}
		// input is dropped while a transition runs
		if (screen == null || transition != null) {
			return;
		}
		switch (e[0]) {
		case KEY_PRESSED:
			screen.dispatchKey(e[1]);
			break;
		case KEY_RELEASED:
			screen.keyReleased(e[1]);
			break;
		case POINTER_PRESSED:
			screen.pointerPressed(e[1], e[2]);
			break;
		case POINTER_RELEASED:
			screen.pointerReleased(e[1], e[2]);
			break;
		case POINTER_DRAGGED:
			screen.pointerDragged(e[1], e[2]);
			break;
		}
	}

	private void queueEvent(int type, int a, int b) {
		pendingEvents.addElement(new int[] { type, a, b });
		wake();
	}

	// -- input from the canvas (any thread)

	void keyPressed(int keyCode) {
		queueEvent(KEY_PRESSED, keyCode, 0);
	}

	void keyReleased(int keyCode) {
		queueEvent(KEY_RELEASED, keyCode, 0);
	}

	void pointerPressed(int x, int y) {
		queueEvent(POINTER_PRESSED, x, y);
	}

	void pointerReleased(int x, int y) {
		queueEvent(POINTER_RELEASED, x, y);
	}

	void pointerDragged(int x, int y) {
		queueEvent(POINTER_DRAGGED, x, y);
	}

	void sizeChanged(int width, int height) {
		queueEvent(SIZE_CHANGED, width, height);
	}

	// -- screens

	public Screen getCurrentScreen() {
		if (transitionTarget != null) {
			return transitionTarget;
		}
		return current;
	}

	/**
	 * Shows screen, with its transition (the leaving screen's out transition first, else the new
	 * screen's in transition), played backwards when reverse is set. Safe from any thread.
	 */
	public void setCurrent(Screen screen, boolean reverse) {
		if (isEdt()) {
			showScreen(screen, reverse);
		} else {
			callSerially(new BlockingTask(screen, null, reverse));
		}
	}

	/**
	 * The EDT part of setCurrent.
	 */
	void showScreen(Screen screen, boolean reverse) {
		if (transition != null) {
			finishTransition();
		}
		Screen previous = current;
		ScreenTransition t = null;
		if (previous != null && previous != screen) {
			t = previous.getTransitionOut();
			if (t == null) {
				t = screen.getTransitionIn();
			}
		}
		screen.layoutContent(getDisplayWidth(), getDisplayHeight());
		if (t != null) {
			if (reverse) {
				t = t.withFlag(true);
			}
			t.setPair(previous, screen);
			t.onStart();
			transition = t;
			transitionTarget = screen;
		} else {
			current = screen;
			repaintPending = true;
		}
		wake();
	}

	private void stepTransition() {
		if (transition.isValid()) {
			Object ng = impl.getNativeGraphics();
			GraphicsCanvas g = new GraphicsCanvas(ng);
			g.setClip(0, 0, getDisplayWidth(), getDisplayHeight());
			transition.handle(g);
			impl.flushGraphics();
		} else {
			finishTransition();
		}
	}

	private void finishTransition() {
		transition.reset();
		transition = null;
		current = transitionTarget;
		transitionTarget = null;
		repaintPending = true;
	}

	// -- painting

	/**
	 * Asks for the current screen to be painted on the next EDT round.
	 */
	public void repaint() {
		repaintPending = true;
		wake();
	}

	public void repaint(Component c) {
		repaint();
	}

	public void refresh() {
		repaint();
	}

	public void initResources() {
		repaint();
	}

	private void paintScreen() {
		Screen screen = current;
		if (screen == null) {
			return;
		}
		Object ng = impl.getNativeGraphics();
		GraphicsCanvas g = new GraphicsCanvas(ng);
		g.setClip(0, 0, getDisplayWidth(), getDisplayHeight());
		screen.paintComponent(g);
		impl.flushGraphics();
	}

	// -- keys and screen facts

	/**
	 * The javax.microedition.lcdui.Canvas game action (FIRE is 8), 0 for keys without one.
	 */
	public int getGameAction(int keyCode) {
		return impl.getGameAction(keyCode);
	}

	public int getAction(int keyCode) {
		return getGameAction(keyCode);
	}

	public int getKeyAction(int keyCode) {
		return getGameAction(keyCode);
	}

	public int getKeyCode(int keyCode) {
		return getGameAction(keyCode);
	}

	public int getDisplayWidth() {
		return impl.getDisplayWidth();
	}

	public int getDisplayHeight() {
		return impl.getDisplayHeight();
	}

	public int getWidth() {
		return getDisplayWidth();
	}

	public int getHeight() {
		return getDisplayHeight();
	}

	/**
	 * The display width, which BrowserController keeps as the page header width.
	 */
	public int getMemoryLimit() {
		return getDisplayWidth();
	}

	public boolean isLandscape() {
		return getDisplayWidth() > getDisplayHeight();
	}

	public boolean isTouchDevice() {
		return impl.hasPointerEvents();
	}

	public boolean isTouch() {
		return isTouchDevice();
	}

	public boolean isTouchEnabled() {
		return isTouchDevice();
	}

	public boolean isTouchSupported() {
		return isTouchDevice();
	}

	/**
	 * Plays the sound of alert type 1 to 5 (alarm, confirmation, error, info, warning).
	 */
	public void dismissAlert(int alertType) {
		impl.playAlertSound(alertType);
	}

	// -- native text editing

	/**
	 * Opens the native editor for area's text; OK sets the edited text back on area.
	 */
	public void notifyTextChanged(WrappingTextArea area, int maxSize, int constraint, String text) {
		impl.editString(area, maxSize, constraint, text);
	}

	/**
	 * Sets the text the native editor returned on what it edited.
	 */
	static void setText(Object target, String text) {
		((WrappingTextArea) target).setText(text);
		instance.repaint();
	}
}

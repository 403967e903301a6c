/*
 * Keeps one listener list and fans typed events out to it. Each notify method copies the listeners
 * into an array of its own listener type while holding the monitor, then delivers the event. It
 * delivers at once when on the EDT; otherwise it queues the array and the arguments through
 * Display as a TaskRunner. All event kinds share the one list, so every registered object must
 * implement the listener type of each notify method called, or the cast while copying throws
 * ClassCastException.
 */
package unnamed;

import java.util.Vector;

public final class EventDispatcher {
	/**
	 * The list is created on the first addListener. The notify methods treat a null list and an
	 * empty list alike and do nothing.
	 */
	private Vector listeners;

	public final synchronized void addListener(Object listener) {
		if (this.listeners == null) {
			this.listeners = new Vector();
		}

		this.listeners.addElement(listener);
	}

	public final synchronized void removeListener(Object listener) {
		if (this.listeners != null) {
			this.listeners.removeElement(listener);
		}

	}

	public final void notifyIntPair(int first, int second) {
		Object targets;
		if (this.listeners != null && this.listeners.size() != 0) {
			synchronized (this) {
				// The copy is made while holding the lock, so listeners added or removed during
				// delivery do not affect this round.
				targets = new IntPairListener[this.listeners.size()];

				for (int i = 0; i < ((IntPairListener[]) targets).length; ++i) {
					((IntPairListener[]) targets)[i] = (IntPairListener) this.listeners.elementAt(i);
				}
			}

			// On the EDT, delivery happens immediately. Elsewhere, targets and argument go into a
			// TaskRunner of their own that delivers them later on the EDT.
			if (Display.getInstance().isEdt()) {
				// The arguments reach handlePair in the order (second, first), and the queued
				// TaskRunner receives them in that same order.
				deliverIntPair((IntPairListener[]) targets, second, first);
			} else {
				Display.getInstance().callSeriallyLater(new TaskRunner(this, (Object[]) targets, new int[] { second, first }));
			}
		}
	}

	public final void notifyStringEvent(String text, Style style) {
		Object targets;
		if (this.listeners != null && this.listeners.size() != 0) {
			synchronized (this) {
				targets = new StyleListener[this.listeners.size()];

				for (int i = 0; i < ((StyleListener[]) targets).length; ++i) {
					((StyleListener[]) targets)[i] = (StyleListener) this.listeners.elementAt(i);
				}
			}

			if (Display.getInstance().isEdt()) {
				deliverString((StyleListener[]) targets, text, style);
			} else {
				// Unlike the other notify methods, string events are queued with callSerially
				// instead of callSeriallyLater.
				Display.getInstance().callSerially(new TaskRunner(this, (Object[]) targets, new Object[] { text, style }));
			}
		}
	}

	private static void deliverIntPair(IntPairListener[] targets, int first, int second) {
		for (int i = 0; i < targets.length; ++i) {
			targets[i].handlePair(first, second);
		}

	}

	private static void deliverString(StyleListener[] targets, String text, Style style) {
		for (int i = 0; i < targets.length; ++i) {
			targets[i].handleString(text, style);
		}

	}

	private static void deliverPointer(DimensionListener[] targets, int x, int y) {
		for (int i = 0; i < targets.length; ++i) {
			targets[i].onSizeChanged(x, y);
		}

	}

	public final void notifyCommand(CommandEvent event) {
		Object targets;
		if (this.listeners != null && this.listeners.size() != 0) {
			synchronized (this) {
				targets = new ItemEventHandler[this.listeners.size()];

				for (int i = 0; i < ((ItemEventHandler[]) targets).length; ++i) {
					((ItemEventHandler[]) targets)[i] = (ItemEventHandler) this.listeners.elementAt(i);
				}
			}

			if (Display.getInstance().isEdt()) {
				deliverCommand((ItemEventHandler[]) targets, event);
			} else {
				Display.getInstance().callSeriallyLater(new TaskRunner(this, (Object[]) targets, event));
			}
		}
	}

	public final void notifyPointer(int x, int y) {
		Object targets;
		if (this.listeners != null && this.listeners.size() != 0) {
			synchronized (this) {
				targets = new DimensionListener[this.listeners.size()];

				for (int i = 0; i < ((DimensionListener[]) targets).length; ++i) {
					((DimensionListener[]) targets)[i] = (DimensionListener) this.listeners.elementAt(i);
				}
			}

			if (Display.getInstance().isEdt()) {
				deliverPointer((DimensionListener[]) targets, x, y);
			} else {
				Display.getInstance().callSeriallyLater(new TaskRunner(this, (Object[]) targets, new int[] { x, y }));
			}
		}
	}

	private static void deliverCommand(ItemEventHandler[] targets, CommandEvent event) {
		for (int i = 0; i < targets.length; ++i) {
			// The consumed flag is checked before each listener, so once one listener consumes the
			// event, the rest are skipped.
			if (!event.isConsumed()) {
				targets[i].handle(event);
			}
		}

	}

	public final void notifyItemChanged(Component item) {
		Object targets;
		if (this.listeners != null && this.listeners.size() != 0) {
			synchronized (this) {
				targets = new Observer[this.listeners.size()];

				for (int i = 0; i < ((Observer[]) targets).length; ++i) {
					((Observer[]) targets)[i] = (Observer) this.listeners.elementAt(i);
				}
			}

			if (Display.getInstance().isEdt()) {
				deliverItem((Observer[]) targets, item);
			} else {
				Display.getInstance().callSeriallyLater(new TaskRunner(this, (Object[]) targets, item));
			}
		}
	}

	private static void deliverItem(Observer[] targets, Component item) {
		// Selection is read once, at delivery, so every listener gets the same callback. A queued
		// delivery uses the state at that later time.
		if (item.isSelected()) {
			for (int i = 0; i < targets.length; ++i) {
				targets[i].onItemSelected(item);
			}
		}

		else {
			for (int i = 0; i < targets.length; ++i) {
				targets[i].onItemUnselected(item);
			}

		}
	}

	/**
	 * Package-visible forwarders to the private deliver methods, so other classes in the package
	 * can run a delivery.
	 */
	static void deliverCommandTo(EventDispatcher dispatcher, ItemEventHandler[] targets, CommandEvent event) {
		deliverCommand(targets, event);
	}

	static void deliverItemTo(EventDispatcher dispatcher, Observer[] targets, Component item) {
		deliverItem(targets, item);
	}

	static void deliverIntPairTo(EventDispatcher dispatcher, IntPairListener[] targets, int first, int second) {
		deliverIntPair(targets, first, second);
	}

	static void deliverPointerTo(EventDispatcher dispatcher, DimensionListener[] targets, int x, int y) {
		deliverPointer(targets, x, y);
	}

	static void deliverStringTo(EventDispatcher dispatcher, StyleListener[] targets, String text, Style style) {
		deliverString(targets, text, style);
	}
}

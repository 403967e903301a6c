package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

/**
 * Stand-in for the phone's media player (JSR-135 Player) of a URL: it draws and sounds nothing.
 * realize() fetches the media through the program's own connection (Connector), prefetch() and
 * start() move on through the states, and the listeners hear STARTED, STOPPED and CLOSED. It has
 * no controls.
 */
final class UrlPlayer implements Player {
	private final String locator;
	private final Vector listeners = new Vector();
	private volatile int state = UNREALIZED;

	UrlPlayer(String locator) {
		this.locator = locator;
	}

	public synchronized void realize() throws MediaException {
		open();
		if (state == UNREALIZED) {
			try {
				InputStream in = Connector.openInputStream(locator);
				byte[] buffer = new byte[4096];
				try {
					while (in.read(buffer) >= 0) {
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new MediaException(e.getMessage());
			}
			state = REALIZED;
		}
	}

	public synchronized void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public synchronized void start() throws MediaException {
		prefetch();
		if (state == PREFETCHED) {
			state = STARTED;
			tell(PlayerListener.STARTED, new Long(0));
		}
	}

	public synchronized void stop() throws MediaException {
		open();
		if (state == STARTED) {
			state = PREFETCHED;
			tell(PlayerListener.STOPPED, new Long(0));
		}
	}

	public synchronized void close() {
		if (state != CLOSED) {
			state = CLOSED;
			tell(PlayerListener.CLOSED, null);
		}
	}

	public int getState() {
		return state;
	}

	public void addPlayerListener(PlayerListener listener) {
		if (listener != null) {
			listeners.addElement(listener);
		}
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.removeElement(listener);
	}

	public Control getControl(String type) {
		return null;
	}

	public Control[] getControls() {
		return new Control[0];
	}

	public void deallocate() {
	}

	public long setMediaTime(long now) throws MediaException {
		throw new MediaException("not seekable");
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return null;
	}

	public void setLoopCount(int count) {
	}

	private void open() {
		if (state == CLOSED) {
			throw new IllegalStateException("closed");
		}
	}

	private void tell(String event, Object data) {
		for (int i = 0; i < listeners.size(); i++) {
			((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
		}
	}
}

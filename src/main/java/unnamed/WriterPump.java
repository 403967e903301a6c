package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes the packets queued on the client to the socket, oldest first, until stopped or until it
 * takes the empty buffer StreamPump queues as its end marker.
 */
final class WriterPump implements Runnable {
	private final SocketClient dataHandler;
	private final SocketClient endHandler;
	private final OutputStream output;
	private boolean stopped;

	public WriterPump(SocketClient dataHandler, SocketClient endHandler, OutputStream output) {
		this.dataHandler = dataHandler;
		this.endHandler = endHandler;
		this.output = output;
	}

	public final void run() {
		Vector queue = SocketClient.getOutgoing(dataHandler);
		while (true) {
			ByteBuffer packet;
			synchronized (queue) {
				while (queue.isEmpty() && !stopped) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (stopped) {
					return;
				}
				packet = (ByteBuffer) queue.elementAt(0);
				queue.removeElementAt(0);
			}
			if (packet.getLimit() == 0) {
				return;
			}
			try {
				output.write(packet.getWritten());
				output.flush();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					endHandler.disconnect();
				} catch (IOException closing) {
					closing.printStackTrace();
				}
				return;
			}
		}
	}

	/** Any call stops the pump; the argument is not read. */
	public final void stop(boolean stop) {
		Vector queue = SocketClient.getOutgoing(dataHandler);
		synchronized (queue) {
			stopped = true;
			queue.notifyAll();
		}
	}
}

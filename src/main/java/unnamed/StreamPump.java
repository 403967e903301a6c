/*
 * Reads length-prefixed packets from an input stream on its own thread and passes each to
 * SocketClient.handlePacket for dataHandler. If the stream ends, even part way through a packet,
 * or an I/O error occurs, it disconnects endHandler and queues an empty packet to signal the end.
 * stop sets a flag that is checked before each packet, and run returns once it is set.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class StreamPump implements Runnable {
    private final SocketClient dataHandler;
    private SocketClient endHandler;
    private InputStream input;
    /**
     * Volatile so that a stop called from another thread is seen by the reading loop.
     */
    private volatile boolean stopped;

    public StreamPump(SocketClient dataHandler, SocketClient endHandler, InputStream input) {
        this.dataHandler = dataHandler;
        this.stopped = false;
        this.endHandler = endHandler;
        this.input = input;
    }

    public final void run() {
        while (true) {
            if (!this.stopped) {
                try {
                    int rawSize;

                    // each packet starts with its length as two big-endian bytes
                    if ((rawSize = this.input.read()) != -1) {
                        int lowSize = this.input.read();
                        if (lowSize != -1) {
                            // High byte first: 0x01 then 0x2C gives 256 + 44 = 300 bytes.
                            int size = ((rawSize & 255) << 8) + (lowSize & 255);
                            byte[] bytes = new byte[size];
                            // A zero length gives an empty array, which readFully accepts at once,
                            // so an empty packet is still passed on.
                            if (readFully(bytes)) {
                                ByteBuffer data = new ByteBuffer(bytes);
                                SocketClient.handlePacket(this.dataHandler, data);
                                continue;
                            }
                        }
                    }

                    // Reached when the stream ends before or inside a packet; control then leaves
                    // the try and returns below.
                    this.endHandler.disconnect();
                    SocketClient.enqueuePacket(this.dataHandler, new ByteBuffer(new byte[0]));
                } catch (IOException exception) {
                    exception.printStackTrace();
                    // An I/O error is logged and handled like end of stream.
                    try {
                        this.endHandler.disconnect();
                    } catch (IOException closing) {
                        closing.printStackTrace();
                    }
                    SocketClient.enqueuePacket(this.dataHandler, new ByteBuffer(new byte[0]));
                    return;
                }
            }

            return;
        }
    }

    public final void stop(boolean stop) {
        // The flag is only checked between packets, so a read already blocked goes on until data
        // or end of stream arrives.
        this.stopped = true;
    }

    /**
     * Loops because a single read may return fewer bytes than asked for; returns false if the
     * stream ends before the array is filled.
     */
    private boolean readFully(byte[] bytes) throws IOException {
        int offset = 0;
        while (offset < bytes.length) {
            int count = this.input.read(bytes, offset, bytes.length - offset);
            if (count < 0) {
                return false;
            }
            offset += count;
        }
        return true;
    }
}

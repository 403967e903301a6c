/*
 * Runs a socket session to host:port that exchanges packets made of a length short followed by an
 * opcode byte and a payload. connect opens the socket and starts a reader thread and a writer
 * thread over its streams. The send methods build packets and add them to a shared outgoing
 * Vector, waking waiters on it. handlePacket dispatches each incoming packet by its opcode,
 * updating the login flag and a token-to-bytes cache and calling the listener. sendKeyedData
 * relies on tokens already cached by opcode 80.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class SocketClient {

    /**
     * Maps token strings to byte contents. Opcode 80 fills it, sendKeyedData reads it, and opcodes
     * 81 and 82 search it by value.
     */
    private Hashtable cachedItems;
    private ResponseHandler listener;
    private SocketConnection connection;
    private String host;
    private int port;
    private StreamPump reader;
    private WriterPump writer;
    /**
     * Opcodes 17 and 33 set this flag, while opcode 65 and disconnect clear it. requireLogin
     * checks it for opcodes 48, 80, 81 and 82.
     */
    private boolean loggedIn;
    /**
     * Holds the buffers that are waiting to be sent. enqueue adds to it while holding the vector's
     * own lock.
     */
    private Vector outgoingQueue;

    public SocketClient(String host, int port, ResponseHandler listener) {
        this.cachedItems = new Hashtable();
        this.outgoingQueue = new Vector();
        this.listener = listener;
        this.host = host;
        this.port = port;
    }

    /**
     * Opens the socket in read-write mode (Connector mode 3) and starts one thread for each pump.
     * It then sleeps one second before returning; an interrupt during the sleep is printed and
     * otherwise ignored.
     */
    public final void connect() throws IOException {
        this.connection = (SocketConnection) Connector.open(new StringBuffer()
                .append("socket://").append(this.host).append(":").append(this.port).toString(), 3);

        InputStream input = this.connection.openInputStream();
        OutputStream output = this.connection.openOutputStream();
        this.reader = new StreamPump(this, this, input);
        this.writer = new WriterPump(this, this, output);

        new Thread(this.reader).start();
        new Thread(this.writer).start();

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * connect must have run first, since this stops the pumps that connect created.
     */
    public final void disconnect() throws IOException {
        this.reader.stop(true);
        this.writer.stop(true);
        this.loggedIn = false;
        this.connection.close();
    }

    /**
     * The leading short counts every byte after itself, so each buffer is length + 2 bytes.
     */
    public final void sendCredentials(String username, String password) {
        // The 2 covers the two single bytes written before the strings.
        int length = 2 + ByteBuffer.utf8Length(username) + ByteBuffer.utf8Length(password);
        ByteBuffer buffer = new ByteBuffer(length + 2);
        buffer.putShort(length).putByte(16).putByte(4).putString(username).putString(password);

        this.enqueue(buffer);
    }

    /**
     * A keep-alive has length 1, just its opcode, so its buffer is 3 bytes.
     */
    public final void sendKeepAlive() {
        ByteBuffer buffer = new ByteBuffer(3);
        buffer.putShort(1).putByte(64);
        this.enqueue(buffer);
    }

    public final void sendData(byte[] data) {
        // Example: 10 data bytes give length 11 and a buffer of 13 bytes.
        int length1 = 1 + data.length;
        ByteBuffer buffer1 = new ByteBuffer(length1 + 2);
        buffer1.putShort(length1).putByte(48).putBytes(data);
        this.enqueue(buffer1);
    }

    public final void sendKeyedData(String key, byte[] data) {
        // The key must already be cached; a missing key gives a null token, and reading
        // token.length then throws.
        byte[] token = (byte[]) this.cachedItems.get(key);
        int length = 3 + token.length + data.length;
        ByteBuffer buffer = new ByteBuffer(length + 2);
        // Incoming opcode 82 reads the token back the same way, as a short length followed by that
        // many bytes, which is why the 3 counts two bytes beyond the opcode.
        buffer.putShort(length).putByte(82).putLengthPrefixed(token).putBytes(data);
        this.enqueue(buffer);
    }

    /**
     * Throws the unchecked IllegalStateException, not IOException, for packets that arrive before
     * login.
     */
    private void requireLogin() {
        if (!this.loggedIn) {
            throw new IllegalStateException("Client not logged in");
        }
    }

    private void enqueue(ByteBuffer buffer) {
        synchronized (this.outgoingQueue) {
            this.outgoingQueue.addElement(buffer);
            // notifyAll wakes any thread that is waiting on the queue's monitor.
            this.outgoingQueue.notifyAll();
        }
    }

    /**
     * Scans the cache linearly and compares each value byte by byte. It returns the first matching
     * key in Hashtable enumeration order, or null when nothing matches.
     */
    private String findKeyByData(byte[] searchData) {
        Enumeration keys = this.cachedItems.keys();
        while (keys.hasMoreElements()) {
            String candidateKey = (String) keys.nextElement();
            byte[] candidateData = (byte[]) this.cachedItems.get(candidateKey);
            boolean equal;
            label: {
                if ((searchData == null && candidateData != null)
                        || (searchData != null && candidateData == null)) {
                    equal = false;
                } else if (searchData == null && candidateData == null) {
                    equal = true;
                } else if (searchData.length != candidateData.length) {
                    equal = false;
                } else {
                    for (int i = 0; i < searchData.length; i++) {
                        if (searchData[i] != candidateData[i]) {
                            equal = false;
                            break label;
                        }
                    }
                    equal = true;
                }
            }
            if (equal) {
                return candidateKey;
            }
        }
        return null;
    }

    /**
     * These static helpers take the client as an explicit argument instead of running on an
     * instance.
     */
    static void enqueuePacket(SocketClient client, ByteBuffer buffer) {
        client.enqueue(buffer);
    }

    /**
     * Reads the opcode from the first byte and then consumes the packet's payload as that opcode
     * requires; an unknown opcode throws IOException.
     */
    static void handlePacket(SocketClient owner, ByteBuffer input) throws java.io.IOException {
        byte type;
        switch (type = input.readByte()) {
        case 17: {
            input.readBytes(input.getLimit() - input.getPosition());
            owner.loggedIn = true;
            owner.listener.start();
            break;
        }
        case 18: {
            String message = input.readString();
            // Passing "" rather than null as falseText gives this error dialog two commands.
            DialogBox.confirm("Error", message, "ok", "");
            break;
        }
        case 19: {
            // Both values are read only to move past them.
            input.readString();
            input.readInt();
            break;
        }
        case 33: {
            owner.loggedIn = true;
            // Unlike opcode 17, this marks the login without notifying the listener.
            input.readBytes(input.getLimit() - input.getPosition());
            break;
        }
        case 34: {
            input.readString();
            // Reads the reason string, then stops both pumps and closes the socket through
            // disconnect.
            owner.disconnect();
            break;
        }
        case 48: {
            owner.requireLogin();
            byte[] data = input.readBytes(input.getLimit() - input.getPosition());
            owner.listener.onMessage(data);
            break;
        }
        case 65: {
            owner.loggedIn = false;
            break;
        }
        case 80: {
            owner.requireLogin();
            String token = input.readString();
            byte[] content = input.readBytes(input.getLimit() - input.getPosition());
            // Only the first content for a token is kept, but a repeated token still notifies the
            // listener.
            if (owner.cachedItems.get(token) == null) {
                owner.cachedItems.put(token, content);
            }
            owner.listener.onTokenReceived(token);
            break;
        }
        case 81: {
            owner.requireLogin();
            byte[] data = input.readBytes(input.getLimit() - input.getPosition());
            // The entry is found by its content, not by its token, and the removed key is reported
            // through onError.
            String removedKey = owner.findKeyByData(data);
            if (removedKey != null) {
                owner.cachedItems.remove(removedKey);
                owner.listener.onError(removedKey);
            }
            break;
        }
        case 82: {
            owner.requireLogin();
            int prefixLength = input.readShort();
            // Rejects a negative length and any length longer than the remaining bytes; for
            // example, at position 3 with limit 20 the length can be at most 17.
            if (prefixLength < 0 || prefixLength > input.getLimit() - input.getPosition()) {
                throw new java.io.IOException(new StringBuffer().append("Invalid prefix length: ").append(prefixLength).toString());
            }
            byte[] prefix = input.readBytes(prefixLength);
            String token = owner.findKeyByData(prefix);
            // When no cached entry matches the prefix, the bytes after it are left unread.
            if (token != null) {
                input.readBytes(input.getLimit() - input.getPosition());
            }
            break;
        }
        default: {
            throw new java.io.IOException(new StringBuffer().append("Unknown session opcode: ").append(type).toString());
        }
        }
    }

    /**
     * Returns the queue itself, the same vector that enqueue locks on and adds to.
     */
    static Vector getOutgoing(SocketClient client) {
        return client.outgoingQueue;
    }
}

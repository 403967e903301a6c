package unnamed;

/**
 * Receives what SocketClient reads from the game server: the login acknowledgement, session
 * messages, and channels joined and left.
 */
public interface ResponseHandler {
	/** The server accepted the login. */
	void start();

	/** A session message (opcode 0x30) with its raw bytes. */
	void onMessage(byte[] data);

	/** A channel was joined under this name. */
	void onTokenReceived(String name);

	/** The channel of this name was left. */
	void onError(String name);
}

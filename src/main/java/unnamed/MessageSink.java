/*
 * Receiver for either an arbitrary object or a text message.
 */
package unnamed;

public interface MessageSink {
    void accept(Object data);

    void acceptText(String message);
}

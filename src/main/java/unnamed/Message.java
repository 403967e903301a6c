/*
 * Message record; toString prints the id, the sender's title and the message, so it needs a
 * non-null sender.
 */
package unnamed;

public final class Message extends BaseData {

	public long id;

	public PhotoEntry sender;
	
	public String message;
	
	public String text;
	
	public final String toString() {
		return new StringBuffer().append("id : ").append(id).append("\n").append(
				"sender : ").append(sender.title).append("\n").append(
				"message : ").append(message).toString();
	}
}

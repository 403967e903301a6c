package unnamed;

/**
 * This exception is thrown when it is not possible to resolve a message type
 * because the message does not follow the MESSAGE_TYPE|MESSAGE schema.
 * 
 *
 */
public final class UnresolvedMessageTypeException extends RuntimeException {

	/**
	 * Returns the detail message string.
	 * 
	 * @return String A fixed message describing the expected schema.
	 */
	public final String getMessage () {
		// The text is constant, whatever message the exception was created with.
		return "Message type could not be resolved !. Message must be  in schema " +
				"that MESSAGE_TYPE|MESSAGE";
	}

}

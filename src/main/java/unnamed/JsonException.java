package unnamed;

/**
 * Malformed JSON, a missing key or a value of the wrong type (wraps org.json's JSONException).
 */
public class JsonException extends RuntimeException {

	public JsonException(String message) {
		super(message);
	}

	public JsonException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}

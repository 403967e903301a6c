/*
 * Parses or wraps an org.json array and reads its elements as JsonObject, turning each org.json
 * JSONException into the unchecked JsonException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array over org.json. Every failure throws JsonException.
 */
public class JsonArray {

	private final JSONArray array;

	public JsonArray(String json) {
		try {
			this.array = new JSONArray(json);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	/**
	 * Wraps an already parsed array without copying it, as JsonObject.wrap and getArray do.
	 */
	JsonArray(JSONArray array) {
		this.array = array;
	}

	public int size() {
		return array.length();
	}

	public int length() {
		return array.length();
	}

	public JsonObject getObject(int index) {
		try {
			return new JsonObject(array.getJSONObject(index));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonObject getJsonObject(int index) {
		return getObject(index);
	}
}

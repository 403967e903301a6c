package unnamed;

import java.util.Enumeration;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object over org.json. Nested objects and arrays come back as JsonObject and JsonArray.
 * Every failure (bad text, missing key, wrong type) throws JsonException.
 */
public class JsonObject {

	private final JSONObject object;

	public JsonObject(String json) {
		try {
			this.object = new JSONObject(json);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	JsonObject(JSONObject object) {
		this.object = object;
	}

	/** The value under key: a JsonObject, a JsonArray, or a String, Number, Boolean. */
	public Object get(String key) {
		try {
			return wrap(object.get(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new JsonObject((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new JsonArray((JSONArray) value);
		}
		return value;
	}

	public JsonObject getObject(String key) {
		try {
			return new JsonObject(object.getJSONObject(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonObject getJsonObject(String key) {
		return getObject(key);
	}

	public JsonArray getArray(String key) {
		try {
			return new JsonArray(object.getJSONArray(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonArray getJsonArray(String key) {
		return getArray(key);
	}

	/** The value under key as text; numbers, booleans and null are given as their JSON text. */
	public String getString(String key) {
		try {
			return String.valueOf(object.get(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public int getInt(String key) {
		try {
			return object.getInt(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public long getLong(String key) {
		try {
			return object.getLong(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public boolean getBoolean(String key) {
		try {
			return object.getBoolean(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public boolean has(String key) {
		return object.has(key);
	}

	public Enumeration keys() {
		final Iterator it = object.keys();
		return new Enumeration() {
			public boolean hasMoreElements() {
				return it.hasNext();
			}

			public Object nextElement() {
				return it.next();
			}
		};
	}
}

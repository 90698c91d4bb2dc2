import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object on org.json.
 */
public class JsonObject extends JSONObject {

    public JsonObject() {
    }

    public JsonObject(String text) throws JsonException {
        try {
            // Parsed into a separate object and copied, since a super(text) call could not sit
            // inside the try that wraps the exception.
            JSONObject parsed = new JSONObject(text);
            for (Iterator keys = parsed.keys(); keys.hasNext();) {
                String key = (String) keys.next();
                put(key, parsed.get(key));
            }
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Null when the key is absent or holds no array.
     */
    public JsonArray getArray(String key) {
        JSONArray array = optJSONArray(key);
        return array == null ? null : new JsonArray(array);
    }

    /**
     * The value as text, or "" when the key is absent.
     */
    public String getValue(String key) {
        // A value that is not a string comes back as its text.
        return optString(key);
    }
}

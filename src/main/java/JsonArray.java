/*
 * Wraps an org.json array so callers can index and size it without using the library type.
 */
import org.json.JSONArray;

public final class JsonArray {

    private JSONArray array;

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public Object get(int index) {
        return array.get(index);
    }

    public int length() {
        return array.length();
    }
}

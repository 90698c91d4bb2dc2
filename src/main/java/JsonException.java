/**
 * A JSON text that does not parse, or a value that is missing or of another type.
 */
public class JsonException extends org.json.JSONException {

    public JsonException(Throwable cause) {
        // Extends org.json's JSONException, so a catch of that also catches this.
        super(cause);
    }
}

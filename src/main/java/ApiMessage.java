/**
 * The registration request, and the server's reply to it.
 */
public class ApiMessage extends JsonObject implements Response {

    public boolean success;

    public ApiMessage(String email, String password, String username) {
        put("email", email);
        put("password", password);
        put("username", username);
    }

    /**
     * Copies the reply by reparsing its text; getBoolean throws when "success" is missing or not a
     * boolean.
     */
    public ApiMessage(JsonObject reply) throws JsonException {
        super(reply.toString());
        success = getBoolean("success");
    }

    public String getPath() {
        return "register";
    }
}

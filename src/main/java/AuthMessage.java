/**
 * The login request, and the server's reply to it. A successful reply's API token and e-mail are
 * kept in the Session.
 */
public final class AuthMessage extends ApiMessage {

    public AuthMessage(String email, String password) {
        super(email, password, null);
    }

    public AuthMessage(JsonObject reply) throws JsonException {
        super(reply);
        // A failed login leaves the Session's token and e-mail as they were.
        if (success) {
            Session.getInstance().setToken(getString("api_token"));
            Session.getInstance().setEmail(getString("email"));
        }
    }

    public String getPath() {
        return "login";
    }
}

/**
 * Returns from an error alert to the listener's login form.
 */
public final class BackCommandError extends ErrorBackCommand {

    public BackCommandError(LoginCommandListener listener, String label) {
        super(listener.loginForm, label);
    }
}

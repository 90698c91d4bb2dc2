/**
 * The login form; LoginCommandListener checks and posts it.
 */
public final class LoginForm extends BaseScreen {

    public TextAreaWidget emailField;
    public TextAreaWidget passwordField;

    /**
     * Adds the e-mail field before the password field, the order the tests submit values in.
     */
    public LoginForm(StartMIDlet midlet) {
        setTitle("Login");
        emailField = addField("E-mail:");
        passwordField = addField("Password:");
        addCommand(new ActionCommand("Login"));
        addCommand(midlet.showMainMenu);
        // The listener gets this form, whose public fields hold the entered values.
        setCommandListener(new LoginCommandListener(this));
    }
}

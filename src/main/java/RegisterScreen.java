/**
 * The registration form; RegisterForm checks and posts it.
 */
public final class RegisterScreen extends BaseScreen {

    /**
     * Public so the listener can read what was typed into each field.
     */
    public TextAreaWidget email;
    public TextAreaWidget username;
    public TextAreaWidget password;
    public TextAreaWidget confirmPassword;

    /**
     * The fields are added in the order e-mail, user name, password, confirmation, the order the
     * tests submit values in.
     */
    public RegisterScreen(StartMIDlet midlet) {
        setTitle("Register");
        email = addField("E-mail:");
        username = addField("User name:");
        password = addField("Password:");
        confirmPassword = addField("Confirm password:");
        addCommand(new ActionCommand("Register"));
        addCommand(midlet.showMainMenu);
        // RegisterForm is handed this screen to reach its fields.
        setCommandListener(new RegisterForm(this));
    }
}

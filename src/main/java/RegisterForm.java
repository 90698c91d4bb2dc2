/**
 * Handles the Register command of a RegisterScreen. It checks the e-mail, user name and both
 * password fields, collects every failure into one message, and shows that message in an error
 * alert without contacting the server. When all checks pass, it posts the details to
 * AppConfig.apiUrl and shows a success or error alert based on the reply. Both alerts carry a Back
 * command built with this listener.
 */
public final class RegisterForm implements CommandListener {

    RegisterScreen form;
    private ErrorAlert errorAlert;
    private InfoAlert successAlert;

    RegisterForm(RegisterScreen form) {
        this.form = form;
        this.errorAlert = new ErrorAlert();
        this.successAlert = new InfoAlert();
        this.successAlert.addCommand(new SuccessBackCommand(this, "Back"));
        this.errorAlert.addCommand(new ErrorBackCommand(this, "Back"));
    }

    public final void commandAction(CommandEvent event) {

        String commandLabel = event.getCommand().getLabel();

        if (commandLabel == "Register") {

            String message = "";

            // The e-mail needs letters, digits, underscores or hyphens in dot-separated parts,
            // then an @, then domain labels ending in a dot and at least two letters. It must also
            // be at least six characters long.
            RegexMatcher emailPattern = new RegexMatcher("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
                    + "(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z]{2,}){1}$)");
            RegexMatcher namePattern = new RegexMatcher("[A-Za-z0-9 ]+");

            if (!emailPattern.matches(this.form.email.getText()) || this.form.email.getText().length() < 6) {
                message = "Wrong e-mail address! Only A-Z, 0-9, +, @ characters are allowed!\n";
            }
            if (!namePattern.matches(this.form.username.getText()) || this.form.username.getText().length() < 2
                    || this.form.username.getText().length() > 20) {
                message += "Wrong UserName! Only A-Z, 0-9, \" \" characters are allowed! Min 2, max 20.\n";
            }
            if (this.form.password.getText().length() < 6 || this.form.confirmPassword.getText().length() < 6) {
                message += "Password should be 6 characters minimum.\n";
            }
            // Equality is checked apart from length, so a short mismatched pair adds both
            // messages.
            if (!this.form.password.getText().equals(this.form.confirmPassword.getText())) {
                message += "Password confirmation does not match your password!";
            }

            if (message.length() > 0) {

                this.errorAlert.setMessage(message);
                this.errorAlert.show();

                return;
            }

            ServerConnection server = new ServerConnection();
            ApiMessage request;
            ApiMessage response;

            try {

                request = new ApiMessage(this.form.email.getText(), this.form.password.getText(),
                        this.form.username.getText());
                response = new ApiMessage(server.post(AppConfig.apiUrl, request));

                if (response.success) {
                    this.successAlert.setMessage("Your account is successfully registered!");
                    this.successAlert.show();
                } else {
                    this.errorAlert.setMessage(response.getString("message"));
                    this.errorAlert.show();
                }

                System.out.println(response.toString());
            } catch (Exception e) {
                e.printStackTrace();

                this.errorAlert.setMessage("Problem with server! Try later.");
                this.errorAlert.show();
            }
        }
    }
}

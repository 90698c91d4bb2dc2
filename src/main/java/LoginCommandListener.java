/**
 * Handles the Login command on the login form. It checks the email against a pattern and requires
 * the email and password to each have at least six characters, then posts the credentials to the
 * server. The result appears in one of two alerts. Both are created once per listener, and each
 * gets a Back command wired back to this listener.
 */
public final class LoginCommandListener implements CommandListener {

	LoginForm loginForm;

	private ErrorAlert errorAlert;
	private InfoAlert infoAlert;

	LoginCommandListener(LoginForm loginForm) {
		this.loginForm = loginForm;

		errorAlert = new ErrorAlert();
		infoAlert = new InfoAlert();

		infoAlert.addCommand(new BackCommandInfo(this, "Back"));
		errorAlert.addCommand(new BackCommandError(this, "Back"));
	}

	public final void commandAction(CommandEvent cEvent) {
		if (cEvent.getCommand().getLabel() == "Login") {
			String note = "";

			RegexValidator emailValidator = new RegexValidator("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z]{2,}){1}$)");
			// Any failed check gives one combined message that does not say which field failed.
			if (emailValidator.matches(loginForm.emailField.getText()) == false || loginForm.emailField.getText().length() < 6 || loginForm.passwordField.getText().length() < 6) {
					note += "Wrong e-mail address or password!\n";
			}
			if (note.length() > 0) {
				errorAlert.setMessage(note);
				errorAlert.show();
			} else {
				ServerConnection conn = new ServerConnection();
				try {
					AuthMessage request = new AuthMessage(loginForm.emailField.getText(), loginForm.passwordField.getText());
					// The response's success flag picks the alert; on rejection the server's
					// message field is shown.
					AuthMessage response = new AuthMessage(conn.post(AppConfig.serverUrl, request));
					
					if (response.success) {
						infoAlert.setMessage("Auth ok.");
						infoAlert.show();
						System.out.println (">>>email>>>" + Session.getInstance().getEmail());
					} else {
						errorAlert.setMessage(response.getValue("message"));
						errorAlert.show();
					}
					System.out.println (response.toString());
				} catch (Exception e) {
					// Network or parsing exceptions show a generic retry message instead of the
					// server's text.
					e.printStackTrace();
					errorAlert.setMessage("Problem with server! Try later.");
					errorAlert.show();
				}
			}
		}
	}
}

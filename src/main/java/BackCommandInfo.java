/**
 * Shows the main menu of the MIDlet that AppConfig holds.
 */
public final class BackCommandInfo extends BackCommand {

    public BackCommandInfo(LoginCommandListener listener, String label) {
        super(AppConfig.midlet, label);
    }
}

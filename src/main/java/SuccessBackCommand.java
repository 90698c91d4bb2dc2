public final class SuccessBackCommand extends BackCommand {

    public SuccessBackCommand(RegisterForm form, String label) {
        // A BackCommand for AppConfig.midlet with the given label.
        super(AppConfig.midlet, label);
    }
}

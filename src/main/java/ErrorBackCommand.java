/**
 * Returns from an error alert to the screen it came from, to be corrected.
 */
public class ErrorBackCommand extends ActionCommand {

    private BaseScreen screen;

    ErrorBackCommand(BaseScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public ErrorBackCommand(RegisterForm form, String label) {
        // Returns to the RegisterForm's form.
        this(form.form, label);
    }

    public void actionPerformed(CommandEvent event) {
        // Runs before the alert's listener, if one is set.
        screen.show();
    }
}

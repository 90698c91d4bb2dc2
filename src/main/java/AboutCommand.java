/**
 * Shows the About form.
 */
public final class AboutCommand extends ActionCommand {

    private StartMIDlet midlet;

    public AboutCommand(StartMIDlet midlet, String label) {
        super(label);
        this.midlet = midlet;
    }

    public void actionPerformed(CommandEvent event) {
        // Reads the MIDlet's aboutForm directly, so that form must exist before this runs.
        midlet.aboutForm.show();
    }
}

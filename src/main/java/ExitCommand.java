/**
 * Ends the application by calling destroyApp on the held MIDlet, with unconditional set to true.
 */
public final class ExitCommand extends ActionCommand {

    private StartMIDlet midlet;

    public ExitCommand(StartMIDlet midlet, String label) {
        super(label);
        this.midlet = midlet;
    }

    public void actionPerformed(CommandEvent event) {
        midlet.destroyApp(true);
    }
}

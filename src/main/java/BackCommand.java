/**
 * Shows the main menu.
 */
public class BackCommand extends ActionCommand {

    private StartMIDlet midlet;

    public BackCommand(StartMIDlet midlet, String label) {
        super(label);
        this.midlet = midlet;
    }

    public void actionPerformed(CommandEvent event) {
        // BackCommandInfo inherits this, so it also returns to the main form.
        midlet.mainForm.show();
    }
}

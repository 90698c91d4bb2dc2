/**
 * The main menu's listener: hands the fired row to the MIDlet.
 */
public final class MainMenuItem implements CommandListener {

    private StartMIDlet midlet;

    public MainMenuItem(StartMIDlet midlet) {
        this.midlet = midlet;
    }

    public void commandAction(CommandEvent event) {
        // Every fired row is passed on unchanged to the MIDlet.
        midlet.actionPerformed(event);
    }
}

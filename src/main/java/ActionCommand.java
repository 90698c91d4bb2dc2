/**
 * A command of a screen, shown as a MIDP command, or a row of an ItemList. When it is chosen its own
 * actionPerformed runs first, then the screen's CommandListener.
 */
public class ActionCommand {

    /**
     * ChatScreen and ContactsCommandListener compare labels with ==, so commands must be built
     * from the same string literals they test.
     */
    private String label;

    public ActionCommand(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Does nothing here: a plain command is handled by its screen's listener.
     */
    public void actionPerformed(CommandEvent event) {
    }
}

/**
 * Carries the chosen command to a CommandListener, which reads its label.
 */
public final class CommandEvent {

    private ActionCommand command;

    public CommandEvent(ActionCommand command) {
        this.command = command;
    }

    public ActionCommand getCommand() {
        return command;
    }
}

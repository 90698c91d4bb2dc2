/**
 * Receives the CommandEvent of a command chosen on a screen or list.
 */
public interface CommandListener {

    void commandAction(CommandEvent event);
}

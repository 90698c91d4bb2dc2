/**
 * An InfoAlert titled "Error", used for messages such as server refusals.
 */
public final class ErrorAlert extends InfoAlert {

    public ErrorAlert() {
        super("Error");
    }
}

/**
 * A row of an ItemList: a command with a label and an optional icon.
 */
public class MenuItem extends ActionCommand {

    BaseImage icon;

    /**
     * The label becomes the command's label through ActionCommand.
     */
    public MenuItem(String label, BaseImage icon) {
        super(label);
        this.icon = icon;
    }
}

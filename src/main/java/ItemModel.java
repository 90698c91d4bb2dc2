import java.util.Vector;

/**
 * The rows of an ItemList and the selected one.
 */
public class ItemModel {

    public Vector items = new Vector();
    /**
     * Starts at 0 and is public; nothing here keeps it inside items.
     */
    public int selectedIndex;
}

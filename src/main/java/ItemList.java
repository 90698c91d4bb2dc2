import javax.microedition.lcdui.Canvas;

/**
 * A list of rows in the style's columns. The arrows move the selection; FIRE hands the selected row
 * to the listener as the command of a CommandEvent.
 */
public class ItemList extends LabelItem {

    private ItemModel model;
    private DefaultItemRenderer renderer = new DefaultItemRenderer();
    private CommandListener listener;
    private int selectionMode;

    public ItemList(ItemModel model) {
        super("");
        this.model = model;
    }

    public ItemModel getModel() {
        return model;
    }

    /**
     * With mode 0 the selected row is marked only while the list has the focus, with any other mode
     * always.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setRenderer(DefaultItemRenderer renderer) {
        this.renderer = renderer;
    }

    public void setColumns(int columns) {
        getStyle().setColumns(columns);
    }

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * A CommandListener becomes the list's listener; anything else is a row.
     */
    public void append(Object item) {
        // An object that is both a row and a CommandListener becomes the listener and is never
        // listed.
        if (item instanceof CommandListener) {
            setListener((CommandListener) item);
        } else {
            model.items.addElement(item);
        }
    }

    boolean isFocusable() {
        return true;
    }

    boolean keyPressed(int action) {
        int size = model.items.size();
        if (action == Canvas.FIRE) {
            // FIRE is used only when there are rows; on an empty list it falls through to the
            // screen's default command.
            if (size > 0 && listener != null) {
                // The selected row must be an ActionCommand.
                listener.commandAction(new CommandEvent((ActionCommand) model.items.elementAt(model.selectedIndex)));
            }
            return size > 0;
        }
        int columns = getStyle().columns;
        // Up and down move by a whole row of columns; left and right move by one and wrap across
        // rows.
        int step = action == Canvas.UP ? -columns : action == Canvas.DOWN ? columns
                : action == Canvas.LEFT ? -1 : action == Canvas.RIGHT ? 1 : 0;
        int next = model.selectedIndex + step;
        // A move off either end is left unused, so up or down passes the focus to the next item:
        // with 3 columns, UP from index 1 reaches -2 and is refused.
        if (step == 0 || next < 0 || next >= size) {
            return false;
        }
        model.selectedIndex = next;
        return true;
    }

    /**
     * Scrolls by whole rows so that the selected row is inside the height.
     */
    void paint(Painter painter, int x, int y, int width, int height, boolean focused) {
        int columns = getStyle().columns;
        int rowHeight = renderer.getHeight();
        // At least one row is shown even when the height is less than a row.
        int visibleRows = Math.max(1, height / rowHeight);
        // Scrolls so the selected row is the last visible one: 2 columns, height 50, rows of 16
        // give 3 rows, and index 9 shows indices 4 to 9.
        int first = Math.max(0, model.selectedIndex / columns - visibleRows + 1) * columns;
        for (int i = first; i < model.items.size() && i < first + visibleRows * columns; i++) {
            // Integer division leaves any width remainder unused on the right.
            renderer.paint(painter, model.items.elementAt(i), x + (i % columns) * (width / columns),
                    y + (i - first) / columns * rowHeight, width / columns, rowHeight,
                    i == model.selectedIndex && (focused || selectionMode != 0));
        }
    }
}

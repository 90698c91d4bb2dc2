/**
 * How an item is drawn: its font, alignment (0 left, 1 centre, 2 right) and columns, and for one
 * axis of a TextAreaWidget its size and padding.
 */
public final class ListStyle {

    /**
     * Until setFont is called, items draw with the default font.
     */
    Font font = Font.getDefault();
    /**
     * Default 0 draws left-aligned, and columns starts at 1, so a new style is one column.
     */
    int alignment;
    int columns = 1;
    /**
     * For a TextAreaWidget, 0 means no limit on that axis.
     */
    int size;
    int padding;

    public void setFont(Font font) {
        this.font = font;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}

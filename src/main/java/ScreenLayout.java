/**
 * Lays a screen's items out under its title in rows of the given columns, each at its own height,
 * and gives the item added as "Center" all the height that is left.
 */
public class ScreenLayout {

    private int columns;

    public ScreenLayout() {
        this(1);
    }

    ScreenLayout(int columns) {
        this.columns = columns;
    }

    /**
     * Measures first, then paints moved up so that the focused item ends inside the area.
     */
    void paint(BaseScreen screen, Painter painter, int top, int width, int height) {
        LabelItem focused = screen.focused();
        // Integer division: a width of 100 in 3 columns gives cells of 33, leaving 1 pixel unused.
        int cell = width / columns;
        int scroll = 0;
        // Pass 0 only measures, to learn the scroll, and pass 1 paints shifted by it.
        for (int pass = 0; pass < 2; pass++) {
            int y = top - scroll;
            int rowHeight = 0;
            for (int i = 0; i < screen.items.size(); i++) {
                LabelItem item = (LabelItem) screen.items.elementAt(i);
                // The Center item takes everything down to the area's bottom. Once the rows above
                // fill the area, that is zero or less.
                int itemHeight = item == screen.center ? top + height - y : item.getHeight(cell);
                if (pass == 1) {
                    item.paint(painter, (i % columns) * cell, y, cell, itemHeight, item == focused);
                } else if (item == focused) {
                    // Scroll is how far the focused item's bottom passes the area's: top 20 and
                    // height 100 with the item ending at 140 give 20. With no focused item it
                    // stays 0.
                    scroll = Math.max(0, y + itemHeight - top - height);
                }
                rowHeight = Math.max(rowHeight, itemHeight);
                // A row ends after its last column, and its height is that of its tallest item.
                if (i % columns == columns - 1) {
                    y += rowHeight;
                    rowHeight = 0;
                }
            }
        }
    }
}

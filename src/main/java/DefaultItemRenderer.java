/**
 * Paints a row of an ItemList: its icon, if any, and its label, on the selection colour when it is
 * selected.
 */
public class DefaultItemRenderer {

    int getHeight() {
        return Font.getDefault().getHeight() + 4;
    }

    String getText(Object item) {
        return ((ActionCommand) item).getLabel();
    }

    void paint(Painter painter, Object item, int x, int y, int width, int height, boolean selected) {
        ResourceRegistry theme = ResourceRegistry.getInstance();
        if (selected) {
            painter.setColor(theme.getColor("selection"));
            painter.fillRect(x, y, width, height);
        }
        // paint casts the row to MenuItem, while getText casts it to ActionCommand.
        BaseImage icon = ((MenuItem) item).icon;
        if (icon != null) {
            painter.drawSprite(icon, x + 2, y + 2);
            // The icon takes a square as wide as the row is high, and the text starts after it.
            x += height;
        }
        painter.setFont(Font.getDefault());
        // Selected text takes the background colour so it reads on the selection fill.
        painter.setColor(theme.getColor(selected ? "background" : "text"));
        painter.drawTextLeft(getText(item), x + 4, y + 2);
    }
}

import java.util.Vector;

/**
 * The plain item a screen lays out: text wrapped to the width, in the style's font and alignment.
 * TextAreaWidget and ItemList build on it.
 */
public class LabelItem {

    String text;
    private ListStyle style = new ListStyle();

    public LabelItem(String text) {
        this.text = text;
    }

    public ListStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    boolean isFocusable() {
        return false;
    }

    /**
     * Returns whether the item used the game action.
     */
    boolean keyPressed(int action) {
        return false;
    }

    int getHeight(int width) {
        // Empty text still wraps to one line, so the height is one font line.
        return wrap(text, width).size() * style.font.getHeight();
    }

    void paint(Painter painter, int x, int y, int width, int height, boolean focused) {
        Vector lines = wrap(text, width);
        painter.setFont(style.font);
        painter.setColor(ResourceRegistry.getInstance().getColor("text"));
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            painter.drawTextLeft(line, x + (width - style.font.stringWidth(line)) * style.alignment / 2,
                    y + i * style.font.getHeight());
        }
    }

    /**
     * Breaks the text into lines at '\n', and where a line would be wider than width, after its last
     * space, or inside a word that has none.
     */
    final Vector wrap(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        int space = -1;
        for (int i = 0; i <= text.length(); i++) {
            // A '\n' ends its line and is dropped; one at the very end leaves a final empty line.
            if (i == text.length() || text.charAt(i) == '\n') {
                lines.addElement(text.substring(start, i));
                start = i + 1;
            } else if (i > start && style.font.stringWidth(text.substring(start, i + 1)) > width) {
                // Breaking at the last space drops that space; with no space since start, the word
                // is cut before i.
                lines.addElement(text.substring(start, space > start ? space : i));
                start = space > start ? space + 1 : i;
            } else if (text.charAt(i) == ' ') {
                // Records the last space so a later overflow can break there.
                space = i;
            }
        }
        return lines;
    }
}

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
     * Breaks the text into lines at '\n' and between words, so that each line fits the width where
     * its words allow.
     */
    final Vector wrap(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        for (int i = 0; i <= text.length();) {
            int end = i;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(i, end);
            if (line.length() > 0 && style.font.stringWidth(line + " " + word) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            if (end == text.length() || text.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            i = end + 1;
        }
        return lines;
    }
}

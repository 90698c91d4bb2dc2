/*
 * Sizes, paints and edits a text item inside its padding. getHeight wraps the text to the width
 * left after padding and caps the lines at the vertical size; paint draws a border for editable
 * items and the text inset by the padding. Pressing FIRE on an editable one opens a MIDP TextBox
 * over the canvas, and its OK command copies the edited text back and puts the platform's canvas
 * back on the display.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A text area with padding. The horizontal size is the most characters it takes and the vertical
 * size the most lines it shows (0: no limit). An editable one is the text field of the forms: FIRE
 * edits its text in a MIDP TextBox.
 */
public class TextAreaWidget extends LabelItem implements javax.microedition.lcdui.CommandListener {

    /**
     * Horizontal size caps the TextBox length and its padding sits left and right; vertical size
     * caps the lines shown and its padding sits above and below.
     */
    private ListStyle horizontal = new ListStyle();
    private ListStyle vertical = new ListStyle();
    private boolean editable = true;
    /**
     * Becomes the title of the editing TextBox.
     */
    private String name = "";
    /**
     * Set when editing starts, so commandAction reads the box that is on the display.
     */
    private TextBox box;

    public TextAreaWidget() {
        super("");
    }

    public void setName(String name) {
        this.name = name;
    }

    public ListStyle getHorizontal() {
        return horizontal;
    }

    public ListStyle getVertical() {
        return vertical;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Only editable areas take focus; a read-only one is skipped.
     */
    boolean isFocusable() {
        return editable;
    }

    boolean keyPressed(int action) {
        // Returns false for other keys or read-only areas, so the key is left unhandled here.
        if (action != Canvas.FIRE || !editable) {
            return false;
        }
        // A horizontal size of 0 leaves the TextBox at 256 characters.
        box = new TextBox(name, text, horizontal.size > 0 ? horizontal.size : 256, TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.setCommandListener(this);
        Display.getDisplay(AppBootstrap.getInstance().midlet).setCurrent(box);
        return true;
    }

    public void commandAction(Command command, Displayable displayable) {
        text = box.getString();
        // The platform is the Canvas the screens are painted on, so this returns to the screen
        // that was showing.
        Display.getDisplay(AppBootstrap.getInstance().midlet).setCurrent((Canvas) AppBootstrap.getInstance().getPlatform());
    }

    int getHeight(int width) {
        // Padding is taken off both sides before wrapping: 3 wrapped lines, vertical size 2, font
        // height 12 and vertical padding 2 give 2 times 12 plus 4, or 28.
        int lines = wrap(text, width - 2 * horizontal.padding).size();
        if (vertical.size > 0) {
            lines = Math.min(lines, vertical.size);
        }
        return lines * getStyle().font.getHeight() + 2 * vertical.padding;
    }

    void paint(Painter painter, int x, int y, int width, int height, boolean focused) {
        if (editable) {
            painter.setColor(ResourceRegistry.getInstance().getColor(focused ? "selection" : "text"));
            // Shorter by one pixel each way because a MIDP rectangle outline covers width plus one
            // pixels, so the border stays in the cell.
            painter.drawRect(x, y, width - 1, height - 1);
        }
        // The label's own painting gets the area inside the padding.
        super.paint(painter, x + horizontal.padding, y + vertical.padding, width - 2 * horizontal.padding,
                height - 2 * vertical.padding, focused);
    }
}

/*
 * Screens gather items, commands and a listener, then show passes the screen to the shared
 * PlatformImpl. The focus index is shared by focused, moveFocus and keyPressed; it starts at -1
 * and is settled on first lookup. Chosen commands go through perform, which runs the command's own
 * action before the listener sees the same event.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A screen painted on the one canvas: a title, the items its layout places under it, and commands.
 * Up and down, when the focused item does not use them, move the focus among the items that take
 * it; FIRE goes to the focused item, else to the default command.
 */
public class BaseScreen {

    /**
     * Starts empty so paint has a title to draw before any setTitle call.
     */
    private String title = "";
    private ScreenLayout layout = new ScreenLayout();
    Vector items = new Vector();
    LabelItem center;
    Vector commands = new Vector();
    ActionCommand softCommand;
    private ActionCommand defaultCommand;
    private CommandListener listener;
    /**
     * -1 means nothing is focused yet; focused resolves it on first use.
     */
    private int focus = -1;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLayout(ScreenLayout layout) {
        this.layout = layout;
    }

    /**
     * Only the "Center" constraint is remembered; any other constraint just appends the item.
     */
    public void add(Object constraint, LabelItem item) {
        if ("Center".equals(constraint)) {
            center = item;
        }
        append(item);
    }

    public void append(LabelItem item) {
        items.addElement(item);
    }

    /**
     * Duplicates are skipped, so setSoftCommand can pass a command that was already added.
     */
    public void addCommand(ActionCommand command) {
        if (!commands.contains(command)) {
            commands.addElement(command);
        }
    }

    public void setSoftCommand(ActionCommand command) {
        softCommand = command;
        addCommand(command);
    }

    public void setDefaultCommand(ActionCommand command) {
        defaultCommand = command;
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the shared platform to PlatformImpl, so a platform of any other class makes this throw
     * ClassCastException.
     */
    public void show() {
        ((PlatformImpl) AppBootstrap.getInstance().getPlatform()).show(this);
    }

    /**
     * Appends a form's text field under its label.
     */
    final TextAreaWidget addField(String label) {
        append(Painter.createLabel(label));
        TextAreaWidget field = new TextAreaWidget();
        field.setName(label);
        field.getHorizontal().setPadding(2);
        field.getVertical().setPadding(2);
        append(field);
        return field;
    }

    final LabelItem focused() {
        // With no focus yet, the search starts from -1 + 1 = 0, so the first focusable item wins;
        // null if none takes focus.
        if (focus < 0) {
            moveFocus(1);
        }
        return focus < 0 ? null : (LabelItem) items.elementAt(focus);
    }

    private void moveFocus(int direction) {
        // Stops at the first focusable item in that direction; running off either end leaves focus
        // unchanged, so UP on the first focusable item does nothing.
        for (int i = focus + direction; i >= 0 && i < items.size(); i += direction) {
            if (((LabelItem) items.elementAt(i)).isFocusable()) {
                focus = i;
                return;
            }
        }
    }

    final void keyPressed(int action) {
        // The focused item sees the action first. An ItemList consumes DOWN until its last row,
        // and only then does DOWN move the focus on.
        LabelItem item = focused();
        if (item != null && item.keyPressed(action)) {
            return;
        }
        if (action == Canvas.UP || action == Canvas.DOWN) {
            moveFocus(action == Canvas.UP ? -1 : 1);
        } else if (action == Canvas.FIRE && defaultCommand != null) {
            perform(defaultCommand);
        }
    }

    final void perform(ActionCommand command) {
        CommandEvent event = new CommandEvent(command);
        // The command's own action, such as switching screens, runs before the listener.
        command.actionPerformed(event);
        if (listener != null) {
            listener.commandAction(event);
        }
    }

    final void paint(Painter painter, int width, int height) {
        ResourceRegistry theme = ResourceRegistry.getInstance();
        // Title bar height is the font height plus 4, leaving a 2-pixel margin above and below the
        // text.
        int titleHeight = Font.getDefault().getHeight() + 4;
        painter.setColor(theme.getColor("background"));
        painter.fillRect(0, 0, width, height);
        // Items are painted before the title bar, which is drawn over them afterwards, so no item
        // can cover the title.
        layout.paint(this, painter, titleHeight, width, height - titleHeight);
        painter.setColor(theme.getColor("title"));
        painter.fillRect(0, 0, width, titleHeight);
        painter.setFont(Font.getDefault());
        painter.setColor(theme.getColor("background"));
        painter.drawTextLeft(title, 4, 2);
    }
}

/**
 * A screen that shows a whole message under its title.
 */
public class InfoAlert extends BaseScreen {

    TextAreaWidget message = new TextAreaWidget();

    public InfoAlert() {
        this("Info");
    }

    InfoAlert(String title) {
        setTitle(title);
        // Read-only, so a keypress is never taken as typing.
        message.setEditable(false);
        message.getHorizontal().setPadding(4);
        message.getVertical().setPadding(4);
        // Added as Center, so it is also the screen's only item.
        add("Center", message);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}

/**
 * A read-only text screen titled Check Update with Back and Update commands, handled by a
 * MenuCommandListener that gets this screen and the main form; the message area is public so other
 * code can fill it.
 */
public final class UpdateScreen extends BaseScreen {

	public TextAreaWidget messageArea;
	private MainForm parentForm;
	private ActionCommand updateButton;
	private ActionCommand backButton;

	public UpdateScreen(MainForm form) {
		parentForm = form;
		setTitle("Check Update");
		setLayout(new ScreenLayout());

		messageArea = new TextAreaWidget();
		messageArea.setName("ErrorTextArea");
		messageArea.getHorizontal().setSize(50);
		messageArea.getVertical().setSize(50);
		messageArea.setEditable(false);
		messageArea.getHorizontal().setPadding(4);
		messageArea.getVertical().setPadding(4);		
		add("Center", messageArea);

		backButton = new ActionCommand("Back");
		updateButton = new ActionCommand("Update");
		setCommandListener(new MenuCommandListener(this, parentForm));
		
		addCommand(backButton);
		addCommand(updateButton);
	}
}

/**
 * Shows the contact list with Add, Remove, Chat and Back commands, and fills the list from the
 * server as soon as the screen is built. refreshContacts resets the list model and fetches the
 * contact list. It then adds one row per entry held in the Session singleton, or a single message
 * row when the response has no results or the request fails. OpenScreenListener handles item
 * selection and ContactsCommandListener handles the commands.
 */
public final class ContactsScreen extends BaseScreen {

	private ActionCommand addButton;
	private ActionCommand removeButton;
	private ActionCommand chatButton;
	private ActionCommand backButton;

	BaseScreen parentScreen;

	public ItemList contactList;

	public ContactsScreen(BaseScreen parentScreen) {

		this.parentScreen = parentScreen;

		this.setTitle("Contacts");
		this.setLayout(new ScreenLayout());

		contactList = new ItemList(new ContactListModel());

		contactList.setColumns(1);
		contactList.setRenderer(new ContactRenderer());
		this.add("Center", contactList);
		contactList.setListener(new OpenScreenListener(this));

		addButton = new ActionCommand("Add contact");
		removeButton = new ActionCommand("Remove contact");
		chatButton = new ActionCommand("Chat");

		backButton = new ActionCommand("Back");
		setCommandListener(new ContactsCommandListener(this));
		addCommand(backButton);
		addCommand(addButton);
		addCommand(removeButton);		
		addCommand(chatButton);

		this.refreshContacts();
	}

	public final void refreshContacts() {
		ItemModel model = contactList.getModel();
		// The selection resets to 0 before the items are cleared, so it never points past the
		// emptied list.
		model.selectedIndex = 0;

		model.items.removeAllElements();
		
		ServerConnection conn = new ServerConnection();
		try {
			ContactListResponse request = new ContactListResponse();
			ContactListResponse response = new ContactListResponse(conn.fetch(AppConfig.serverUrl, request));
			if (response.hasResults) {
				// Rows are read from Session rather than straight from the response, so they show
				// whatever entries Session holds after the fetch.
				for (int i = 0; i < Session.getInstance().getItemCount(); i++) {
					contactList.append(new ContactItem(Session.getInstance().getItem(i).getName(), null, Session.getInstance().getItem(i).getStatus()));
				}
			} else {
				contactList.append(new ContactItem(response.getValue("message"), null, 0));
			}
			System.out.println(response.toString());
		} catch (Exception e) {
			// Any exception leaves the list with a single placeholder row asking the user to
			// retry.
			e.printStackTrace();
			contactList.append(new ContactItem("Problem with server! Try later.", null, 0));
		}
	}
}

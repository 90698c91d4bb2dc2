/*
 * Holds login state for the run in a singleton created on first use: the token, the email, the
 * loaded contact entries and the selected entry. Screens read the entries by index, and findItem
 * looks one up by id.
 */
import java.util.Vector;

public final class Session {

	private String token = "";
	private String email = "";
	private static Session instance = null;
	private Vector items = new Vector();
	private ContactEntry selectedItem;

	private Session() {}

	public static Session getInstance() {
		// Created on the first call and returned on every later call.
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	public final String getToken() {
		return token;
	}

	public final void setSelectedItem(ContactEntry item) {
		selectedItem = item;
	}

	public final ContactEntry getSelectedItem() {
		return selectedItem;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getEmail() {
		return email;
	}

	public final void addItem(int id, String name, String email, int status) {
		items.addElement(new ContactEntry(id, name, email, status));
	}

	public final int getItemCount() {
		return items.size();
	}

	public final ContactEntry getItem(int index) {
		return ((ContactEntry)items.elementAt(index));
	}

	public final void clearItems() {
		items.removeAllElements();
	}

	public final ContactEntry findItem(int id) {
		// Starts from the first entry, so an empty list throws, and with no match the first entry
		// is returned; if ids repeat, the last match wins.
		ContactEntry item = (ContactEntry)items.elementAt(0);
		for (int i = 0; i < items.size(); i++) {
			if (((ContactEntry)items.elementAt(i)).getId() == id) {
				item = (ContactEntry)items.elementAt(i);
			}
		}
		// The selected entry wins over a list match with the same id; selectedItem must be set
		// before this runs.
		if (getInstance().selectedItem.getId() == id) {
			item = getInstance().selectedItem;
		}
		return item;
	}

}

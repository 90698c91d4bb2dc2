/*
 * Serves two kinds of listener: the screen's own CommandEvents, and the MIDP commands of the
 * e-mail TextBox it creates. Both send server changes through update. A new emailBox is made on
 * each Add contact and read when its OK command comes back. The shared errorAlert carries a Back
 * command to the contacts screen. After a change succeeds, or the call throws, the list is
 * refreshed and the contacts screen is shown again.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The contacts screen's commands. Add contact asks for the contact's e-mail in a MIDP TextBox;
 * adding and removing are asked of the server, then the list is refreshed. Remove contact acts only
 * on a row that holds a contact.
 */
public final class ContactsCommandListener implements CommandListener, javax.microedition.lcdui.CommandListener {

    private ContactsScreen contactsScreen;
    private ErrorAlert errorAlert = new ErrorAlert();
    private TextBox emailBox;

    ContactsCommandListener(ContactsScreen contactsScreen) {
        this.contactsScreen = contactsScreen;
        errorAlert.addCommand(new ErrorBackCommand(contactsScreen, "Back"));
    }

    public void commandAction(CommandEvent event) {
        String label = event.getCommand().getLabel();
        if (label == "Back") {
            contactsScreen.parentScreen.show();
        } else if (label == "Add contact") {
            // Accepts up to 64 characters of any kind.
            emailBox = new TextBox("Contact e-mail", "", 64, TextField.ANY);
            emailBox.addCommand(new Command("Add", Command.OK, 1));
            emailBox.addCommand(new Command("Back", Command.BACK, 2));
            emailBox.setCommandListener(this);
            Display.getDisplay(AppConfig.midlet).setCurrent(emailBox);
        } else if (label == "Remove contact") {
            int index = contactsScreen.contactList.getModel().selectedIndex;
            // With 3 contacts, indexes 0 to 2 send a request; index 3 or above is skipped.
            if (index < Session.getInstance().getItemCount()) {
                JsonObject request = new JsonObject();
                request.put("contact_id", Session.getInstance().getItem(index).getId());
                update("removeContact", request);
            }
        } else if (label == "Chat") {
            new OpenScreenListener(contactsScreen).commandAction(event);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // OK is the Add command; any other command (Back here) returns to the list without a
        // request.
        if (command.getCommandType() == Command.OK) {
            JsonObject request = new JsonObject();
            request.put("email", emailBox.getString());
            update("addContact", request);
        } else {
            contactsScreen.show();
        }
    }

    /**
     * Shows the server's message when it refuses the change, else the refreshed list.
     */
    private void update(String path, JsonObject request) {
        try {
            JsonObject reply = new ServerConnection().call(path, request);
            if (!reply.getBoolean("success")) {
                errorAlert.setMessage(reply.getValue("message"));
                errorAlert.show();
                return;
            }
        } catch (Exception e) {
            // A thrown call is only logged, and the list is still refreshed below.
            e.printStackTrace();
        }
        contactsScreen.refreshContacts();
        contactsScreen.show();
    }
}

/**
 * The conversation with the contact at the contacts list's selected row, newest message first, and
 * a field whose text Send posts.
 */
public final class ChatScreen extends BaseScreen implements CommandListener {

    private ContactsScreen contactsScreen;
    private ContactEntry contact;
    private TextAreaWidget messageField;
    TextAreaWidget conversation = new TextAreaWidget();

    public ChatScreen(ContactsScreen contactsScreen) {
        this.contactsScreen = contactsScreen;
        // The contact is fixed from the list's selected row when the screen is built; later
        // selection changes don't affect it.
        contact = Session.getInstance().getItem(contactsScreen.contactList.getModel().selectedIndex);
        Session.getInstance().setSelectedItem(contact);
        setTitle(contact.getName());
        messageField = addField("Message:");
        conversation.setEditable(false);
        add("Center", conversation);
        addCommand(new ActionCommand("Send"));
        addCommand(new ActionCommand("Back"));
        setCommandListener(this);
        // Loads the message history as soon as the screen is built.
        request("getMessages", new JsonObject());
    }

    public void commandAction(CommandEvent event) {
        String label = event.getCommand().getLabel();
        // Labels are compared by reference; this matches because both sides are the same interned
        // string literals.
        if (label == "Send") {
            JsonObject request = new JsonObject();
            request.put("message", messageField.getText());
            request("sendMessage", request);
            messageField.setText("");
        } else if (label == "Back") {
            contactsScreen.refreshContacts();
            contactsScreen.show();
        }
    }

    private void request(String path, JsonObject request) {
        // Every request carries the contact's id, added to the caller's object.
        request.put("contact_id", contact.getId());
        String text;
        try {
            JsonObject reply = new ServerConnection().call(path, request);
            JsonArray messages = reply.getArray("messages");
            // Without a messages array the reply's message text is shown; with one, the text
            // starts empty.
            text = messages == null ? reply.getValue("message") : "";
            for (int i = 0; messages != null && i < messages.length(); i++) {
                // Prepending puts later entries above earlier ones: messages a, b give "b\na\n".
                text = messages.get(i) + "\n" + text;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, in the connection or in the reply, replaces the conversation with this
            // notice.
            text = "Problem with server! Try later.";
        }
        conversation.setText(text);
    }
}

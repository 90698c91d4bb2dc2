public final class OpenScreenListener implements CommandListener {

    private ContactsScreen contactsScreen;
    private ChatScreen chatScreen;

    OpenScreenListener(ContactsScreen contactsScreen) {
        this.contactsScreen = contactsScreen;
    }

    /**
     * Every command on a row that holds a contact builds a new ChatScreen and drops the one from the
     * previous command.
     */
    public final void commandAction(CommandEvent event) {
        if (contactsScreen.contactList.getModel().selectedIndex < Session.getInstance().getItemCount()) {
            chatScreen = new ChatScreen(contactsScreen);
            chatScreen.show();
        }
    }
}

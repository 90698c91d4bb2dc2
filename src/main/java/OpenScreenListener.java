public final class OpenScreenListener implements CommandListener {

    private ContactsScreen contactsScreen;
    private ChatScreen chatScreen;

    OpenScreenListener(ContactsScreen contactsScreen) {
        this.contactsScreen = contactsScreen;
    }

    /**
     * Every command builds a new ChatScreen and drops the one from the previous command.
     */
    public final void commandAction(CommandEvent event) {
        chatScreen = new ChatScreen(contactsScreen);
        chatScreen.show();
    }
}

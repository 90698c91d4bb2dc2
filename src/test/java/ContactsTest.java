/*
 * Tests the contact list end to end: each test starts the app and server through Phone, registers
 * users, logs in as the first and opens the contacts screen, then reads the list's rows as text
 * through ContactRenderer. The cases cover adding and removing contacts, an unread count after a
 * chat message, and the placeholder rows shown when the server is stopped or refuses the token,
 * plus a parsing case and the URL encoding checked directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class ContactsTest {

    /**
     * Static so the tests can compare screens against the main form of the app the last contactsOf
     * started.
     */
    private static StartMIDlet midlet;

    /**
     * Registers the users, logs in as the first and opens Contacts.
     */
    private static ContactsScreen contactsOf(String... users) throws Exception {
        // Starts afresh each time, so each test sets up its own users.
        midlet = Phone.start("3600");
        for (String user : users) {
            Phone.submit(0, "Register", user + "@chat.example", user, "secret1", "secret1");
        }
        Phone.submit(1, "Login", users[0] + "@chat.example", "secret1");
        // Opens main menu row 2 and casts the screen it shows to ContactsScreen.
        return (ContactsScreen) Phone.menu(2);
    }

    /**
     * Joins each row's text with a '|' after it, so two contacts read "ben|cat|" and an empty list
     * reads as its one placeholder row.
     */
    private static String rows(ContactsScreen screen) {
        String text = "";
        ContactRenderer renderer = new ContactRenderer();
        for (Object row : screen.contactList.getModel().items) {
            text += renderer.getText(row) + "|";
        }
        return text;
    }

    private static void add(String user) throws Exception {
        Phone.choose("Add contact");
        // The typing waits until the TextBox is the current display.
        Phone.waitFor(() -> Phone.current() instanceof TextBox);
        ((TextBox) Phone.current()).setString(user + "@chat.example");
        Phone.choose("Add");
        Phone.screen();
    }

    @Test
    public void addAndRemoveContacts() throws Exception {
        ContactsScreen screen = contactsOf("amy", "ben", "cat");
        assertEquals("You have no contacts yet.|", rows(screen));
        add("ben");
        add("cat");
        assertEquals("ben|cat|", rows(screen));
        add("nobody");
        // An unknown e-mail shows an InfoAlert with the server's message instead of adding a row.
        assertEquals("No other user has that e-mail address.", ((InfoAlert) Phone.screen()).message.getText());
        Phone.choose("Back");
        // DOWN moves focus to the second row, so the removal takes cat and leaves ben.
        Phone.key(Canvas.DOWN);
        Phone.choose("Remove contact");
        assertEquals("ben|", rows(screen));
        Phone.choose("Remove contact");
        assertEquals("You have no contacts yet.|", rows(screen));
        Phone.choose("Chat");
        // With no contacts Chat does not leave the contacts screen.
        assertSame(screen, Phone.screen());
        Phone.choose("Back");
        assertSame(midlet.mainForm, Phone.screen());
    }

    @Test
    public void aResultWithNoContactsEmptiesTheSessionList() throws Exception {
        Session.getInstance().addItem(1, "ben", "ben@chat.example", 0);
        // The data member is itself a JSON string, and a count of 0 clears the session's items.
        new ContactListResponse(new JsonObject("{\"results\":true,\"data\":\"{\\\"count\\\":0}\"}"));
        assertEquals(0, Session.getInstance().getItemCount());
    }

    @Test
    public void aMessageSentInOneChatIsReadInTheOther() throws Exception {
        contactsOf("eve", "dan");
        add("dan");
        Phone.choose("Chat");
        ChatScreen chat = (ChatScreen) Phone.screen();
        Phone.type("Hello Dan");
        Phone.choose("Send");
        assertEquals("eve: Hello Dan\n", chat.conversation.getText());
        Phone.choose("Back");
        Phone.choose("Back");
        Phone.submit(1, "Login", "dan@chat.example", "secret1");
        // The receiver sees the sender with one unread message in brackets; once the chat is
        // opened and left the count is gone.
        assertEquals("eve (1)|", rows((ContactsScreen) Phone.menu(2)));
        Phone.key(Canvas.FIRE);
        assertEquals("eve: Hello Dan\n", ((ChatScreen) Phone.screen()).conversation.getText());
        Phone.choose("Back");
        assertEquals("eve|", rows((ContactsScreen) Phone.screen()));
    }

    @Test
    public void theServersMessageForABadTokenAndAPlaceholderWithNoServer() throws Exception {
        // Plus, space and the two UTF-8 bytes of é are percent-encoded, while '~' is left as is.
        assertEquals("a%2Bb%20%C3%A9~", ContactEntry.encode("a+b é~"));
        contactsOf("fay");
        Phone.choose("Back");
        Phone.server.stop(0);
        try {
            // With the server stopped the list shows a single placeholder row.
            assertEquals("Problem with server! Try later.|", rows((ContactsScreen) Phone.menu(2)));
        } finally {
            // Restarted in finally so a failed check still leaves a server for the other tests.
            Phone.server = ApiServer.start(Phone.port);
        }
        Phone.choose("Back");
        // The token kept from before the restart is refused by the new server, and its message
        // becomes the row.
        assertEquals("Invalid API token.|", rows((ContactsScreen) Phone.menu(2)));
    }
}

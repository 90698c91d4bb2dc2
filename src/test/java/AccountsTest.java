/*
 * Drives registration and login through the screens with Phone and checks the message each submit
 * returns, the screen shown afterwards, and the session's token and e-mail. The tests cover a
 * duplicate e-mail, a wrong password, and the form checks whose failures stop a registration from
 * being made.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AccountsTest {

    private static final String REGISTERED = "Your account is successfully registered!";

    @Test
    public void registerThenTheSameEmailIsRefused() throws Exception {
        StartMIDlet midlet = Phone.start("3600");
        // A successful registration ends on the main form.
        assertEquals(REGISTERED, Phone.submit(0, "Register", "ann@chat.example", "Ann", "secret1", "secret1"));
        assertSame(midlet.mainForm, Phone.screen());
        assertEquals("This e-mail address is already registered.",
                Phone.submit(0, "Register", "ann@chat.example", "Ann B", "secret2", "secret2"));
        // A refused registration leaves the registration screen showing.
        assertEquals(RegisterScreen.class, Phone.screen().getClass());
    }

    @Test
    public void loginKeepsTheTokenAndAWrongPasswordIsRefused() throws Exception {
        StartMIDlet midlet = Phone.start("3600");
        Phone.submit(0, "Register", "bob@chat.example", "Bob", "secret1", "secret1");
        assertEquals("No account has that e-mail address and password.",
                Phone.submit(1, "Login", "bob@chat.example", "secret9"));
        assertEquals(LoginForm.class, Phone.screen().getClass());
        Phone.choose("Back");
        // A refused login leaves the session's token as the empty string.
        assertEquals("", Session.getInstance().getToken());
        assertEquals("Auth ok.", Phone.submit(1, "Login", "bob@chat.example", "secret1"));
        assertSame(midlet.mainForm, Phone.screen());
        // After a good login the session holds a 36-character token and the e-mail used.
        assertEquals(36, Session.getInstance().getToken().length());
        assertEquals("bob@chat.example", Session.getInstance().getEmail());
    }

    @Test
    public void failedChecksAreAllListedAndNothingIsPosted() throws Exception {
        Phone.start("3600");
        // Each failing check adds its own line, in field order: a bad e-mail, a one-letter name, a
        // three-character password and a mismatched confirmation.
        assertEquals("Wrong e-mail address! Only A-Z, 0-9, +, @ characters are allowed!\n"
                + "Wrong UserName! Only A-Z, 0-9, \" \" characters are allowed! Min 2, max 20.\n"
                + "Password should be 6 characters minimum.\n"
                + "Password confirmation does not match your password!",
                Phone.submit(0, "Register", "cy@chat", "C", "abc", "abd"));
        Phone.choose("Back");
        // The name fails alone: it is 22 characters and holds a hyphen.
        assertEquals("Wrong UserName! Only A-Z, 0-9, \" \" characters are allowed! Min 2, max 20.\n",
                Phone.submit(0, "Register", "cy@chat.example", "Cyrus the twenty-first", "secret1", "secret1"));
        Phone.choose("Back");
        // Five characters is one short of the six-character minimum.
        assertEquals("Password should be 6 characters minimum.\n",
                Phone.submit(0, "Register", "cy@chat.example", "Cy", "12345", "12345"));
        Phone.choose("Back");
        // This succeeds with the e-mail used above, which shows none of the refused forms had
        // registered it.
        assertEquals(REGISTERED, Phone.submit(0, "Register", "cy@chat.example", "Cy", "secret1", "secret1"));
        // A five-character password gets the form's own message, not the server's wrong-password
        // message.
        assertEquals("Wrong e-mail address or password!\n", Phone.submit(1, "Login", "cy@chat.example", "short"));
    }
}

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.app.Headless;

/**
 * Runs StartMIDlet in MicroEmulator's Headless host, in this JVM, against the stub API server, and
 * drives it as a user would: keys on the canvas, commands by label, text typed into TextBoxes.
 */
final class Phone {

    /**
     * Set once and kept with the server for the rest of the JVM, so every MIDlet started here
     * talks to the same in-memory accounts.
     */
    static int port;
    static com.sun.net.httpserver.HttpServer server;

    /**
     * Starts the server (once) and a new MIDlet with chat.jad, its server port and startDelay set.
     */
    static StartMIDlet start(String startDelay) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port. The socket is closed before ApiServer binds
            // that same port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = ApiServer.start(port);
        }
        // Every "8080" in chat.jad becomes the chosen port. Start-Delay takes the given value,
        // e.g. "1" in the update test.
        String jad = new String(Files.readAllBytes(Paths.get("chat.jad")), "UTF-8").replace("8080", "" + port)
                .replaceAll("Start-Delay: .*", "Start-Delay: " + startDelay);
        Path file = Files.createTempFile("chat", ".jad");
        Files.write(file, jad.getBytes("UTF-8"));
        // Cleared so the wait below sees the new MIDlet, not one left by an earlier start.
        AppConfig.midlet = null;
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", file.toString(), "StartMIDlet"});
        // Ready only when the MIDlet has set itself and its canvas is the current Displayable.
        waitFor(() -> AppConfig.midlet != null && current() == canvas());
        return AppConfig.midlet;
    }

    static PlatformImpl canvas() {
        return (PlatformImpl) AppBootstrap.getInstance().getPlatform();
    }

    static Displayable current() {
        return Display.getDisplay(AppConfig.midlet).getCurrent();
    }

    /**
     * Waits because a TextBox or other Displayable may still be current; answers the screen the
     * canvas draws.
     */
    static BaseScreen screen() throws Exception {
        waitFor(() -> current() == canvas());
        return canvas().screen;
    }

    /**
     * Goes through getKeyCode, so the game action works whatever key code the host maps to it.
     */
    static void key(int gameAction) {
        canvas().keyPressed(canvas().getKeyCode(gameAction));
    }

    /**
     * Chooses the command with that label on what the display shows, as its soft key or menu does.
     */
    static void choose(String label) throws Exception {
        Displayable shown = current();
        // Neither method is public, hence reflection and setAccessible.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        // The first command with that label wins. Its listener runs on this thread. No match
        // throws AssertionError.
        for (Object command : (Vector) commands.invoke(shown)) {
            if (((Command) command).getLabel().equals(label)) {
                ((javax.microedition.lcdui.CommandListener) listener.invoke(shown)).commandAction((Command) command, shown);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }

    /**
     * FIRE on the focused field, the text into the TextBox it opens, then OK; DOWN to the next item.
     */
    static void type(String... texts) throws Exception {
        for (String text : texts) {
            key(Canvas.FIRE);
            // The TextBox appears after FIRE, not at once, hence the wait.
            waitFor(() -> current() instanceof TextBox);
            ((TextBox) current()).setString(text);
            choose("OK");
            // Waits for the canvas to return, so DOWN reaches the form and not the TextBox.
            screen();
            key(Canvas.DOWN);
        }
    }

    static BaseScreen menu(int row) throws Exception {
        // Three UPs bring focus from the last of the main menu's four rows to the first. Rows
        // count from 0, so 2 is Contacts.
        for (int i = 0; i < 3; i++) {
            key(Canvas.UP);
        }
        for (int i = 0; i < row; i++) {
            key(Canvas.DOWN);
        }
        key(Canvas.FIRE);
        return screen();
    }

    /**
     * From the main menu: opens the row, fills the form's fields, chooses the command and returns
     * the message of the alert it shows, leaving the alert by Back.
     */
    static String submit(int row, String command, String... fields) throws Exception {
        menu(row);
        type(fields);
        choose(command);
        // The command must lead to an InfoAlert, or this cast fails.
        String message = ((InfoAlert) screen()).message.getText();
        choose("Back");
        return message;
    }

    /**
     * Polls up to 200 times, 50 ms apart, about 10 s. The last check lets a condition met during
     * the final sleep still pass.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}

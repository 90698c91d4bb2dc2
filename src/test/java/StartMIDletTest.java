/*
 * Tests start the MIDlet through Phone against the stub API server, then check what the canvas
 * shows after keys, commands and lifecycle calls. Each test calls Phone.start for a fresh MIDlet
 * and compares the screens it reaches by identity with midlet.mainForm. Most tests pass 3600 as
 * the start delay. The update test passes 1 and checks that at least 1000 ms pass before
 * UpdateScreen shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class StartMIDletTest {

    /**
     * Joins the label of each ActionCommand and the text of every other item, each followed by
     * "|": Exit and About commands give "Exit|About|", and an empty Vector gives "". An item that
     * is neither type fails its LabelItem cast.
     */
    private static String texts(Vector items) {
        String text = "";
        for (Object item : items) {
            text += item instanceof ActionCommand ? ((ActionCommand) item).getLabel() + "|" : ((LabelItem) item).getText() + "|";
        }
        return text;
    }

    @Test
    public void startShowsTheMainMenuInTheTheme() throws Exception {
        StartMIDlet midlet = Phone.start("3600");
        MainForm form = (MainForm) Phone.screen();
        assertSame(midlet.mainForm, form);
        assertEquals("Register|Login|Contacts|Exit|", texts(form.container.getModel().items));
        assertEquals("Exit|About|", texts(form.commands));
        Image image = Image.createImage(Phone.canvas().getWidth(), Phone.canvas().getHeight());
        Phone.canvas().paint(image.getGraphics());
        int[] pixel = new int[1];
        // Reads column 0 of the bottom pixel row of the painted canvas. Masking with 0xFFFFFF
        // drops the alpha byte, so only the RGB value is compared with the theme colour.
        image.getRGB(pixel, 0, 1, 0, image.getHeight() - 1, 1, 1);
        assertEquals(0xF4F1E8, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void aboutShowsTheSettingsAndBackReturns() throws Exception {
        StartMIDlet midlet = Phone.start("3600");
        Phone.choose("About");
        assertEquals(" Name:| Chat| Version:| 1.0.0| Developed by:| Chat Developers| Contact e-mail:| developers@chat.example|",
                texts(Phone.screen().items));
        // FIRE on the About screen must lead back to the very same MainForm instance, not a newly
        // built one.
        Phone.key(Canvas.FIRE);
        assertSame(midlet.mainForm, Phone.screen());
    }

    @Test
    public void resumingAfterAPauseKeepsTheScreenShown() throws Exception {
        StartMIDlet midlet = Phone.start("3600");
        MainForm form = midlet.mainForm;
        Phone.choose("About");
        BaseScreen about = Phone.screen();
        // Calls pauseApp and then startApp through the emulator's MIDlet access, as a pause and
        // resume would. The About screen and mainForm must both survive as the same instances.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(about, Phone.screen());
        assertSame(form, midlet.mainForm);
    }

    @Test
    public void checkUpdateAppearsAfterTheDelayAndAsksForTheUpdatePage() throws Exception {
        final Vector messages = new Vector();
        // The Update command's URL request is observed through the text the emulator reports to
        // its message listeners, which this listener collects.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        long started = System.currentTimeMillis();
        StartMIDlet midlet = Phone.start("1");
        assertSame(midlet.mainForm, Phone.screen());
        Phone.waitFor(() -> Phone.canvas().screen instanceof UpdateScreen);
        // Elapsed time is measured from before start, so it includes startup. With a delay of "1",
        // at least 1000 ms must pass before the update screen counts.
        assertTrue(System.currentTimeMillis() - started >= 1000);
        Phone.choose("Update");
        Phone.waitFor(() -> messages.contains("MIDlet requests that the device handle the following URL: "
                + "http://apps.opera.com/?vendor_id=1001"));
        Phone.choose("Back");
        assertSame(midlet.mainForm, Phone.screen());
    }

    @Test
    public void exitRowAndExitCommandEndTheMIDlet() throws Exception {
        StartMIDlet midlet = Phone.start("3600");
        // Three DOWN presses from the first row reach the fourth row, Exit, in the order the first
        // test checks. An ended MIDlet is detected by the bridge's current MIDlet changing, and
        // the Exit command is then tested the same way on a second start.
        for (int i = 0; i < 3; i++) {
            Phone.key(Canvas.DOWN);
        }
        Phone.key(Canvas.FIRE);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        StartMIDlet second = Phone.start("3600");
        assertNotSame(midlet, second);
        Phone.choose("Exit");
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != second);
    }
}

/*
 * Runs every screen on one MIDP Canvas: show makes a BaseScreen current, swaps the Canvas's
 * commands for MIDP commands built from that screen's commands, and repaints. MIDP then calls
 * paint, keyPressed and commandAction, which pass on to the current screen a new Painter, the game
 * action of the key, or the ActionCommand mapped from the fired Command, and then ask for a
 * repaint. The Platform methods cast the target to Graphics and the handle to a MIDP Font, a null
 * handle meaning the default font. Alpha is a single value held here, and of the drawing calls
 * only fillRect reads it.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one MIDP Canvas. It paints the current screen through a Painter, hands it the keys, shows
 * its commands as MIDP commands, and carries out the Platform calls on the MIDP Graphics (the
 * target) and MIDP fonts (the handles).
 */
public final class PlatformImpl extends Canvas implements Platform, javax.microedition.lcdui.CommandListener {

    /**
     * Null until the first show; paint and keyPressed do nothing while it is null.
     */
    BaseScreen screen;
    /**
     * Maps each MIDP Command made in show to the screen's ActionCommand it stands for, so
     * commandAction can find it again.
     */
    private Hashtable commands = new Hashtable();
    /**
     * 255 means fully opaque, which lets fillRect draw directly.
     */
    private int alpha = 255;

    final void show(BaseScreen screen) {
        this.screen = screen;
        // The previous screen's commands are removed first; without this they would pile up on the
        // Canvas across screens.
        for (Enumeration e = commands.keys(); e.hasMoreElements();) {
            removeCommand((Command) e.nextElement());
        }
        commands.clear();
        for (int i = 0; i < screen.commands.size(); i++) {
            ActionCommand command = (ActionCommand) screen.commands.elementAt(i);
            // The screen's softCommand becomes a BACK command and the rest SCREEN commands, with
            // the index as priority so they keep the screen's order: three commands get priorities
            // 0, 1 and 2.
            Command midpCommand = new Command(command.getLabel(),
                    command == screen.softCommand ? Command.BACK : Command.SCREEN, i);
            commands.put(midpCommand, command);
            addCommand(midpCommand);
        }
        setCommandListener(this);
        // Puts this Canvas on the MIDlet's display, which also takes the display back from any
        // TextBox shown over it.
        Display.getDisplay(AppBootstrap.getInstance().midlet).setCurrent(this);
        repaint();
    }

    public void commandAction(Command c, Displayable d) {
        // Repaints after perform because the command may have changed what the screen shows.
        screen.perform((ActionCommand) commands.get(c));
        repaint();
    }

    protected void paint(Graphics g) {
        if (screen != null) {
            // The screen is painted over the whole Canvas size each time.
            screen.paint(new Painter(g), getWidth(), getHeight());
        }
    }

    protected void keyPressed(int keyCode) {
        if (screen != null) {
            // The raw key code is turned into a game action such as FIRE or DOWN, which is what
            // the screens compare against.
            screen.keyPressed(getGameAction(keyCode));
            repaint();
        }
    }

    private static javax.microedition.lcdui.Font font(Object handle) {
        // A null handle stands for the device's default font, so the default Font needs no MIDP
        // object of its own.
        return handle == null ? javax.microedition.lcdui.Font.getDefaultFont() : (javax.microedition.lcdui.Font) handle;
    }

    public void setColor(Object target, int color) {
        ((Graphics) target).setColor(color);
    }

    public void setFont(Object target, Object handle) {
        ((Graphics) target).setFont(font(handle));
    }

    public int getClipX(Object target) {
        return ((Graphics) target).getClipX();
    }

    public int getClipY(Object target) {
        return ((Graphics) target).getClipY();
    }

    public int getClipWidth(Object target) {
        return ((Graphics) target).getClipWidth();
    }

    public int getClipHeight(Object target) {
        return ((Graphics) target).getClipHeight();
    }

    public void intersectClip(Object target, int x, int y, int width, int height) {
        ((Graphics) target).clipRect(x, y, width, height);
    }

    public void setClipRect(Object target, int x, int y, int width, int height) {
        ((Graphics) target).setClip(x, y, width, height);
    }

    public void drawLine(Object target, int x1, int y1, int x2, int y2) {
        ((Graphics) target).drawLine(x1, y1, x2, y2);
    }

    /**
     * Below full alpha the rectangle is blended in as ARGB pixels, since MIDP Graphics has no alpha.
     */
    public void fillRect(Object target, int x, int y, int width, int height) {
        Graphics g = (Graphics) target;
        // Opaque or empty rectangles go straight to fillRect; the size check also keeps a negative
        // width times a positive height from making a negative array size below.
        if (alpha == 255 || width <= 0 || height <= 0) {
            g.fillRect(x, y, width, height);
            return;
        }
        // One ARGB int per pixel: a 100 by 20 rectangle takes 2000 ints.
        int[] pixels = new int[width * height];
        // getColor gives 0x00RRGGBB, so the alpha goes in the top byte: alpha 0x80 over colour
        // 0x3366CC makes 0x803366CC.
        int argb = (alpha << 24) | g.getColor();
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = argb;
        }
        // The scan length equals the width, and processAlpha is true so the pixels blend with what
        // is already drawn.
        g.drawRGB(pixels, 0, width, x, y, width, height, true);
    }

    public void drawRect(Object target, int x, int y, int width, int height) {
        ((Graphics) target).drawRect(x, y, width, height);
    }

    public void fillArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle) {
        ((Graphics) target).fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle) {
        ((Graphics) target).drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void drawString(Object target, String text, int x, int y) {
        ((Graphics) target).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawObject(Object target, Object handle, int x, int y) {
        // The four-argument form anchors the image by its top-left corner, like drawString.
        drawObject(target, handle, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawObject(Object target, Object handle, int x, int y, int anchor) {
        ((Graphics) target).drawImage((Image) handle, x, y, anchor);
    }

    public void drawPixels(Object target, int[] pixels, int offset, int x, int y, int width, int height, boolean processAlpha) {
        ((Graphics) target).drawRGB(pixels, offset, width, x, y, width, height, processAlpha);
    }

    public void drawRgb(Object target, int srcX, int srcY, int dstX, int dstY, int width, int height, float dstWidth,
            float dstHeight, float rotation) {
        throw new RuntimeException("Unsupported operation");
    }

    public void drawImageFlipped(Object target, int itemWidth, int itemHeight, int x, int y, int width, int height,
            boolean verticalFlip) {
        throw new RuntimeException("Unsupported operation");
    }

    /**
     * The handle is the MIDP font of that face, style and size.
     */
    public Object createFont(int face, int style, int size) {
        // Face, style and size are MIDP Font constants passed straight through.
        return javax.microedition.lcdui.Font.getFont(face, style, size);
    }

    public int charsWidth(Object handle, char[] chars, int offset, int length) {
        return font(handle).charsWidth(chars, offset, length);
    }

    public int stringWidth(Object handle, String text) {
        return font(handle).stringWidth(text);
    }

    public int charWidth(Object handle, char ch) {
        return font(handle).charWidth(ch);
    }

    public int fontHeight(Object handle) {
        return font(handle).getHeight();
    }

    public int fontAscent(Object handle) {
        return font(handle).getBaselinePosition();
    }

    public int fontDescent(Object handle) {
        // Descent is what remains of the height below the baseline, so ascent plus descent equals
        // the height and leading is reported as 0.
        return font(handle).getHeight() - font(handle).getBaselinePosition();
    }

    public int fontLeading(Object handle) {
        return 0;
    }
}

/*
 * Wraps a platform font handle and forwards measurements to the Platform from AppBootstrap at each
 * call, with no metrics cached here. Bitmap fonts live in a static name registry: register fills
 * it and findByName reads it. createSystemFont builds a new system font on every call. loadFont
 * always throws and findSystemFont always returns null, so fonts can't be loaded from a stream or
 * found by system name.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Font {

    /**
     * The shared default font has a null handle. Every new Painter starts with it.
     */
    private static Font               DEFAULT       = new Font(null);
    /**
     * Maps font names to BitmapFonts. Registering the same name again replaces the earlier entry.
     */
    private static Hashtable          registry      = new Hashtable();
    private static boolean            ready         = true;
    private Object                    handle;

    Font() {
    }

    private Font(Object handle) {
        this.handle = handle;
    }

    /**
     * The handle is the platform's font of that face, style and size.
     */
    private Font(int face, int style, int size) {
        final Platform graphics = AppBootstrap.getInstance().getPlatform();
        this.handle = graphics.createFont(face, style, size);
    }

    public static Font findByName(String name) {
        return (Font) registry.get(name);
    }

    public static boolean isAntialiased() {
        return false;
    }

    public static boolean isScalable() {
        return false;
    }

    public static Font loadFont(InputStream fin) throws IOException {
        throw new IOException("Unsupported operation");
    }

    public static Font findSystemFont(String name) {
        return null;
    }

    public void setStyle(byte style) {
    }

    public static Font register(String fontName, BaseImage librarySprite, int[] columns, int[] rows, String asciiAlphabet) {
        BitmapFont font = new BitmapFont(librarySprite, columns, rows, asciiAlphabet);
        registry.put(fontName, font);

        return font;
    }

    /**
     * Each call gets a new handle from the platform. Nothing is looked up or reused.
     */
    public static Font createSystemFont(int face, int style, int size) {
        return new Font(face, style, size);
    }

    public int charsWidth(char[] chars, int offset, int length) {
        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.charsWidth(this.handle, chars, offset, length);
    }

    /**
     * Measures the first position characters of str, and param is not read. A position greater
     * than str's length makes substring throw.
     */
    public int prefixWidth(String str, int param, int position) {

        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.stringWidth(this.handle, str.substring(0, position));
    }

    public int stringWidth(String str) {

        // Null and empty strings give 0 without calling the platform.
        if (str == null || str.length() == 0) {
            return 0;
        }

        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.stringWidth(this.handle, str);
    }

    public int charWidth(char ch) {
        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.charWidth(this.handle, ch);
    }

    public int getHeight() {
        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.fontHeight(this.handle);
    }

    public static Font getDefault() {
        return DEFAULT;
    }

    void drawChars(Painter g, char[] arr, int offset, int length, int x, int y) {
    }

    public int getAscent() {
        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.fontAscent(this.handle);
    }

    public int getDescent() {
        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.fontDescent(this.handle);
    }

    public int getLeading() {
        Platform graphics = AppBootstrap.getInstance().getPlatform();
        return graphics.fontLeading(this.handle);
    }

    public static boolean isReady() {
        return ready;
    }

    public final Object getHandle() {
        return this.handle;
    }

    /**
     * Two fonts of the same class are equal when ascent, descent and leading all match, so
     * different faces with the same metrics compare equal.
     */
    public boolean equals(Object obj) {
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        Font f = (Font) obj;
        if ((f.getAscent() != this.getAscent()) || (f.getDescent() != this.getDescent())
                || (f.getLeading() != this.getLeading())) {
            return false;
        } else {
            return true;
        }
    }
}

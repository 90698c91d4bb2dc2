/**
 * The drawing and font calls that Painter and Font make. The target is what the Painter draws on; a
 * font handle is what Font wraps (null for the default font).
 */
public interface Platform {

    /**
     * The colour is a plain int; PlatformImpl passes it to MIDP Graphics as RGB.
     */
    void setColor(Object target, int color);

    void setFont(Object target, Object handle);

    int getClipX(Object target);

    int getClipY(Object target);

    int getClipWidth(Object target);

    int getClipHeight(Object target);

    /**
     * Narrows the target's current clip to its overlap with the rectangle, while setClipRect
     * replaces the clip outright.
     */
    void intersectClip(Object target, int x, int y, int width, int height);

    void setClipRect(Object target, int x, int y, int width, int height);

    void drawLine(Object target, int x1, int y1, int x2, int y2);

    void fillRect(Object target, int x, int y, int width, int height);

    void drawRect(Object target, int x, int y, int width, int height);

    void fillArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle);

    void drawArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle);

    /**
     * Alpha belongs to the platform, not to a target, so a value set here holds for every target
     * until it is set again; in PlatformImpl 255 is fully opaque.
     */
    int getAlpha();

    void setAlpha(int alpha);

    void drawString(Object target, String text, int x, int y);

    void drawObject(Object target, Object handle, int x, int y);

    /**
     * In PlatformImpl the anchor is a MIDP Graphics anchor, and the four-argument form uses
     * top-left.
     */
    void drawObject(Object target, Object handle, int x, int y, int anchor);

    /**
     * Pixels are ARGB ints read from offset with width as the scan length in PlatformImpl.
     */
    void drawPixels(Object target, int[] pixels, int offset, int x, int y, int width, int height, boolean processAlpha);

    /**
     * PlatformImpl throws a RuntimeException for this call and for drawImageFlipped.
     */
    void drawRgb(Object target, int srcX, int srcY, int dstX, int dstY, int width, int height, float dstWidth,
            float dstHeight, float rotation);

    void drawImageFlipped(Object target, int itemWidth, int itemHeight, int x, int y, int width, int height,
            boolean verticalFlip);

    /**
     * Returns the handle the measuring calls below take.
     */
    Object createFont(int face, int style, int size);

    int charsWidth(Object handle, char[] chars, int offset, int length);

    int stringWidth(Object handle, String text);

    int charWidth(Object handle, char ch);

    int fontHeight(Object handle);

    /**
     * In PlatformImpl ascent is the baseline position, and ascent plus descent is the height.
     */
    int fontAscent(Object handle);

    int fontDescent(Object handle);

    int fontLeading(Object handle);
}

/**
 * Draws onto a platform target object by passing each call to the Platform from AppBootstrap,
 * adding a translation offset to destination coordinates. It tracks the current color and font,
 * derives lighter or darker colors, and draws text with shadow, glow, underline, strike-through or
 * overline. Text in a bitmap font bypasses the platform text call and goes through the font's
 * drawChars. Static helpers build the label and title items used by forms.
 */
public class Painter {

       private Platform graphics;

    /**
     * This is the platform's drawing target. setTarget can swap it while offset, color and font
     * stay as they are.
     */
    private Object   target;
    /**
     * translate adds to these offsets. They are added to the x and y of drawing calls and
     * subtracted when clip origins are reported.
     */
    private int      offsetX;
    private int      offsetY;
    private int      color;
    private Font     font;

    Painter(Object target) {
        this.font = Font.getDefault();
        this.target = target;
        this.graphics = AppBootstrap.getInstance().getPlatform();
    }

    final void setTarget(Object target) {
        this.target = target;
    }

    final Object getTarget() {
        return this.target;
    }

    public final void translate(int deltaX, int deltaY) {
        this.offsetX += deltaX;
        this.offsetY += deltaY;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        // Only the low 24 bits are kept, so any alpha byte in the argument is dropped. Alpha is
        // set separately through setAlpha.
        this.color = color & 0xFFFFFF;
        this.graphics.setColor(this.target, this.color);
    }

    public final void setFont(Font font) {

        this.font = font;

        // A bitmap font's handle is not given to the platform. That font is used only by
        // drawTextAt.
        if (!(font instanceof BitmapFont)) {
            this.graphics.setFont(this.target, font.getHandle());
        }
    }

    public final int getClipX() {
        // The clip origin is reported in translated coordinates. Width and height need no
        // adjustment.
        return this.graphics.getClipX(this.target) - this.offsetX;
    }

    /**
     * The array order is x, y, width, height, the same order setClip reads.
     */
    public final int[] getClip() {
        return new int[]{this.getClipX(), this.getClipY(), this.getClipWidth(), this.getClipHeight()};
    }

    public final void setClip(int[] rect) {
        this.setClipRect(rect[0], rect[1], rect[2], rect[3]);
    }

    public final int getClipY() {
        return this.graphics.getClipY(this.target) - this.offsetY;
    }

    public final int getClipWidth() {
        return this.graphics.getClipWidth(this.target);
    }

    public final int getClipHeight() {
        return this.graphics.getClipHeight(this.target);
    }

    public final void intersectClip(int left, int top, int width, int height) {
        this.graphics.intersectClip(this.target, this.offsetX + left, this.offsetY + top, width, height);
    }

    public final void setClipRect(int left, int top, int width, int height) {
        this.graphics.setClipRect(this.target, this.offsetX + left, this.offsetY + top, width, height);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        this.graphics.drawLine(this.target, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2);
    }

    public final void fillRect(int left, int top, int width, int height) {
        this.graphics.fillRect(this.target, this.offsetX + left, this.offsetY + top, width, height);
    }

    public final void drawRect(int left, int top, int width, int height) {
        this.graphics.drawRect(this.target, this.offsetX + left, this.offsetY + top, width, height);
    }

    public final void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        this.graphics.fillArc(this.target, this.offsetX + x, this.offsetY + y, width, height, startAngle, arcAngle);
    }

    /**
     * Each channel is raised by amount and capped at 255. Example: color 0x10F0F0 with amount 32
     * gives red 0x30 and green and blue 255, so 0x30FFFF.
     */
    public final void lighten(int amount) {

        int r = (this.color >> 16 & 255);
        int g = (this.color >> 8 & 255);
        int b = (this.color & 255);

        r = Math.min(255, r + amount);
        r = r << 16 & 0xFF0000;

        g = Math.min(255, g + amount);
        g = g << 8 & 0xFF00;

        b = Math.min(255, b + amount);
        b = b & 255;

        this.setColor(r | g | b);
    }

    /**
     * Each channel is lowered by amount and stops at 0. setColor then sends the result to the
     * platform.
     */
    public final void darken(int amount) {

        int r = (this.color >> 16 & 255);
        int g = (this.color >> 8 & 255);
        int b = (this.color & 255);

        r = Math.max(0, r - amount);
        r = r << 16 & 0xFF0000;

        g = Math.max(0, g - amount);
        g = g << 8 & 0xFF00;

        b = Math.max(0, b - amount);
        b = b & 255;

        this.setColor(r | g | b);
    }

    public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        this.graphics.drawArc(this.target, this.offsetX + x, this.offsetY + y, width, height, startAngle, arcAngle);
    }

    private void drawTextAt(String text, int left, int top) {

        if (!(this.font instanceof BitmapFont)) {
            this.graphics.drawString(this.target, text, left + this.offsetX, top + this.offsetY);
            return;
        }

        char[] charBuf = text.toCharArray();
        this.font.drawChars(this, charBuf, 0, charBuf.length, left, top);
    }

    /**
     * anchor holds flag bits: 1 underline, 2 strike-through, 4 overline, 8 shadow, 16 glow. Shadow
     * and glow are cleared first, then the offset copy is drawn by a recursive call with the
     * remaining flags, and the loop runs again to draw the main text. Example: anchor 9 draws a
     * black copy at top-2 with its underline, then the text at top with its underline.
     */
    public final void drawText(String text, int left, int top, int anchor) {

        while (anchor != 0) {

            int shadowSize = (anchor & 8) != 0 ? 1 : 0;
            int glowSize = (anchor & 16) != 0 ? 1 : 0;

            // flags 8 and 16 draw a dark copy above or a light copy below before the text itself
            if ((shadowSize != 0) || (glowSize != 0)) {

                anchor = anchor & ~8;
                anchor = anchor & ~16;

                int oldColor = this.color;
                int oldAlpha = this.graphics.getAlpha();
                int shadowColor = 0;
                int d = -2;

                // When both 8 and 16 are set, only the glow copy is drawn, white and two pixels
                // lower.
                if (glowSize != 0) {
                    d = 2;
                    shadowColor = 0xFFFFFF;
                }

                this.setColor(shadowColor);

                // The copy is made translucent only when drawing is fully opaque. A lower alpha is
                // left as it is.
                if (oldAlpha == 255) {
                    this.setAlpha(140);
                }

                this.drawText(text, left, top + d, anchor);
                this.setAlpha(oldAlpha);
                this.setColor(oldColor);

                // anchor now lacks 8 and 16. If nothing else is set, the loop ends and the plain
                // call after it draws the text.
                continue;
            }

            this.drawTextAt(text, left, top);

            // underline
            if ((anchor & 1) != 0) {
                // The line's length is the current font's width of the text, and it sits on the
                // font's last pixel row.
                this.drawLine(left, top + this.font.getHeight() - 1, left + this.font.stringWidth(text), top
                        + this.font.getHeight() - 1);
            }
            // strike-through
            if ((anchor & 2) != 0) {
                this.drawLine(left, top + this.font.getHeight() / 2, left + this.font.stringWidth(text), top
                        + this.font.getHeight() / 2);
            }
            // overline
            if ((anchor & 4) != 0) {
                this.drawLine(left, top, left + this.font.stringWidth(text), top);
            }

            return;
        }

        this.drawTextAt(text, left, top);
    }

    public final void drawTextLeft(String text, int left, int top) {
        this.drawText(text, left, top, 0);
    }

    public final void drawSprite(BaseImage image, int left, int top) {
        // Drawing is left to the image, which receives both this Painter and the raw target.
        image.draw(this, this.target, left, top);
    }

    public final void drawSpriteScaled(BaseImage image, int left, int top, int width, int height) {
        // The image returned by scaled(width, height) is drawn in place of the one passed in.
        image = image.scaled(width, height);
        this.drawSprite(image, left, top);
    }

    /**
     * Anchor 0 uses the platform call without an anchor.
     */
    final void drawObject(Object handle, int x, int y, int anchor) {

        if (anchor == 0) {
            this.graphics.drawObject(this.target, handle, x + this.offsetX, y
                    + this.offsetY);
        } else {
            this.graphics.drawObject(this.target, handle, x + this.offsetX, y + this.offsetY, anchor);
        }
    }

    final void drawPixels(int[] pixels, int transform, int x, int y, int width, int height, boolean processAlpha) {
        this.graphics.drawPixels(this.target, pixels, 0, x + this.offsetX, y + this.offsetY, width, height, processAlpha);
    }

    public final void drawRgb(int srcX, int srcY, int dstX, int dstY, int width, int height, float dstWidth, float dstHeight,
            float rotation) {
        // Only the destination point gets the offset. Source coordinates are used as given.
        this.graphics.drawRgb(this.target, srcX, srcY, dstX + this.offsetX, dstY + this.offsetY, width, height, dstWidth, dstHeight,
                rotation);
    }

    public final void drawImageFlipped(int itemWidth, int itemHeight, int x, int y, int width, int height, boolean verticalFlip) {
        this.graphics.drawImageFlipped(this.target, itemWidth, itemHeight, x + this.offsetX, y + this.offsetY, width, height,
                verticalFlip);
    }

    public final void drawWithAlpha(int srcX, int srcY, int width, int height, byte alpha) {

        // Alpha 0 draws nothing. The byte is masked to 0–255, so (byte)-1 gives full opacity.
        if (alpha == 0) {
            return;
        }

        // The platform alpha is changed only for this fill in the current color and then restored.
        int oldAlpha = this.graphics.getAlpha();
        this.graphics.setAlpha(alpha & 255);
        this.graphics.fillRect(this.target, srcX + this.offsetX, srcY + this.offsetY, width, height);
        this.graphics.setAlpha(oldAlpha);
    }

    public final void setAlpha(int alpha) {
        this.graphics.setAlpha(alpha);
    }

    public final int getAlpha() {
        return this.graphics.getAlpha();
    }

    public Painter() {
    }
    
    public static LabelItem createLabel(String name) {

        // A space is prepended to the text. Labels use Font.createSystemFont(0, 0, 0) and
        // titles Font.createSystemFont(0, 0, 8).
        LabelItem item = new LabelItem(" "+name);
        item.getStyle().setFont(Font.createSystemFont(0, 0, 0));
        item.getStyle().setAlignment(0);

        return item;
    }

    public static LabelItem createTitle(String name) {

    	LabelItem item = new LabelItem(" "+name);
        item.getStyle().setFont(Font.createSystemFont(0, 0, 8));
        item.getStyle().setAlignment(0);

        return item;
    }
}

import java.util.Hashtable;

/**
 * An image that a Painter draws: a platform image handle, or the pixels of a subclass. Scaled
 * copies are cached by their Dimension.
 */
public abstract class BaseImage {

    private Object handle;
    boolean opaque;
    /**
     * Keyed by Dimension, whose equals and hashCode compare width and height.
     */
    private Hashtable cache = new Hashtable();

    public BaseImage(Object handle) {
        this.handle = handle;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    final BaseImage getCachedImage(Dimension size) {
        return (BaseImage) cache.get(size);
    }

    final void cacheImage(Dimension size, BaseImage image) {
        cache.put(size, image);
    }

    final void draw(Painter painter, Object target, int x, int y) {
        // target is passed through; the base paint ignores it.
        paint(painter, target, x, y);
    }

    /**
     * Draws the platform image.
     */
    protected void paint(Painter painter, Object target, int x, int y) {
        painter.drawObject(handle, x, y, 0);
    }

    /**
     * The cached copy of that size, else a new one from scale.
     */
    public final BaseImage scaled(int width, int height) {
        // This only reads the cache; a new copy is stored only if scale calls cacheImage itself.
        BaseImage image = getCachedImage(new Dimension(width, height));
        return image != null ? image : scale(width, height);
    }

    public abstract BaseImage scale(int width, int height);
}

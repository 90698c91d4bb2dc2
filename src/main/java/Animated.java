/**
 * An image whose frames change with time.
 */
public interface Animated {

    /**
     * Returns true when the shown frame changed and the image needs a redraw.
     */
    boolean advanceFrame();
}

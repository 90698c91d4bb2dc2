/**
 * The part of an image that a frame changes.
 */
public final class FrameRegion {

    /**
     * x and y are the region's top-left corner and size its extent.
     */
    int x;
    int y;
    Dimension size;

    public FrameRegion(int x, int y, Dimension size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}

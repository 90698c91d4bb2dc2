/**
 * A width and height pair that keys the scaled-image cache; equals and hashCode both use the two
 * fields.
 */
public final class Dimension {

    int width;
    int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object obj) {
        return obj instanceof Dimension && ((Dimension) obj).width == width && ((Dimension) obj).height == height;
    }

    public int hashCode() {
        return width * 31 + height;
    }
}

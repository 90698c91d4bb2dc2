import java.util.Hashtable;
import java.util.Vector;

/**
 * A frame of an AnimatedIndexedImage after the first: the time it shows at, the full pixels it
 * stands on, and for a delta frame the rows that replace lines of those pixels. startY and endY
 * bound the rows the frame changes.
 */
final class AnimationFrame {

    /**
     * Read as the moment the frame shows, not as a duration.
     */
    private int time;
    private byte[] pixels;
    private Hashtable rows = new Hashtable();
    int startY;
    int endY;

    /**
     * A full frame changes every row; its height is not known here, so the pixel count bounds it.
     */
    AnimationFrame(int time, byte[] pixels) {
        this.time = time;
        this.pixels = pixels;
        // startY stays 0, so a full frame covers 0 to its pixel count.
        endY = pixels.length;
    }

    /**
     * A delta frame copies the rows read so far, since the reader goes on changing its vectors.
     */
    AnimationFrame(int time, byte[] pixels, Vector idxs, Vector rows, boolean horiz) {
        this.time = time;
        this.pixels = pixels;
        // idxs and rows are read pairwise, so they must be the same length; the Hashtable takes
        // over their entries.
        for (int i = 0; i < idxs.size(); i++) {
            putRow(((Integer) idxs.elementAt(i)).intValue(), (byte[]) rows.elementAt(i));
        }
    }

    /**
     * A copy of frame at width x height. pixels are already resampled; the rows are resampled here
     * with the 16.16 steps of IndexedImage.resampleBytes: stepX across a row, stepY down the lines.
     */
    AnimationFrame(int time, byte[] pixels, AnimationFrame frame, int stepX, int stepY, int width, int height) {
        this.time = time;
        this.pixels = pixels;
        for (int i = 0; i < height; i++) {
            byte[] source = getRowPixels(frame, (stepY / 2 + i * stepY) >> 16);
            // A source line with no row of its own yields none here either, so it still comes from
            // pixels.
            if (source != null) {
                byte[] row = new byte[width];
                for (int x = 0; x < width; x++) {
                    row[x] = source[(stepX / 2 + x * stepX) >> 16];
                }
                putRow(i, row);
            }
        }
        // A full source frame has no rows but a positive endY; it stays full at the new height.
        if (frame.rows.isEmpty() && frame.endY > 0) {
            endY = height;
        }
    }

    private void putRow(int y, byte[] row) {
        // Checked before the put, so the first row sets startY even when 0 is already there.
        if (rows.isEmpty() || y < startY) {
            startY = y;
        }
        // endY is one past the lowest row changed: rows 5 then 3 give startY 3 and endY 6.
        endY = Math.max(endY, y + 1);
        rows.put(new Integer(y), row);
    }

    int getTime() {
        return time;
    }

    static byte[] getPixels(AnimationFrame frame) {
        return frame.pixels;
    }

    /**
     * The frame's own row for that line, or null where the line comes from its pixels.
     */
    static byte[] getRowPixels(AnimationFrame frame, int row) {
        // Hashtable matches by equals, so a fresh Integer finds the stored key.
        return (byte[]) frame.rows.get(new Integer(row));
    }
}

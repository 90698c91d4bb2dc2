/*
 * Checks image and text helpers by exact results: cropping, resampling and the scaled cache of an
 * IndexedImage, its opacity rule, reading an animation from a hand-built byte stream, a registered
 * bitmap font's measures, and how IntervalSet merges and cuts ranges. Pixel data is made with
 * bytes, so each value shows where it came from.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

public class ImagesTest {

    /**
     * Two palette entries with alpha 0xFF.
     */
    private static final int[] OPAQUE = {0xFF000000, 0xFFFFFFFF};

    /**
     * Consecutive byte values from the start: bytes(10, 2) is 10, 11.
     */
    private static byte[] bytes(int from, int count) {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            result[i] = (byte) (from + i);
        }
        return result;
    }

    @Test
    public void cropResampleAndTheScaledCache() {
        // A 10 by 3 image whose pixel at column x and row y holds 10y plus x.
        IndexedImage image = new IndexedImage(10, 3, OPAQUE, bytes(0, 30));
        // Cropping 4 by 2 at column 2, row 1 keeps columns 2 to 5 of rows 1 and 2.
        assertArrayEquals(new byte[] {12, 13, 14, 15, 22, 23, 24, 25}, ((IndexedImage) image.crop(2, 1, 4, 2, false)).pixels);
        // Down to 5 by 2 the result holds columns 1, 3, 5, 7, 9 of rows 0 and 2.
        assertArrayEquals(new byte[] {1, 3, 5, 7, 9, 21, 23, 25, 27, 29}, image.resampleBytes(image.pixels, 5, 2));
        // The same size returns the image itself, and a repeated size returns the same cached
        // object.
        assertSame(image, image.scaled(10, 3));
        assertSame(image.scaled(5, 2), image.scaled(5, 2));
    }

    @Test
    public void opacityComesFromEveryPaletteEntry() {
        // Opaque only when every palette alpha is 0xFF; a palette with 0x80 in it, or no palette,
        // is not.
        assertTrue(new IndexedImage(1, 1, OPAQUE, new byte[1]).opaque);
        assertFalse(new IndexedImage(1, 1, new int[] {0xFF000000, 0x80FFFFFF}, new byte[1]).opaque);
        assertFalse(new IndexedImage(1, 1, null, new byte[1]).opaque);
    }

    /**
     * Two kinds of frame are written: one with true followed by a whole 2 by 3 block of six bytes,
     * and one with false, true followed by row index and two-byte pairs, ended by row -1.
     */
    @Test
    public void anAnimationOfDeltaAndFullFrames() throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeByte(2);
        out.writeInt(OPAQUE[0]);
        out.writeInt(OPAQUE[1]);
        out.writeShort(2);
        out.writeShort(3);
        out.writeByte(4);
        out.writeInt(500);
        out.writeBoolean(true);
        out.write(bytes(0, 6));
        out.writeInt(100);
        out.writeBoolean(false);
        out.writeBoolean(true);
        out.writeShort(0);
        out.write(bytes(10, 2));
        out.writeShort(-1);
        out.writeInt(50);
        out.writeBoolean(false);
        out.writeBoolean(true);
        out.writeShort(2);
        out.write(bytes(20, 2));
        out.writeShort(0);
        out.write(bytes(30, 2));
        out.writeShort(-1);
        out.writeInt(75);
        out.writeBoolean(true);
        out.write(bytes(40, 6));
        AnimatedIndexedImage image = AnimatedIndexedImage.read(new DataInputStream(new ByteArrayInputStream(buffer.toByteArray())));
        Field field = AnimatedIndexedImage.class.getDeclaredField("frames");
        field.setAccessible(true);
        AnimationFrame[] frames = (AnimationFrame[]) field.get(image);
        // The times read back add up: 100, then 100 + 50 = 150, then 150 + 75 = 225.
        assertEquals(150, frames[1].getTime());
        assertEquals(225, frames[2].getTime());
        assertArrayEquals(bytes(10, 2), AnimationFrame.getRowPixels(frames[0], 0));
        assertArrayEquals(bytes(30, 2), AnimationFrame.getRowPixels(frames[1], 0));
        // Rows come back under the index written before them, whatever their order, and a row not
        // written reads as null.
        assertArrayEquals(bytes(20, 2), AnimationFrame.getRowPixels(frames[1], 2));
        assertNull(AnimationFrame.getRowPixels(frames[1], 1));
        // A row frame shares the image's pixel array, spanning rows 0 to 3.
        assertSame(image.pixels, AnimationFrame.getPixels(frames[1]));
        assertEquals(0, frames[1].startY);
        assertEquals(3, frames[1].endY);
        // A whole frame has its own pixels and no rows.
        assertArrayEquals(bytes(40, 6), AnimationFrame.getPixels(frames[2]));
        assertNull(AnimationFrame.getRowPixels(frames[2], 0));
        AnimationFrame[] scaled = (AnimationFrame[]) field.get(image.scale(4, 6));
        // Scaling 2 by 3 to 4 by 6 doubles each pixel both ways: scaled row 5 comes from row 2,
        // 20, 21 becoming 20, 20, 21, 21, and endY goes from 3 to 6.
        assertArrayEquals(new byte[] {20, 20, 21, 21}, AnimationFrame.getRowPixels(scaled[1], 5));
        assertEquals(6, scaled[1].endY);
    }

    @Test
    public void bitmapFontMeasuresItsGridCells() {
        Font font = Font.register("grid", null, new int[] {0, 3, 7}, new int[] {0, 5, 10}, "abcd");
        // Lookup by name returns the registered object itself.
        assertSame(font, Font.findByName("grid"));
        assertEquals(14, font.stringWidth("abcd"));
        // A character outside "abcd" still measures 3 wide.
        assertEquals(3, font.charWidth('?'));
        assertEquals(5, font.getHeight());
    }

    @Test
    public void intervalSetMergesAndCutsRanges() {
        // Ends are inclusive: 5-9 and 7-12 overlap and merge into 5-12, while 1-3, 4-4 and 5-12
        // only touch and stay three ranges.
        IntervalSet set = new IntervalSet(null);
        set.updateRange(5, 9, true);
        set.updateRange(7, 12, true);
        set.updateRange(1, 3, true);
        set.updateChar((char) 4, true);
        assertEquals(3, set.size);
        // Cutting 7-8 splits 5-12 into 5-6 and 9-12, giving four ranges.
        set.updateRange(7, 8, false);
        assertArrayEquals(new int[] {1, 4, 5, 9}, new int[] {set.starts[0], set.starts[1], set.starts[2], set.starts[3]});
        assertArrayEquals(new int[] {3, 4, 6, 12}, new int[] {set.ends[0], set.ends[1], set.ends[2], set.ends[3]});
        for (int i = 0; i < 16; i++) {
            // Sixteen more separate ranges bring the count to 20, so the arrays grow to hold them.
            set.updateRange(100 + 10 * i, 101 + 10 * i, true);
        }
        assertEquals(20, set.size);
    }
}

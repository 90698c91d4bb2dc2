/*
 * Decodes a palette-based animation from a binary stream and plays it back on top of IndexedImage.
 * read turns the first frame into the base pixels. It stores each later frame either as a full
 * pixel array or as the last full frame plus the rows replaced since then. advanceFrame moves
 * frameIndex forward by wall-clock time, and paint draws the frame that index selects, with index
 * 0 meaning the base pixels. scale and resize rebuild every frame at a new size and carry over the
 * timing state.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedIndexedImage extends IndexedImage
	implements 	Animated {

	/**
	 * Holds the frames after the first, so entry k describes frame k+1 and the length is the frame
	 * count minus one.
	 */
	private AnimationFrame[] frames;
	/**
	 * 0 paints the base pixels, and a value n from 1 to frames.length paints frames[n-1].
	 */
	private int frameIndex;
	/**
	 * Zero means playback has not started yet; the first advanceFrame call sets it.
	 */
	private long startTime;
	/**
	 * Total loop length in milliseconds; read forces it to at least 1, so the modulo in
	 * advanceFrame never divides by zero.
	 */
	private int duration;
	private boolean loop;

	private AnimatedIndexedImage(int width, int height, int[] palette, byte[] pixels) {
		super(width, height, palette, pixels);
	}

	/**
	 * Creates an instance of a <code>AnimatedIndexedImage</code> from
	 * binary data.
	 */
	public static AnimatedIndexedImage read(DataInputStream in) throws IOException {
		// The palette size is one unsigned byte, so 0 to 255 entries, each a 32-bit ARGB int.
		int[] colorPalette = new int[in.readByte()&0xff];
		AnimatedIndexedImage animated;
		for (int i = 0; i < colorPalette.length; i++) {
			colorPalette[i] = in.readInt();
		}
		short iw = in.readShort();
		short ih = in.readShort();
		int  nframes = in.readByte()&0xff;
		int loopTime = Math.max(1, in.readInt());
		boolean loop = in.readBoolean();
		// The first frame is one byte per pixel in row-major order, iw*ih bytes, and becomes the
		// base image.
		byte[] pixels = new byte[iw*ih];
		in.readFully(pixels);
		animated = new AnimatedIndexedImage(iw, ih, colorPalette, pixels);
		// The stored frame count includes the base frame; a count of 0 gives length -1 and throws
		// NegativeArraySizeException.
		animated.frames = new AnimationFrame[nframes-1];
		animated.duration = loopTime;
		animated.loop = loop;
		// Frame times are cumulative: stream delays of 100 and 150 give frame times 100 and 250.
		int elapsedTime = 0;
		byte[] lastFrame = pixels;
		// idxs and rows are parallel lists of row numbers and replacement rows, collected across
		// delta frames since the last full frame.
		Vector idxs = new Vector();
		Vector rows = new Vector();
		for (int fnum = 1; fnum < nframes; fnum++) {
			elapsedTime += in.readInt();
			// A full frame becomes the new base for later delta frames, so the collected rows are
			// cleared.
			if (in.readBoolean()) {
				byte[] newFrame = new byte[iw*ih];
				in.readFully(newFrame);
				animated.frames[fnum-1] =
					new AnimationFrame(elapsedTime, newFrame);
				lastFrame = newFrame;
				rows.removeAllElements();
				idxs.removeAllElements();
			} else {
				// A delta frame is a list of (row y, row bytes) pairs that ends at y == -1.
				boolean horiz = in.readBoolean();
				short y = in.readShort();
				while (y != -1) {
					byte[] row = new byte[iw];
					in.readFully(row);
					// Remove old rows
					Integer rowY = new Integer(y);
					// A row that an earlier delta already replaced is removed and added again, so
					// each y appears once with its newest bytes.
					int index = idxs.indexOf(rowY);
					if (index >= 0) {
						idxs.removeElementAt(index);
						rows.removeElementAt(index);
					}
					idxs.addElement(rowY);
					rows.addElement(row);
					y = in.readShort();
				}
				animated.frames[fnum-1] =
					new AnimationFrame(elapsedTime, lastFrame, idxs, rows, horiz);
			}
		}
		return animated;
	}
	/**
	 * Determines, based on the elapsed time, if the current frame needs to be 
	 * advanced. The first call only records the start time and returns
	 * <code>false</code>.
	 *
	 * @return <code>true</code> to trigger a redraw, false otherwise.
	 */
	public final boolean advanceFrame() {
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
			return false;
		}
		long ms = System.currentTimeMillis();
		// Milliseconds since the first call, narrowed to int.
		int diff = (int)(ms - startTime);
		if (loop) {
			// Looping wraps the elapsed time: with duration 1000, 2350 ms elapsed gives 350.
			diff = diff%duration;
		} else if (diff > duration) {
			return false;
		}
		// At the last frame, it rewinds to the base frame once diff leaves the span [last frame
		// time, duration), for example after a wrap.
		if (frameIndex == frames.length) {
			if (!(diff < duration && diff >= frames[frames.length-1].getTime())) {
				frameIndex = 0;
				return true;
			}
		} else if (diff >= frames[frameIndex].getTime()) {
			frameIndex++;
			if (frameIndex > frames.length+1) {
				frameIndex = 0;
			}
			return true;
		}
		return false;
	}
	public final void paint(Painter painter) {
		paint(painter, painter.getTarget(), 0, 0);
	}
	protected final void paint(Painter painter, Object target, int x, int y) {
		// The base frame uses the superclass painter, which draws in batches.
		if (frameIndex == 0) {
			super.paint(painter, target, x, y);
			return;
		}
		int width = getWidth();
		// scratch is static and shared with IndexedImage, so it grows here but never shrinks.
		if (scratch == null || scratch.length < width)
			scratch = new int[width];
		int clipY = painter.getClipY();
		int clipH = painter.getClipHeight();
		int startIndex = 0;
		int stopIndex = getHeight();
		// The clip narrows the rows: y=10 with a clip from 20 to 50 paints rows 10 to 40.
		if (clipY > y)
			startIndex = clipY - y;
		if (clipH + clipY < getHeight()+y)
			stopIndex = clipY + clipH - y;
		AnimationFrame frame = frames[frameIndex-1];
		byte[] rowData = AnimationFrame.getPixels(frame);
		int offset = 0;
		for (int j = startIndex; j < stopIndex; j++) {
			// A non-null row comes from the frame's replaced rows; null falls back to the frame's
			// full pixel array.
			byte[] data = AnimationFrame.getRowPixels(frame, j);
			if (data != null) {
				for (int i = 0; i < width; i++) {
					int pIdx = data[i]&0xff;
					scratch[i] = palette[pIdx];
				}
			} else {
				offset = j*width;
				for (int i = 0; i < width; i++) {
					int pIdx = rowData[i+offset]&0xff;
					scratch[i] = palette[pIdx];
				}
			}
			painter.drawPixels(scratch, 0, x, y + j, width, 1, true);
		}
	}

	public final void resize(int width, int height) {
		// Scaling runs before super.resize because resampling reads the old width and height.
		AnimatedIndexedImage scaled = (AnimatedIndexedImage)scale(width, height);
		super.resize(width, height);
		frames = scaled.frames;
	}

	public final BaseImage scale(int width, int height) {
		int w = getWidth();
		int h = getHeight();
		if (w == width && h == height)
			return this;
		// oPixels tracks the last source array that was resampled, so frames sharing one pixel
		// array reuse one resampled copy.
		byte[] oPixels = pixels;
		AnimatedIndexedImage animationResult;
		animationResult = new AnimatedIndexedImage(width, height, palette,
			 resampleBytes(pixels, width, height));
		animationResult.loop = loop;
		animationResult.duration = duration;
		animationResult.startTime = startTime;
		animationResult.frameIndex = frameIndex;
		animationResult.frames = new AnimationFrame[frames.length];
		byte[] prevPixels = animationResult.pixels;
		// 16.16 fixed-point steps, passed to each frame so it can map its replaced rows to the new
		// size.
		int stepY = (h<<16)/height;
		int stepX = (w<<16)/width;
		for (int i = 0; i < frames.length; i++) {
			byte[] pixels = AnimationFrame.getPixels(frames[i]);
			if (pixels != oPixels){
				prevPixels = resampleBytes(pixels, width, height);
				oPixels = pixels;
			}
			animationResult.frames[i] =
				new AnimationFrame(frames[i].getTime(), prevPixels,
					frames[i], stepX, stepY, width, height);
		}
		return animationResult;
	}

	public final boolean isAnimated() { return true; }

	/**
	 * Returns the vertical band that the current frame occupies, or null while the base frame is
	 * showing.
	 */
	final FrameRegion getCurrentFrameArea() {
		if (frameIndex == 0) return null;
		AnimationFrame frame;
		int frameIndex = this.frameIndex;
		// When frameIndex equals frames.length it reads frames[0] instead, which keeps the index
		// in range.
		if (frameIndex == frames.length)
			frameIndex = 0;
		frame = frames[frameIndex];
		return new FrameRegion(0, frame.startY,
			 new Dimension(getWidth(), frame.endY-frame.startY));
	}

}

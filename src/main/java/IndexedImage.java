/**
 * Stores an image as one palette-index byte per pixel plus an ARGB palette, and converts to ARGB
 * only when drawing or exporting. paint, getRGB and toArgb each map every byte through the
 * palette. crop and scale build new index arrays that share the same palette. The constructor
 * decides opacity once from the palette's alpha bytes.
 */
public class IndexedImage extends BaseImage {

	byte[] pixels;
	int[] palette;
	private int width;
	private int height;
	/**
	 * A row buffer shared by all instances, including AnimatedIndexedImage, and grown when needed.
	 */
	static int[] scratch;

	public IndexedImage(int width, int height, int[] palette, byte[] pixels) {
		super(null);
		this.width = width;
		this.height = height;
		this.palette = palette;
		this.pixels = pixels;
		// The image is opaque only if every palette entry has alpha 0xff; the first translucent
		// entry ends the scan, and a null palette counts as not opaque.
		if (palette != null) {
			for (int i = 0; i < palette.length; i++) {
				if ((palette[i]&0xff000000) != 0xff000000) {
					setOpaque(false);
					return;
				}
			}
			setOpaque(true);
		} else {
			setOpaque(false);
		}
	}

	public final BaseImage crop(int x, int y, int width, int height, boolean undoable) {
		byte[] croppedPixels = new byte[width*height];
		for (int i = 0; i < croppedPixels.length; i++) {
			// Maps destination index i to a source pixel: width 4 and i=6 give row 1, column 2,
			// shifted by x and y. A region outside the image throws
			// ArrayIndexOutOfBoundsException.
			int srcy = (i/width) + y;
			int srcx = (i%width) + x;
			croppedPixels[i] = pixels[srcx + srcy*this.width];
		}
		return new IndexedImage(width, height, palette, croppedPixels);
	}

	public final BaseImage rotate(int angle) {
		throw new RuntimeException(
			"The rotate method is not supported by indexed images at the moment");
	}

	public final Painter getGraphics() {
		throw new RuntimeException("Indexed image objects are immutable");
	}

	final void getRGB(int[] rgbData, int offset, int x, int y, int width, int height) {
		int srcOffset = y*this.width + x;
		for (int j = 0; j < height; j++) {
			int rowOfs = j*this.width;
			for (int i = 0; i < width; i++) {
				// The mask turns the signed byte into a palette index from 0 to 255.
				int pIdx = pixels[i+rowOfs+srcOffset]&0xff;
				rgbData[offset+i+j*width] = palette[pIdx];
			}
		}
	}

	protected void paint(Painter painter, Object target, int x, int y) {
		// Three rows go to each drawPixels call to cut the number of calls.
		int batchSize = 3;
		if (scratch == null || scratch.length < width*batchSize)
			scratch = new int[width*batchSize];
		int clipY = painter.getClipY();
		int clipH = painter.getClipHeight();
		int startIndex = 0;
		int stopIndex = height;
		if (clipY > y) {
			startIndex = clipY - y;
		}
		if (clipH + clipY < height+y) {
			stopIndex = clipY + clipH - y;
		}
		for (int j = startIndex; j < stopIndex; j+=batchSize) {
			int rowOfs = j*width;
			// Capped at height-j, so the last batch may hold one or two rows.
			int rows = Math.min(batchSize, height-j);
			int loopLen = rows*width;
			for (int i = 0; i < loopLen; i++) {
				int pIdx = pixels[i+rowOfs]&0xff;
				scratch[i] = palette[pIdx];
			}
			painter.drawPixels(scratch, 0, x, y + j, width, rows, true);
		}
	}

	public final int getWidth() { return width; }
	public final int getHeight() { return height; }

	public void resize(int width, int height) {
		// Scaling runs before the fields change because resampleBytes compares against and reads
		// the current size.
		IndexedImage scaled = (IndexedImage)scale(width, height);
		pixels = scaled.pixels;
		this.width = width;
		this.height = height;
	}

	public BaseImage scale(int width, int height) {
		if (getWidth() == width && getHeight() == height)
			return this;
		Dimension size = new Dimension(width, height);
		getCachedImage(size);
		IndexedImage scaled;
		scaled = new IndexedImage(width,height,palette,
			 resampleBytes(pixels, width, height));
		cacheImage(size, scaled);

		return scaled;
	}

	final byte[] resampleBytes(byte[] srcData, int width, int height) {
		// At the same size the source array itself is returned, not a copy.
		if (this.width == width && this.height == height)
			return srcData;
		byte[] resampleData = new byte[width*height];
		// Steps are 16.16 fixed-point. For example, width 10 scaled to 5 gives stepX=2<<16 and
		// samples columns 1, 3, 5, 7 and 9.
		int stepY = (this.height<<16)/height;
		int stepX = (this.width<<16)/width;
		// Starting half a step in samples the centre of each source span.
		int srcX = stepX/2;
		for (int x = 0; x < width; x++) {
			int px = srcX>>16;
			srcX += stepX;
			int srcY = stepY/2;
			for (int i = 0; i < height; i++) {
				int dstoff = x+i*width;
				int ptoff = px+(srcY>>16)*this.width;
				srcY += stepY;
				// Positions out of range are skipped, which leaves that byte 0, palette entry 0.
				if (dstoff < 0 || dstoff >= resampleData.length ||
					  ptoff < 0 || ptoff >= srcData.length) {
					continue;
				}
				resampleData[dstoff] = srcData[ptoff];
			}
		}
		return resampleData;
	}

	final int[] toArgb() {
		int[] rgbData = new int[width*height];
		for (int i = 0; i < rgbData.length; i++) {
			int pIdx = pixels[i]&0xff;
			rgbData[i] = palette[pIdx];
		}
		return rgbData;
	}

}

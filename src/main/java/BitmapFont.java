/**
 * A font drawn from a sprite laid out as a grid: the alphabet's characters fill it row by row, the
 * cell edges at the x values in columns and the y values in rows. A character not in the alphabet
 * is a blank of the first cell's width.
 */
final class BitmapFont extends Font {

    private BaseImage sprite;
    private int[] columns;
    private int[] rows;
    private String alphabet;

    BitmapFont(BaseImage sprite, int[] columns, int[] rows, String alphabet) {
        this.sprite = sprite;
        this.columns = columns;
        this.rows = rows;
        this.alphabet = alphabet;
    }

    public int charWidth(char ch) {
        // columns holds n+1 edges for n cells per row: with {0,6,12,18}, index 4 is column 1 of
        // row 1 and is 6 wide.
        int column = Math.max(0, alphabet.indexOf(ch)) % (columns.length - 1);
        return columns[column + 1] - columns[column];
    }

    public int charsWidth(char[] chars, int offset, int length) {
        int width = 0;
        for (int i = offset; i < offset + length; i++) {
            width += charWidth(chars[i]);
        }
        return width;
    }

    public int stringWidth(String str) {
        return charsWidth(str.toCharArray(), 0, str.length());
    }

    public int getHeight() {
        // Only the first row's height counts; every row is taken to be that tall.
        return rows[1] - rows[0];
    }

    /**
     * Draws each character's cell of the sprite, clipped to the cell.
     */
    void drawChars(Painter g, char[] chars, int offset, int length, int x, int y) {
        int[] clip = g.getClip();
        for (int i = offset; i < offset + length; i++) {
            int index = alphabet.indexOf(chars[i]);
            int width = charWidth(chars[i]);
            if (index >= 0) {
                int column = index % (columns.length - 1);
                int row = index / (columns.length - 1);
                // The saved clip is restored for each character, so the cell clips never narrow
                // one another.
                g.setClip(clip);
                g.intersectClip(x, y, width, rows[row + 1] - rows[row]);
                // Shifting the sprite by the cell's corner puts that cell at x,y.
                g.drawSprite(sprite, x - columns[column], y - rows[row]);
            }
            // An unknown character draws nothing but still advances by the first cell's width.
            x += width;
        }
        g.setClip(clip);
    }
}

/**
 * A ScreenLayout with rows of n items.
 */
public final class ColumnLayout extends ScreenLayout {

    public ColumnLayout(int columns) {
        // The column count goes straight to ScreenLayout.
        super(columns);
    }
}

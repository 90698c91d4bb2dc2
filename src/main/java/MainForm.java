/**
 * Main screen whose ScreenLayout centre holds one ItemList over a new ItemModel with a default
 * renderer. The second constructor also sets a title.
 */
public final class MainForm extends BaseScreen {

    public ItemList container;

    public MainForm() {
        this.setLayout(new ScreenLayout());

        this.container = new ItemList(new ItemModel());
        this.container.setSelectionMode(1);
        this.container.setRenderer(new DefaultItemRenderer());
        this.add("Center", container);
    }

    public MainForm(String title) {
        this();
        this.setTitle(title);
    }
}

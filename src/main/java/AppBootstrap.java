import javax.microedition.midlet.MIDlet;

/**
 * Holds the running MIDlet and the one Platform that Painter, Font and the screens draw through.
 */
public final class AppBootstrap {

    private static AppBootstrap instance;
    private Platform platform;
    MIDlet midlet;

    /**
     * Must run before any getInstance; each call replaces the instance and creates a new Platform.
     */
    public static void init(MIDlet midlet) {
        instance = new AppBootstrap();
        instance.midlet = midlet;
        instance.platform = ScreenFactory.createPlatform();
    }

    public static AppBootstrap getInstance() {
        // Null until init has run.
        return instance;
    }

    public Platform getPlatform() {
        return platform;
    }
}

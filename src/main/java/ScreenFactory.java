/**
 * Provides createPlatform, which returns a new PlatformImpl on every call.
 */
public final class ScreenFactory {

    private static ScreenFactory instance = new ScreenFactory();

    protected ScreenFactory() {
    }

    public static Platform createPlatform() {
        return new PlatformImpl();
    }
}

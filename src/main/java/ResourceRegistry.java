import java.util.Hashtable;

/**
 * Holds the registered theme: colours as hexadecimal RGB under the names background, text,
 * selection and title. Until one is registered the screens paint with the defaults.
 */
public final class ResourceRegistry {

    private static ResourceRegistry instance = new ResourceRegistry();
    private Hashtable theme = new Hashtable();

    public static ResourceRegistry getInstance() {
        return instance;
    }

    public void register(Object resource) {
        // The resource must be a Hashtable of names to hex strings, and it replaces the whole
        // theme.
        theme = (Hashtable) resource;
    }

    public int getColor(String name) {
        String value = (String) theme.get(name);
        if (value != null) {
            // Hex without a prefix: "3366CC" gives 0x3366CC, and anything else throws
            // NumberFormatException.
            return Integer.parseInt(value, 16);
        }
        // Defaults are black text, a white background and 0x3366CC for the rest.
        return name == "text" ? 0x000000 : name == "background" ? 0xFFFFFF : 0x3366CC;
    }
}

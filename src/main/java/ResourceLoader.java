/*
 * Parses a UTF-8 resource file into named tables of string entries, kept in file order for
 * getNames and by name for getResource. load reads one character at a time, treats a newline or
 * the end of input as the end of a line, and puts each name=value line into the table of the last
 * name line above it.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a resource file: a line without '=' names a resource, and the name=value lines under it
 * are its entries.
 */
public final class ResourceLoader {

    /**
     * A name that appears twice is listed twice here, while resources keeps only the table of its
     * last appearance.
     */
    private Vector names = new Vector();
    private Hashtable resources = new Hashtable();

    public static ResourceLoader load(String path) throws IOException {
        InputStream in = ResourceLoader.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path + " not found");
        }
        ResourceLoader loader = new ResourceLoader();
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        Hashtable current = null;
        StringBuffer line = new StringBuffer();
        // End of input also ends a line, so a last line without a newline is still parsed before
        // the loop stops.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also strips a trailing carriage return, so files with CRLF line ends parse the
            // same.
            String text = line.toString().trim();
            line.setLength(0);
            int eq = text.indexOf('=');
            // Blank lines are skipped; any other line without '=' starts a new, empty table.
            if (eq < 0 && text.length() > 0) {
                current = new Hashtable();
                loader.names.addElement(text);
                loader.resources.put(text, current);
            } else if (eq > 0 && current != null) {
                current.put(text.substring(0, eq).trim(), text.substring(eq + 1).trim());
            }
            if (c == -1) {
                break;
            }
        }
        reader.close();
        return loader;
    }

    public String[] getNames() {
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    public Object getResource(String name) {
        return resources.get(name);
    }
}

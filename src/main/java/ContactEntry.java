import java.io.UnsupportedEncodingException;

/**
 * A contact of the logged-in user, as the server lists it.
 */
public final class ContactEntry {

    private int id;
    private String name;
    private int status;

    /**
     * email is accepted but not kept.
     */
    public ContactEntry(int id, String name, String email, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The count of new messages from the contact.
     */
    public int getStatus() {
        return status;
    }

    /**
     * URL-encodes the text's UTF-8 bytes: letters, digits and -_.~ stay, every other byte is %XX.
     */
    public static String encode(String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-8");
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking gives 0 to 255, so bytes above 127 become two hex digits instead of a
            // negative index.
            char c = (char) (bytes[i] & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                result.append(c);
            } else {
                // "é" is UTF-8 C3 A9 and becomes "%C3%A9"; a space becomes "%20", not "+".
                result.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return result.toString();
    }
}

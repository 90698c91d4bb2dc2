/**
 * Shows a contact's name and, when above 0, its count of new messages.
 */
public final class ContactRenderer extends DefaultItemRenderer {

    String getText(Object item) {
        int count = ((ContactItem) item).status;
        // A count of 3 gives "Name (3)"; 0 or less shows the name alone.
        return super.getText(item) + (count > 0 ? " (" + count + ")" : "");
    }
}

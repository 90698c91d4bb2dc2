/**
 * A row of the contacts list: the contact's name and its count of new messages.
 */
public final class ContactItem extends MenuItem {

    int status;

    public ContactItem(String name, BaseImage icon, int status) {
        super(name, icon);
        // The new-message count that ContactRenderer appends.
        this.status = status;
    }
}

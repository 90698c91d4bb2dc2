/**
 * The rows of the contacts list: ContactItems.
 */
public final class ContactListModel extends ItemModel {
}

/**
 * Builds a contact-list reply from a server JSON object whose "data" member is itself parsed as
 * JSON. On success it stores the count and refills the shared Session list with one entry per
 * contact. On failure it keeps the server's message. It also builds the request path for fetching
 * the list with the session token.
 */
public final class ContactListResponse extends JsonObject implements Response {

    public boolean hasResults = false;

    public ContactListResponse() {

    }

    public ContactListResponse(JsonObject json) throws JsonException {

        JsonObject data = new JsonObject(json.getString("data"));

        // The session list holds only this response's contacts, so none stay from an earlier fetch.
        Session.getInstance().clearItems();

        if (json.getBoolean("results")) {

            this.hasResults = true;

            // The server's count sets how many entries are read. The four arrays are indexed 0 to
            // count-1 together, so entry i of keys, names, e-mails and new-message counts is one
            // contact.
            int count = data.getInt("count");

            this.put("count", count);

            if (count > 0) {

                JsonArray friendsKeys = data.getArray("friends_keys");
                JsonArray friendsEmails = data.getArray("friends_emails");
                JsonArray friendsNames = data.getArray("friends_names");
                JsonArray newMessages = data.getArray("new_messages");

                // If any of the arrays is absent, no contacts are added, though count has already
                // been stored.
                if (friendsKeys != null && friendsEmails != null && friendsNames != null && newMessages != null) {

                    for (int i = 0; i < count; i++) {
                        Session.getInstance().addItem(
                                ((Integer) friendsKeys.get(i)).intValue(),
                                (String) friendsNames.get(i),
                                (String) friendsEmails.get(i),
                                ((Integer) newMessages.get(i)).intValue()
                                );
                    }
                }
            }
        } else {
            this.put("message", data.getString("message"));
        }
    }

    public final String getContactListUrl() {

        String url = "";

        try {
            // If encoding the token throws, the exception is printed and an empty string is
            // returned.
            url = "getContactList?api_token="+ContactEntry.encode(Session.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public final String getPath() {
        return "";
    }
}

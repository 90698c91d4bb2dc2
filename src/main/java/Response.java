/**
 * A request to the API server: its path under the server's URL, and its JSON body.
 */
public interface Response {

    /**
     * Appended to the server's URL; toString supplies the JSON body.
     */
    String getPath();
}

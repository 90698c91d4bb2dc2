import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks JSON over HTTP to the API server.
 */
public final class ServerConnection {

    public JsonObject post(String url, Response request) throws IOException, JsonException {
        // The body is the request's toString, its JSON.
        return send(url + request.getPath(), request.toString());
    }

    public JsonObject fetch(String url, ContactListResponse request) throws IOException, JsonException {
        // A null body makes this a GET.
        return send(url + request.getContactListUrl(), null);
    }

    /**
     * Posts the request with the session's API token to the server's path.
     */
    JsonObject call(String path, JsonObject request) throws IOException, JsonException {
        // The token is put into the caller's own object before it is written, so the request comes
        // back changed.
        request.put("api_token", Session.getInstance().getToken());
        return send(AppConfig.serverUrl + path, request.toString());
    }

    /**
     * A GET when body is null, else a POST of body; the reply is parsed as a JSON object.
     */
    private JsonObject send(String url, String body) throws IOException, JsonException {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        try {
            // Without a body no method is set, so the connection keeps HTTP's default GET.
            if (body != null) {
                connection.setRequestMethod(HttpConnection.POST);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.openOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            // read returns -1 at the end of the reply, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0;) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // The whole reply must be one JSON object, or JsonException is thrown.
            return new JsonObject(new String(reply.toByteArray(), "UTF-8"));
        } finally {
            // Runs on every path, including after parsing fails.
            connection.close();
        }
    }
}

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the chat's API server, for trying and testing the MIDlet: an HTTP server on loopback
 * that keeps accounts, API tokens, contacts and messages in memory. Run: ApiServer PORT.
 */
public final class ApiServer implements HttpHandler {

    private static final class Account {
        int id;
        String email;
        String name;
        String password;
        Set<Integer> contacts = new LinkedHashSet<>();
    }

    private static final class Message {
        Account from;
        Account to;
        String text;
        boolean fetched;
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new ApiServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("API server on http://localhost:" + args[0] + "/");
    }

    /**
     * The request is the JSON body of a POST, plus the query's parameters.
     */
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject request = "POST".equals(exchange.getRequestMethod())
                ? new JSONObject(new JSONTokener(new InputStreamReader(exchange.getRequestBody(), "UTF-8")))
                : new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            request.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        JSONObject reply = answer(exchange.getRequestURI().getPath(), request);
        byte[] body = (reply == null ? "{}" : reply.toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, JSONObject request) {
        if (path.equals("/api/register")) {
            return register(request.optString("email"), request.optString("username"), request.optString("password"));
        }
        if (path.equals("/login")) {
            Account account = byEmail.get(request.optString("email"));
            if (account == null || !account.password.equals(request.optString("password"))) {
                return reply(false, "No account has that e-mail address and password.");
            }
            String token = UUID.randomUUID().toString();
            byToken.put(token, account);
            return reply(true, "Auth ok.").put("api_token", token).put("email", account.email);
        }
        Account user = byToken.get(request.optString("api_token"));
        if (path.equals("/getContactList")) {
            return contactList(user);
        }
        if (user == null) {
            return reply(false, "Invalid API token.");
        }
        if (path.equals("/addContact")) {
            Account contact = byEmail.get(request.optString("email"));
            if (contact == null || contact == user) {
                return reply(false, "No other user has that e-mail address.");
            }
            user.contacts.add(contact.id);
            contact.contacts.add(user.id);
            return reply(true, "Contact added.");
        }
        if (!path.equals("/removeContact") && !path.equals("/getMessages") && !path.equals("/sendMessage")) {
            return null;
        }
        int id = request.optInt("contact_id", -1);
        if (!user.contacts.contains(id)) {
            return reply(false, "Not one of your contacts.");
        }
        Account contact = accounts.get(id);
        if (path.equals("/removeContact")) {
            user.contacts.remove(contact.id);
            contact.contacts.remove(user.id);
            return reply(true, "Contact removed.");
        }
        if (path.equals("/sendMessage")) {
            Message message = new Message();
            message.from = user;
            message.to = contact;
            message.text = request.optString("message");
            messages.add(message);
        }
        return conversation(user, contact);
    }

    private JSONObject register(String email, String name, String password) {
        if (email.isEmpty() || name.isEmpty() || password.isEmpty()) {
            return reply(false, "E-mail, user name and password are needed.");
        }
        if (byEmail.containsKey(email)) {
            return reply(false, "This e-mail address is already registered.");
        }
        Account account = new Account();
        account.id = accounts.size();
        account.email = email;
        account.name = name;
        account.password = password;
        accounts.add(account);
        byEmail.put(email, account);
        return reply(true, "Registered.");
    }

    /**
     * results is false, with a message, for a bad token or when there are no contacts.
     */
    private JSONObject contactList(Account user) {
        JSONObject data = new JSONObject();
        if (user == null) {
            data.put("message", "Invalid API token.");
        } else if (user.contacts.isEmpty()) {
            data.put("message", "You have no contacts yet.");
        } else {
            data.put("count", user.contacts.size());
            for (int id : user.contacts) {
                Account contact = accounts.get(id);
                int fresh = 0;
                for (Message message : messages) {
                    fresh += message.from == contact && message.to == user && !message.fetched ? 1 : 0;
                }
                data.append("friends_keys", id).append("friends_emails", contact.email)
                        .append("friends_names", contact.name).append("new_messages", fresh);
            }
        }
        return new JSONObject().put("results", !data.has("message")).put("data", data.toString());
    }

    /**
     * The messages between the two, oldest first; those to the user count as fetched from now on.
     */
    private JSONObject conversation(Account user, Account contact) {
        JSONArray lines = new JSONArray();
        for (Message message : messages) {
            if ((message.from == user && message.to == contact) || (message.from == contact && message.to == user)) {
                lines.put(message.from.name + ": " + message.text);
                message.fetched |= message.to == user;
            }
        }
        return new JSONObject().put("success", true).put("messages", lines);
    }

    private static JSONObject reply(boolean success, String message) {
        return new JSONObject().put("success", success).put("message", message);
    }
}

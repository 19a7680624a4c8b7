/* Stand-in for the app's API server (api/BelbeLiaService), which can't be had here: a small HTTP
 * server on loopback serving every endpoint from stubs/apistub/data.json, and the media files that
 * util/ImageUrls builds URLs for from stubs/apistub/media. */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves a JSON API and media files over HTTP on a loopback address and a system-chosen port,
 * answering from data.json, which the constructor loads into memory before starting the server.
 * Except POST login_check and GET forgot_password, every /api/ request needs a token that
 * login_check put in the tokens map, and reads are limited to the user's projects and
 * conversations where they are the consumer. PATCH and POST change only the in-memory data, and
 * uploaded documents stay in the uploads map for later media requests. Any exception during a
 * request gives status 500.
 */
public class ApiServer {

    private static final File DIR = new File(System.getProperty("apistub.dir", "stubs/apistub"));

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;

    public ApiServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give ApiClient.baseUrl, e.g. http://127.0.0.1:40123/api/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(exchange, exchange.getRequestMethod(), path.substring(5), query(exchange.getRequestURI().getRawQuery()));
            } else {
                file(exchange, path.replaceFirst("^/media/cache/[^/]+", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, message("Server error"));
        }
    }

    private void api(HttpExchange exchange, String method, String path, Map<String, String> query) throws IOException {
        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("login_check")) {
            Map<String, String> form = query(body(exchange));
            JsonObject user = find("users", "username", form.get("_username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("_password"))) {
                send(exchange, 401, message("Invalid credentials."));
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user.get("id").getAsInt());
            JsonObject response = new JsonObject();
            response.addProperty("token", token);
            send(exchange, 200, response);
            return;
        }
        if (method.equals("GET") && parts[0].equals("forgot_password")) {
            boolean known = parts.length > 1 && find("users", "email", parts[1]) != null;
            send(exchange, known ? 200 : 404, known ? new JsonObject() : message("No account has this email address."));
            return;
        }

        String auth = exchange.getRequestHeaders().getFirst("authorization");
        Integer userId = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (userId == null) {
            send(exchange, 401, message("Invalid JWT Token"));
            return;
        }
        JsonObject user = find("users", "id", userId);

        if (method.equals("GET")) {
            switch (parts[0]) {
                case "get_current_user":
                    send(exchange, 200, user(user));
                    return;
                case "users":
                    send(exchange, 200, people(all("users", "role", query.get("roles"))));
                    return;
                case "all_referents":
                    send(exchange, 200, people(referents(project(user, Integer.parseInt(parts[1])))));
                    return;
                case "projects":
                case "batchs":
                    JsonArray projects = new JsonArray();
                    for (JsonElement project : data.getAsJsonArray("projects")) {
                        if (member(user, project.getAsJsonObject())) {
                            projects.add(project);
                        }
                    }
                    send(exchange, 200, projects);
                    return;
                case "conversations":
                    JsonArray conversations = new JsonArray();
                    for (JsonElement conversation : all("conversations", "userConsumer", userId)) {
                        conversations.add(conversation(conversation.getAsJsonObject()));
                    }
                    send(exchange, 200, conversations);
                    return;
                case "messages":
                    JsonObject conversation = owned(user, Integer.parseInt(query.get("conversation")));
                    send(exchange, conversation == null ? 404 : 200, conversation == null ? message("No such conversation.")
                            : all("messages", "conversation", conversation.get("id").getAsInt()));
                    return;
                case "publications":
                case "services":
                case "documents":
                case "pictures":
                    JsonObject project = project(user, Integer.parseInt(query.get("project")));
                    send(exchange, project == null ? 404 : 200, project == null ? message("No such project.")
                            : all(parts[0], "project", project.get("id").getAsInt()));
                    return;
            }
        } else if (method.equals("PATCH") && parts[0].equals("users")) {
            if (Integer.parseInt(parts[1]) != userId) {
                send(exchange, 403, message("Access denied."));
                return;
            }
            JsonObject changes = JsonParser.parseString(body(exchange)).getAsJsonObject();
            for (String key : new String[] {"email", "address", "address2", "postCode", "city", "cellphone"}) {
                if (changes.has(key)) {
                    user.add(key, changes.get(key));
                }
            }
            send(exchange, 200, user(user));
            return;
        } else if (method.equals("PATCH") && parts[0].equals("messages")) {
            JsonObject message = find("messages", "id", Integer.parseInt(parts[1]));
            if (message == null || owned(user, message.get("conversation").getAsInt()) == null) {
                send(exchange, 404, message("No such message."));
                return;
            }
            JsonObject changes = JsonParser.parseString(body(exchange)).getAsJsonObject();
            message.add("readAt", changes.has("readAt") ? changes.get("readAt") : JsonNull.INSTANCE);
            send(exchange, 200, message);
            return;
        } else if (method.equals("POST")) {
            JsonObject posted = JsonParser.parseString(body(exchange)).getAsJsonObject();
            switch (parts[0]) {
                case "conversations":
                    if (project(user, posted.get("project").getAsInt()) == null) {
                        send(exchange, 404, message("No such project."));
                        return;
                    }
                    JsonObject conversation = new JsonObject();
                    for (String key : new String[] {"subject", "userPromoter", "userConsumer", "project"}) {
                        conversation.add(key, posted.get(key));
                    }
                    conversation.addProperty("archived", false);
                    send(exchange, 200, conversation(add("conversations", conversation)));
                    return;
                case "messages":
                    JsonObject owner = owned(user, posted.get("conversation").getAsInt());
                    if (owner == null) {
                        send(exchange, 404, message("No such conversation."));
                        return;
                    }
                    posted.addProperty("sender", userId);
                    posted.addProperty("recipient", owner.get("userPromoter").getAsInt());
                    posted.addProperty("postedAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
                    if (!posted.has("documents")) {
                        posted.add("documents", new JsonArray());
                    }
                    send(exchange, 200, add("messages", posted));
                    return;
                case "documents":
                    String name = UUID.randomUUID() + "-" + posted.get("originalName").getAsString().replaceAll("[^A-Za-z0-9._-]", "_");
                    byte[] content = Base64.getDecoder().decode(posted.get("file").getAsString());
                    uploads.put("/uploads/messages/" + name, content);
                    JsonObject document = new JsonObject();
                    document.add("originalName", posted.get("originalName"));
                    document.addProperty("fileWebPath", "/uploads/messages/" + name);
                    document.addProperty("size", content.length);
                    document.addProperty("mimeType", name.endsWith(".pdf") ? "application/pdf" : "image/jpeg");
                    document.addProperty("poster", userId);
                    send(exchange, 200, add("uploads", document));
                    return;
                case "push_registers":
                    JsonObject response = new JsonObject();
                    response.addProperty("message", "Device registered.");
                    add("push_registers", posted);
                    send(exchange, 200, response);
                    return;
            }
        }
        send(exchange, 404, message("No route found for " + method + " /api/" + path));
    }

    /** The user as get_current_user gives it: without the password and the server-side keys. */
    private JsonObject user(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String key : new String[] {"password", "username", "role", "projects"}) {
            copy.remove(key);
        }
        return copy;
    }

    private JsonArray people(JsonArray users) {
        JsonArray people = new JsonArray();
        for (JsonElement user : users) {
            people.add(user(user.getAsJsonObject()));
        }
        return people;
    }

    private JsonArray referents(JsonObject project) {
        JsonArray referents = new JsonArray();
        if (project != null) {
            for (JsonElement id : project.getAsJsonArray("referents")) {
                referents.add(find("users", "id", id.getAsInt()));
            }
        }
        return referents;
    }

    /** A conversation with the names and the last message that the server derives. */
    private JsonObject conversation(JsonObject conversation) {
        JsonObject copy = conversation.deepCopy();
        JsonObject promoter = find("users", "id", conversation.get("userPromoter").getAsInt());
        JsonObject consumer = find("users", "id", conversation.get("userConsumer").getAsInt());
        JsonObject project = find("projects", "id", conversation.get("project").getAsInt());
        copy.add("promoterId", promoter.get("id"));
        copy.addProperty("promoterName", promoter.get("firstname").getAsString() + " " + promoter.get("lastname").getAsString());
        copy.addProperty("consumerId", consumer.get("id").getAsString());
        copy.addProperty("consumerName", consumer.get("firstname").getAsString() + " " + consumer.get("lastname").getAsString());
        copy.add("projectName", project.get("name"));
        JsonObject last = null;
        for (JsonElement message : all("messages", "conversation", conversation.get("id").getAsInt())) {
            if (last == null || message.getAsJsonObject().get("postedAt").getAsString().compareTo(last.get("postedAt").getAsString()) >= 0) {
                last = message.getAsJsonObject();
            }
        }
        if (last != null) {
            copy.add("lastMessage", last);
        }
        return copy;
    }

    private boolean member(JsonObject user, JsonObject project) {
        for (JsonElement id : user.getAsJsonArray("projects")) {
            if (id.getAsInt() == project.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** The project with this id if the user belongs to it, else null. */
    private JsonObject project(JsonObject user, int id) {
        JsonObject project = find("projects", "id", id);
        return project != null && member(user, project) ? project : null;
    }

    /** The conversation with this id if the user takes part in it, else null. */
    private JsonObject owned(JsonObject user, int id) {
        JsonObject conversation = find("conversations", "id", id);
        return conversation != null && conversation.get("userConsumer").getAsInt() == user.get("id").getAsInt() ? conversation : null;
    }

    private JsonArray all(String collection, String key, Object value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(collection)) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (value == null || (field != null && !field.isJsonNull() && field.getAsString().equals(String.valueOf(value)))) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject find(String collection, String key, Object value) {
        JsonArray found = all(collection, key, value);
        return value == null || found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** Stores a new object under the next id of its collection and returns it. */
    private JsonObject add(String collection, JsonObject item) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        int id = 0;
        for (String name : data.keySet()) {
            for (JsonElement other : data.getAsJsonArray(name)) {
                if (other.getAsJsonObject().has("id")) {
                    id = Math.max(id, other.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        item.addProperty("id", id + 1);
        data.getAsJsonArray(collection).add(item);
        return item;
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        byte[] content = uploads.get(path);
        File file = new File(DIR, "media" + path);
        if (content == null && !path.contains("..") && file.isFile()) {
            content = Files.readAllBytes(file.toPath());
        }
        if (content == null) {
            send(exchange, 404, message("No such file."));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".pdf") ? "application/pdf" : "image/png");
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] keyValue = pair.split("=", 2);
                values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package likendislike.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's server, LikenDislike/api/*.php, which can't be had here: an HTTP server on
 * this machine's loopback address that registers users and stores share requests and their
 * images in memory, and serves the groups and animations of catalogue.json beside this file. Its
 * JSON keys are the app's model classes' own. An unknown id is answered with status 404, a
 * missing field with 400.
 */
public class ApiServer {
    public static final String PATH = "/LikenDislike/api/";
    private static final Pattern FIELD_NAME = Pattern.compile("; name=\"([^\"]*)\"");

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Map<String, Integer> userIdByDevice = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();

    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    private ApiServer() throws IOException {
        catalogue = new JsonParser().parse(new InputStreamReader(ApiServer.class.getResourceAsStream("catalogue.json"), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The base URL to point the app's ApiClient at. */
    public String getBaseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        try {
            Map<String, String> form = form(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            if (name.startsWith("images/")) {
                send(ex, 200, "image/png", images.get(shareIndex(name.substring(7))));
                return;
            }
            JsonObject answer = new JsonObject();
            switch (name) {
                case "AddUser.php":
                    answer.addProperty("UserId", addUser(form));
                    answer.addProperty("Message", "User registered");
                    break;
                case "ConsolidatedAPI.php":
                    answer.add("Groups", catalogue.get("Groups"));
                    break;
                case "GetAnimationList.php":
                    answer.add("AnimationList", animationList());
                    break;
                case "GetAnimationDetail.php":
                    answer = animation(Integer.parseInt(required(form, "AnimationId")));
                    break;
                case "AddShareRequest.php":
                    answer.addProperty("ShareRequestId", addShare(form, ex.getRequestHeaders().getFirst("Host")));
                    answer.addProperty("Message", "Share request added");
                    break;
                case "GetShareRequest.php":
                    answer.add("ShareRequest", shares.get(shareIndex(required(form, "ShareRequestId"))));
                    break;
                default:
                    throw new IllegalArgumentException("No such API: " + name);
            }
            send(ex, 200, "application/json", answer.toString().getBytes(UTF_8));
        } catch (IllegalStateException e) {
            sendMessage(ex, 400, e.getMessage());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            sendMessage(ex, 404, "Not found: " + e.getMessage());
        }
    }

    /** The same device always gets the same id; its name and e-mail are the latest sent. */
    private int addUser(Map<String, String> form) {
        String device = required(form, "DeviceId");
        Integer id = userIdByDevice.get(device);
        if (id == null) {
            users.add(null);
            id = users.size();
            userIdByDevice.put(device, id);
        }
        JsonObject user = new JsonObject();
        user.addProperty("Name", form.get("Name"));
        user.addProperty("Email", form.get("Email"));
        user.addProperty("AccountType", form.get("AccountType"));
        users.set(id - 1, user);
        return id;
    }

    /** The list carries only what GetAnimationList.php answers: no image and no size. */
    private JsonElement animationList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("Animations")) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"Id", "GroupId", "Name", "Icon", "DefaultCredit"}) {
                item.add(key, e.getAsJsonObject().get(key));
            }
            list.add(item);
        }
        return list;
    }

    private JsonObject animation(int id) {
        for (JsonElement e : catalogue.getAsJsonArray("Animations")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("animation " + id);
    }

    private int addShare(Map<String, String> form, String host) {
        byte[] image = required(form, "OriginalImage").getBytes(ISO_8859_1);
        int userId = Integer.parseInt(required(form, "UserId"));
        images.add(image);
        int id = images.size();
        String now = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.US).format(new Date());
        JsonObject share = new JsonObject();
        share.addProperty("Id", id);
        share.addProperty("UserId", userId);
        share.addProperty("NameOfImage", form.get("NameOfImage"));
        share.addProperty("OriginalImage", "http://" + host + PATH + "images/" + id);
        share.addProperty("ShareRequestCount", 0);
        share.addProperty("CreatedOn", now);
        share.addProperty("ModifiedOn", now);
        JsonObject user = userId >= 1 && userId <= users.size() ? users.get(userId - 1) : null;
        if (user != null) {
            share.add("UserName", user.get("Name"));
            share.add("UserEmail", user.get("Email"));
        }
        shares.add(share);
        return id;
    }

    private int shareIndex(String id) {
        return Integer.parseInt(id) - 1;
    }

    private static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null) {
            throw new IllegalStateException("missing field " + key);
        }
        return value;
    }

    /** Form fields of a url-encoded or a multipart body; a file part's bytes are kept as ISO-8859-1 text. */
    private static Map<String, String> form(String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = FIELD_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (m.find()) {
                    String value = part.substring(split + 4, part.length() - 2);
                    boolean file = part.substring(0, split).contains("filename=");
                    fields.put(m.group(1), file ? value : new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendMessage(HttpExchange ex, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", message);
        send(ex, status, "application/json", answer.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}

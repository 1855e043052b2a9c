// Stand-in for the destination program's server (the REST/JSON API that service.NetworkService and
// http.HttpPath call; the real one can't be had). Runs on loopback, any free port, on the JDK's
// com.sun.net.httpserver. The system property destination.server (BuildConfig.SERVER_URL) points the
// program at it. Every answer comes from a data folder that the run or the test supplies:
//   <data><path>.json          the reply to <path> (query ignored); if missing, <data><parent>/{id}.json
//                              answers any last segment; no file: 404
//   <data><path>.refused.json  the body of a refusal (status 400) on <path>, if present
//   <data>/users.json          known users: [{"usid":..,"mobile":..,"password":..,...}, ...]
//   <data>/posted<path>.json   what the app posted to <path>, kept by this server (written here)
// A call to one of the KEPT paths (a registered user, a contact, a collect, a comment, an order) is kept
// as one record: its query and JSON or form fields, less access_token, with its key field (KEPT) given
// a new value when empty; a record with the key of a kept one replaces it. Kept pictures (imgList) get
// a new number for an isecenicpictureid or upid that is not one, as the comment list reads them. A
// DELETE removes the kept records (users aside) whose key is its last path segment or one of its query
// values. A record kept on the register path is a user; registering a known mobile is refused. The
// token path issues a token only for a known user (username = usid or mobile) and password, and
// refuses others. In a reply, these string values are replaced:
//   "@posted:<path>"          the records kept for <path>; "@posted:<path>?<field>" only those whose
//                             <field> is the request's parameter of that name
//   "@record"                 the record this request kept
//   "@user"                   the known user that the request names (usid, mobile or username; and
//                             password when it gives one); no such user: refused
//   "@token"                  the token issued by the token path
// Run: java ... com.lansanix.destination.standin.DestinationServer <data folder> [port]
package com.lansanix.destination.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DestinationServer {
    static final String TOKEN_PATH = "/uaa/oauth/token";
    static final String REGISTER_PATH = "/ec/custom/v1/addCustomInfo";
    /** The paths whose calls are kept, each with the key field of its records. */
    static final Map<String, String> KEPT = new HashMap<>();
    static {
        KEPT.put(REGISTER_PATH, "usid");                                 // a registered user
        KEPT.put("/ec/th/v1/saveTicketHolderUser", "seq");               // a contact
        KEPT.put("/sys/browse/v2/insertCollect", "id");                  // a collect
        KEPT.put("/sys/comment/v2/shop/insertComment", "id");            // a comment
        KEPT.put("/ec/distributorShop/v1/saveOrderForTourists", "orid"); // a ticket order
        KEPT.put("/tourcard/tourcard/v1/newSaveOrder", "orid");          // a ticket order on a travel card
        KEPT.put("/tourcard/tourcard/v1/saveTourCardOrder", "orderID");  // a travel card order (a GET)
    }

    private final File data;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private HttpServer server;
    private long nextId = System.currentTimeMillis();

    public DestinationServer(File data) {
        this.data = data;
    }

    /** Starts on a free loopback port (or the port given) and returns the address, e.g. http://127.0.0.1:34567. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    public String start() throws IOException {
        return start(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DestinationServer s = new DestinationServer(new File(args[0]));
        System.out.println(s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            JsonObject params = new JsonObject();
            addFields(params, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                for (JsonElement o : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                    if (o.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> f : o.getAsJsonObject().entrySet()) {
                            params.add(f.getKey(), f.getValue());
                        }
                    }
                }
            } else if (type != null && type.contains("x-www-form-urlencoded")) {
                addFields(params, new String(body, StandardCharsets.UTF_8));
            }

            Reply reply = new Reply();
            if (path.equals(TOKEN_PATH)) {
                reply.user = findUser(params, true);
                if (reply.user == null) {
                    refuse(ex, path, reply);
                    return;
                }
                reply.token = UUID.randomUUID().toString();
            } else if (KEPT.containsKey(path)) {
                if (path.equals(REGISTER_PATH) && findUser(param(params, "mobile"), null, false) != null) {
                    refuse(ex, path, reply);
                    return;
                }
                params.remove("access_token");
                String key = KEPT.get(path);
                if (str(params, key).isEmpty()) {
                    params.addProperty(key, UUID.randomUUID().toString());
                }
                if (params.has("imgList") && params.get("imgList").isJsonArray()) {
                    for (JsonElement img : params.getAsJsonArray("imgList")) {
                        for (String id : new String[]{"isecenicpictureid", "upid"}) {
                            if (img.isJsonObject() && !str(img.getAsJsonObject(), id).matches("\\d+")) {
                                img.getAsJsonObject().addProperty(id, nextId++);
                            }
                        }
                    }
                }
                JsonArray kept = posted(path);
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (str(kept.get(i).getAsJsonObject(), key).equals(str(params, key))) {
                        kept.remove(i);
                    }
                }
                kept.add(params);
                write(postedFile(path), kept);
                reply.record = params;
            } else if (method.equals("DELETE")) {
                params.remove("access_token");
                String last = path.substring(path.lastIndexOf('/') + 1);
                for (Map.Entry<String, String> k : KEPT.entrySet()) {
                    if (!k.getKey().equals(REGISTER_PATH)) {
                        removePosted(k.getKey(), k.getValue(), last, params);
                    }
                }
            }

            File file = replyFile(path);
            if (file == null) {
                send(ex, 404, "");
                return;
            }
            JsonElement answer = JsonParser.parseString(read(file));
            if (!fill(answer, params, reply)) {
                refuse(ex, path, reply);
                return;
            }
            send(ex, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "");
        }
    }

    /** What a reply's "@record", "@user" and "@token" stand for. */
    private static class Reply {
        JsonObject record;
        JsonObject user;
        String token;
    }

    private void refuse(HttpExchange ex, String path, Reply reply) throws IOException {
        File file = new File(data, path + ".refused.json");
        String body = "";
        if (!path.contains("..") && file.isFile()) {
            JsonElement answer = JsonParser.parseString(read(file));
            fill(answer, new JsonObject(), reply);
            body = gson.toJson(answer);
        }
        send(ex, 400, body);
    }

    private File replyFile(String path) {
        if (path.contains("..")) {
            return null;
        }
        File file = new File(data, path + ".json");
        if (!file.isFile()) {
            file = new File(data, path.substring(0, path.lastIndexOf('/') + 1) + "{id}.json");
        }
        return file.isFile() ? file : null;
    }

    /** Replaces the "@..." values in the reply; false when it names a user the request doesn't. */
    private boolean fill(JsonElement e, JsonObject params, Reply reply) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (isString(v)) {
                    JsonElement r = resolve(v.getAsString(), params, reply);
                    if (r == null) return false;
                    f.setValue(r);
                } else if (!fill(v, params, reply)) {
                    return false;
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (isString(a.get(i))) {
                    JsonElement r = resolve(a.get(i).getAsString(), params, reply);
                    if (r == null) return false;
                    a.set(i, r);
                } else if (!fill(a.get(i), params, reply)) {
                    return false;
                }
            }
        }
        return true;
    }

    private JsonElement resolve(String s, JsonObject params, Reply reply) {
        if (s.startsWith("@posted:")) {
            String[] pathField = s.substring("@posted:".length()).split("\\?", 2);
            JsonArray records = posted(pathField[0]);
            if (pathField.length == 1) {
                return records;
            }
            JsonArray named = new JsonArray();
            for (JsonElement e : records) {
                if (str(e.getAsJsonObject(), pathField[1]).equals(str(params, pathField[1]))) {
                    named.add(e);
                }
            }
            return named;
        }
        switch (s) {
            case "@record":
                return reply.record == null ? JsonNull.INSTANCE : reply.record;
            case "@token":
                return reply.token == null ? JsonNull.INSTANCE : new JsonPrimitive(reply.token);
            case "@user":
                if (reply.user == null) {
                    reply.user = findUser(params, false);
                }
                return reply.user;
            default:
                return new JsonPrimitive(s);
        }
    }

    /** The user that usid, mobile or username names; its password must match when the request gives one (or must). */
    private JsonObject findUser(JsonObject params, boolean needPassword) {
        String password = param(params, "password");
        if (needPassword && password == null) {
            return null;
        }
        for (String key : new String[]{"usid", "mobile", "username"}) {
            JsonObject user = findUser(param(params, key), password, true);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    private JsonObject findUser(String name, String password, boolean checkPassword) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        JsonArray users = new JsonArray();
        File file = new File(data, "users.json");
        if (file.isFile()) {
            users.addAll(JsonParser.parseString(read(file)).getAsJsonArray());
        }
        users.addAll(posted(REGISTER_PATH));
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (name.equals(str(u, "usid")) || name.equals(str(u, "mobile"))) {
                if (!checkPassword || password == null || password.equals(str(u, "password"))) {
                    return u;
                }
            }
        }
        return null;
    }

    private JsonArray posted(String path) {
        File file = postedFile(path);
        return file.isFile() ? JsonParser.parseString(read(file)).getAsJsonArray() : new JsonArray();
    }

    private File postedFile(String path) {
        return new File(data, "posted" + (path.startsWith("/") ? path : "/" + path) + ".json");
    }

    private void removePosted(String path, String key, String last, JsonObject params) {
        JsonArray kept = posted(path);
        JsonArray left = new JsonArray();
        for (JsonElement e : kept) {
            String id = str(e.getAsJsonObject(), key);
            boolean named = id.equals(last);
            for (Map.Entry<String, JsonElement> p : params.entrySet()) {
                named |= isString(p.getValue()) && id.equals(p.getValue().getAsString());
            }
            if (!named) {
                left.add(e);
            }
        }
        if (left.size() != kept.size()) {
            write(postedFile(path), left);
        }
    }

    private static void addFields(JsonObject to, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            to.addProperty(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static boolean isString(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
    }

    private static String param(JsonObject params, String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(JsonObject o, String key) {
        String s = param(o, key);
        return s == null ? "" : s;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(File f, JsonElement e) {
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), gson.toJson(e).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

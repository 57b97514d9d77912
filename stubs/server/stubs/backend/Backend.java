/*
 * Stand-in for the app's own backend (the ".h" paths of api/ApiRequests), which can't be had here.
 * A small HTTP server on this machine speaking the protocol of utils/ApiClient: the body is the
 * DES-encrypted JSON {"session", "data", "pageNo", "pageSize"}; the answer is ResultBean JSON
 * {"code", "msg", "info"}. Its data lives in memory, loaded from the files of stubs/server/data/;
 * each part of the app registers its endpoints from its own *Api class.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Backend {

    /** The DES key of the protocol, the same as ApiClient's. */
    static final String DES_KEY = "hUiL1fe8";

    public interface Handler {
        Object handle(Call call) throws Refused;
    }

    /** An answer with a code other than 200. */
    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One decrypted request. */
    public final class Call {
        public final String session;
        public final JsonElement data;
        public final int pageNo;
        public final int pageSize;

        Call(JsonObject body) {
            session = str(body, "session");
            data = body.has("data") ? body.get("data") : JsonNull.INSTANCE;
            pageNo = body.has("pageNo") && !body.get("pageNo").isJsonNull() ? body.get("pageNo").getAsInt() : 1;
            pageSize = body.has("pageSize") && !body.get("pageSize").isJsonNull() ? body.get("pageSize").getAsInt() : 10;
        }

        /** The data as a string (the callers that send one plain value). */
        public String text() {
            return data.isJsonPrimitive() ? data.getAsString() : null;
        }

        public JsonObject object() {
            return data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        }

        /** The customer of the session, or null. */
        public JsonObject userOrNull() {
            return session == null ? null : find(table("customers"), "uuid", session);
        }

        /** The customer of the session; refused with 800 when there is none. */
        public JsonObject user() throws Refused {
            JsonObject user = userOrNull();
            if (user == null) {
                throw new Refused(800, "请先登录");
            }
            return user;
        }

        /** The row of the table with the uuid that the session's customer owns ("customerUuid"); else refused with 500. */
        public JsonObject own(String name, String uuid, String refused) throws Refused {
            JsonObject row = find(table(name), "uuid", uuid);
            if (row == null || !str(user(), "uuid").equals(str(row, "customerUuid"))) {
                throw new Refused(500, refused);
            }
            return row;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final File dataDir;
    private JsonObject db;
    private final Gson gson = new Gson();

    public Backend(File dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        MainApi.register(this);
        AccountApi.register(this);
        AddressApi.register(this);
        NeighboursApi.register(this);
        PointsApi.register(this);
        StoreApi.register(this);
        OrderApi.register(this);
        BroadbandApi.register(this);
    }

    /** Forgets every change: the data is read again from the data files. */
    public synchronized void reset() throws IOException {
        db = new JsonObject();
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        db.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of a path, for a part that answers from another part's view. */
    Handler route(String path) {
        return routes.get(path);
    }

    public Backend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject answer = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new Refused(404, "未知接口：" + path);
            }
            Object info;
            synchronized (this) {
                info = handler.handle(new Call(JsonParser.parseString(decryptDes(body)).getAsJsonObject()));
            }
            answer.addProperty("code", 200);
            answer.addProperty("msg", info instanceof Message ? ((Message) info).text : "操作成功");
            answer.add("info", gson.toJsonTree(info instanceof Message ? ((Message) info).info : info));
        } catch (Refused e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer.addProperty("code", 500);
            answer.addProperty("msg", "服务器异常：" + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An answer with its own message besides the info. */
    public static final class Message {
        final String text;
        final Object info;

        public Message(String text, Object info) {
            this.text = text;
            this.info = info;
        }
    }

    static String decryptDes(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.US_ASCII), "DES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    // ---- data helpers for the *Api classes ----

    /** A table of the data files (created empty when missing). */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public static JsonObject find(JsonArray table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** One page of a list: {"result", "hasNext", "nextPage"} as PageBean reads it. */
    public static JsonObject page(JsonArray all, Call call) {
        JsonArray result = new JsonArray();
        int from = (call.pageNo - 1) * call.pageSize;
        for (int i = from; i < all.size() && i < from + call.pageSize; i++) {
            result.add(all.get(i));
        }
        boolean hasNext = from + call.pageSize < all.size();
        JsonObject page = new JsonObject();
        page.add("result", result);
        page.addProperty("hasNext", hasNext);
        page.addProperty("nextPage", hasNext ? call.pageNo + 1 : call.pageNo);
        return page;
    }
}

// Stands in for the app's backend API server (videos, tabs, sections, rank, users, collection, history).
package com.video.lizhi.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    static final Path DIR = Paths.get("stubs/server");
    static final int PAGE_SIZE = 10;

    /** The data file plus "users" {uid: user} and "collect"/"read" {uid: [news ids, newest first]}
     * (seeded on first use). Tests may change it. */
    public JsonObject state;
    private final int port;
    private HttpServer server;
    private ExecutorService pool;

    /** Ends a request with this code in the envelope. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiServer(int port) {
        this.port = port;
        try {
            state = JsonParser.parseString(Files.readString(DIR.resolve("api-data.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DIR.toAbsolutePath() + "/api-data.json", e);
        }
        for (String k : new String[]{"users", "collect", "read"}) state.add(k, new JsonObject());
    }

    public ApiServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] body;
        if (path.startsWith("img/")) {
            body = Files.readAllBytes(DIR.resolve("placeholder.png"));
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            JsonObject env = new JsonObject();
            JsonElement data = JsonNull.INSTANCE;
            int code = 200;
            String msg = "ok";
            try {
                synchronized (this) {
                    data = answer(path, query(ex.getRequestURI().getRawQuery()));
                }
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
            } catch (Throwable e) {
                code = 500;
                msg = "server error: " + e;
            }
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", data);
            body = env.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The parameter's value; missing (or empty unless emptyOk) → code 400. */
    private static String need(Map<String, String> q, String name, boolean emptyOk) {
        String v = q.get(name);
        if (v == null || v.isEmpty() && !emptyOk) throw new ApiError(400, "missing parameter " + name);
        return v;
    }

    private static String need(Map<String, String> q, String name) {
        return need(q, name, false);
    }

    private static int needInt(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(need(q, name));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad parameter " + name);
        }
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private JsonElement answer(String path, Map<String, String> q) {
        String kind = path.substring(0, Math.max(0, path.indexOf('/')));
        switch (path) {
            case "config":
                return state.get("config");
            case "tab/type":
                return obj("times", state.getAsJsonObject("tabs").get("times"));
            case "tab/list":
                return obj("list", state.getAsJsonObject("tabs").get("list"));
            case "column/sections": {
                String id = need(q, "column_id");
                JsonArray sections = state.getAsJsonObject("sections").getAsJsonArray(id), out = new JsonArray();
                if (sections == null) throw new ApiError(404, "no column " + id);
                for (JsonElement s : sections) {
                    JsonObject o = s.getAsJsonObject().deepCopy();
                    o.add("tv_list", videos(o.getAsJsonArray("tv_list"), 0));
                    out.add(o);
                }
                return out;
            }
            case "rank/list": {
                JsonObject rank = state.getAsJsonObject("rank"), o = obj("name", rank.get("name"));
                JsonArray lists = new JsonArray();
                for (JsonElement v : videos(rank.getAsJsonArray("lists"), 0)) {
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"news_id", "title", "ver_pic", "act", "cat", "desc", "news_type"}) {
                        item.add(k, v.getAsJsonObject().get(k));
                    }
                    lists.add(item);
                }
                o.add("lists", lists);
                return o;
            }
            case "search/hot": {
                JsonArray out = new JsonArray();
                for (JsonElement w : state.getAsJsonArray("hot_search")) out.add(obj("title", w));
                return out;
            }
            case "setting/qq":
                return obj("qq", state.get("qq"));
            case "user/third_login": {
                String token = need(q, "token"), nickname = need(q, "nickname", true);
                need(q, "openid_type", true); // "" when the login is neither qq nor wechat
                String uid = "u" + Integer.toHexString(token.hashCode());
                JsonObject users = state.getAsJsonObject("users");
                if (!users.has(uid)) {
                    JsonObject u = obj("uid", new JsonPrimitive(uid));
                    u.addProperty("nickname", nickname);
                    u.addProperty("headpic", "http://localhost:8686/img/head_" + uid + ".png");
                    u.addProperty("firm_finish", 0);
                    u.addProperty("idcard_finish", 0);
                    u.add("remaining_time", state.get("new_user_remaining_time"));
                    users.add(uid, u);
                }
                return users.get(uid);
            }
            case "user/info": {
                String uid = need(q, "uid");
                JsonElement u = state.getAsJsonObject("users").get(uid);
                if (u == null) throw new ApiError(404, "no user " + uid);
                return u;
            }
            case "collect/add": {
                String id = need(q, "news_id"), action = need(q, "action"), uid = need(q, "uid");
                if (find(id) == null) throw new ApiError(404, "no video " + id);
                if (!action.equals("0") && !action.equals("1")) throw new ApiError(400, "bad action " + action);
                JsonArray list = userList(kind, uid), added = new JsonArray();
                list.remove(new JsonPrimitive(id));
                if (action.equals("0")) {
                    added.add(id);
                    added.addAll(list);
                    state.getAsJsonObject(kind).add(uid, list = added);
                }
                return obj("count", new JsonPrimitive(list.size()));
            }
            case "collect/list":
            case "read/list": {
                int page = needInt(q, "page");
                JsonArray of = videos(userList(kind, need(q, "uid")), needInt(q, "type")), out = new JsonArray();
                for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < of.size() && i < page * PAGE_SIZE; i++) {
                    out.add(of.get(i));
                }
                return out;
            }
            case "collect/clear":
            case "read/clear": {
                int type = needInt(q, "type");
                JsonArray list = userList(kind, need(q, "uid"));
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject v = find(list.get(i).getAsString());
                    if (v == null || type == 0 || v.get("video_type").getAsInt() == type) list.remove(i);
                }
                return obj("count", new JsonPrimitive(list.size()));
            }
            case "collect/delete":
            case "read/delete": {
                String ids = need(q, "ids");
                JsonArray list = userList(kind, need(q, "uid"));
                for (String id : ids.split(",")) list.remove(new JsonPrimitive(id.trim()));
                return obj("count", new JsonPrimitive(list.size()));
            }
            default:
                throw new ApiError(404, "no endpoint " + path);
        }
    }

    /** The user's collection ("collect") or history ("read"), seeded from the data file on first use. */
    private JsonArray userList(String kind, String uid) {
        JsonObject lists = state.getAsJsonObject(kind);
        if (!lists.has(uid)) {
            lists.add(uid, state.getAsJsonObject("seed").getAsJsonArray(kind.equals("collect") ? "collection" : "history").deepCopy());
        }
        return lists.getAsJsonArray(uid);
    }

    /** A copy of the video with this news_id, video_defaults filled in; null when there is none. */
    private JsonObject find(String id) {
        for (JsonElement e : state.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!id.equals(v.get("news_id").getAsString())) continue;
            v = v.deepCopy();
            for (Map.Entry<String, JsonElement> d : state.getAsJsonObject("video_defaults").entrySet()) {
                if (!v.has(d.getKey())) v.add(d.getKey(), d.getValue());
            }
            return v;
        }
        return null;
    }

    /** The videos of these ids (unknown ids skipped); type 0 = all, else only that video_type (2 = short). */
    private JsonArray videos(JsonArray ids, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject v = find(id.getAsString());
            if (v != null && (type == 0 || v.get("video_type").getAsInt() == type)) out.add(v);
        }
        return out;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        new ApiServer(port).start();
        System.out.println("ApiServer on http://localhost:" + port + "/");
    }
}

package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's two backends, which can't be had: the current one (net/request/*,
 * 203.0.113.10:9080) and the older one (old/busi/*, 203.0.113.10:8081). It serves the paths of both
 * under /front/ on 127.0.0.1, keeps its state in memory ({@link State}) and answers from it.
 * The app is pointed at it by the system property socialsecurity.server (RequestClient).
 *
 * Start it alone: see the README.
 */
public class Backend {

    /** What the older backend's callers sign with (old/constant/AppConstant.APP_SHA_256). */
    static final String APP_SHA_256 = "45BF8C0F40CD37E3DB34CA435E94F90AEA6B73198926A5DBEF8C50FB3D94EEDA";

    public interface Route {
        Object answer(Call call) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private Backend(int port, State state) throws IOException {
        this.state = state;
        route("file", call -> {
            byte[] file = state.files.get(call.param("id"));
            return file != null ? file : Answers.fail("未找到该文件");
        });
        InfoRoutes.register(this);
        AccountRoutes.register(this);
        ArchiveRoutes.register(this);
        OldAccountRoutes.register(this);
        OldPayRoutes.register(this);
        ApplyRoutes.register(this);
        FeedbackRoutes.register(this);
        SubsidyRoutes.register(this);
        QualifyRoutes.register(this);
        OneChildRoutes.register(this);
        OldHandleRoutes.register(this);
        OldVipRoutes.register(this);
        HomeRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/front/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts on the port (0: a free one) with the starting records of data.json. */
    public static Backend start(int port) throws IOException {
        return new Backend(port, State.load());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give socialsecurity.server. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** A call of the current backend: path below /front/ (v1/... or ...). */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * A call of the older backend: its userId, stime and sign are checked first (RestHelper); a
     * Refused is answered as oldFail.
     */
    void oldRoute(String path, Route route) {
        routes.put(path, call -> {
            String userId = call.param("userId");
            String stime = call.param("stime");
            if (stime == null || !md5(userId + stime + APP_SHA_256).equals(call.param("sign"))) {
                return Answers.oldFail("签名错误");
            }
            try {
                return route.answer(call);
            } catch (Refused e) {
                return Answers.oldFail(e.getMessage());
            }
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/front/".length());
        Route route = routes.get(path);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (route == null) {
                status = 404;
                body = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (state) {
                    answer = route.answer(new Call(exchange));
                }
                if (answer instanceof Page) {
                    type = "text/html; charset=utf-8";
                    body = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
                } else if (answer instanceof byte[]) {
                    // a file (State.files): its type from its first bytes
                    body = (byte[]) answer;
                    type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
                    type = type == null ? "application/octet-stream" : type;
                } else {
                    body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Copies of the records whose given fields, paths below /front/, are made whole addresses. */
    JsonArray absolute(JsonArray records, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String field : fields) {
                o.addProperty(field, url() + "/front/" + o.get(field).getAsString());
            }
            out.add(o);
        }
        return out;
    }

    /** Keeps an uploaded file (State.files); the address that serves it. */
    String saveFile(byte[] file) {
        String id = String.valueOf(state.files.size() + 1);
        state.files.put(id, file);
        return url() + "/front/file?id=" + id;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An HTML page to answer with. */
    static class Page {
        final String html;

        Page(String title, String body) {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        }
    }

    /** One request: its query and form parameters, and its JSON body. */
    public static class Call {
        public final String path;
        private final Map<String, String> params = new HashMap<>();
        private JsonObject json = new JsonObject();
        /** The body as sent, and its Content-Type (multipart bodies are read by their routes). */
        final byte[] raw;
        final String contentType;

        Call(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            raw = exchange.getRequestBody().readAllBytes();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(raw, StandardCharsets.UTF_8);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(text);
            } else if (!text.isBlank() && text.trim().startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** The JSON body (empty when there is none). */
        public JsonObject json() {
            return json;
        }

        /** A string member of the JSON body, or null. */
        public String str(String name) {
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("backend.port", 8080);
        Backend backend = start(port);
        System.out.println("backend replacement on " + backend.url()
                + " (run the app with -Dsocialsecurity.server=" + backend.url() + ")");
    }
}

// Stand-in for the IM server (it can't be had): a small working server on the JDK's HttpServer, state in memory.
// Each area's handlers register their routes here; every answer is the envelope {code, msg, data}.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class WindServer {
    static final Logger LOG = Logger.getLogger("WindServer");
    static final Gson GSON = new Gson();

    final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    public WindServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        LoginHandlers.register(this);
        FileHandlers.register(this);
        HomeHandlers.register(this);
        ContactHandlers.register(this);
        ProfileHandlers.register(this);
        MessageHandlers.register(this);
        GroupHandlers.register(this);
        MomentHandlers.register(this);
        WalletHandlers.register(this);
    }

    public static void main(String[] args) throws IOException {
        WindServer server = new WindServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        LOG.info("listening on http://localhost:" + server.getPort() + "/");
    }

    public void start() {
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            Request request = new Request(exchange);
            String path = request.path;
            Handler handler = routes.getOrDefault(path, routes.get(path.substring(0, path.lastIndexOf('/') + 1)));
            if (handler == null) {
                status = 404;
                answer = envelope(404, "not found", null);
            } else {
                Object result = handler.handle(request);
                answer = result instanceof Raw ? ((Raw) result).body : result instanceof byte[] ? result : envelope(200, "ok", result);
            }
        } catch (ApiError e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            LOG.warning("failed: " + e);
            answer = envelope(500, "服务器错误", null);
        }
        boolean file = answer instanceof byte[];
        byte[] bytes = file ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /**
     * An answer sent as it is, without the envelope (the WeChat stand-in's calls).
     */
    static class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    class Request {
        final JsonObject body;
        final byte[] bytes;
        final String baseUrl;
        final String path;
        final Map<String, String> query = new HashMap<>();
        private final String token;

        Request(HttpExchange exchange) throws IOException {
            token = exchange.getRequestHeaders().getFirst("token");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            path = exchange.getRequestURI().getPath();
            baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            bytes = exchange.getRequestBody().readAllBytes();
            JsonObject json = new JsonObject();
            try {
                JsonElement parsed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                json = parsed.isJsonObject() ? parsed.getAsJsonObject() : json;
            } catch (RuntimeException notJson) {
                // an upload's body is the file itself
            }
            body = json;
        }

        String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? query.get(name) : e.getAsString();
        }

        int integer(String name) {
            String value = str(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        /**
         * The logged-in user who sent the request.
         */
        State.User user() throws ApiError {
            State.User user = state.sessions.get(token);
            if (user == null) {
                throw new ApiError(401, "登录已失效，请重新登录");
            }
            return user;
        }
    }
}

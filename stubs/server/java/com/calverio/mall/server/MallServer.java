package com.calverio.mall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the host behind http://api.mall.example/): a small working server on this
 * machine, in memory, seeded from stubs/server/data/seed.json. It answers in the envelope the app's beans parse
 * ({status, code, text, data}); each area of the app registers its endpoints (see the *Routes classes).
 * Start: {@code MallServer.start(port)} (port 0 picks a free one), or {@code main [port]}.
 */
public class MallServer {

    /** An endpoint: returns the envelope's data, or throws {@link Fail} for a business error. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A business error: the envelope's code and text. */
    public static class Fail extends Exception {
        final String code;

        public Fail(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** One request: the query, form and JSON parameters together, and the path variables. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public JsonElement body;
        /** The request body as sent. */
        public byte[] bytes;
        /** The request headers (the app's HeaderInterceptor sends client-version and others). */
        com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String v = vars.containsKey(name) ? vars.get(name) : params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A request header, or "" when it was not sent. */
        public String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        /** The customer the HeaderInterceptor names in every request (empty when not logged in). */
        public String customerId() {
            return get("customerId");
        }
    }

    /** A success that tells the user what was done: the envelope's text, with its data. */
    public static class Done {
        final String text;
        final Object data;

        public Done(String text, Object data) {
            this.text = text;
            this.data = data;
        }
    }

    /** A success with no data, whose text (in the app's language) says what was done. */
    public static Done done(String text) {
        return new Done(text, null);
    }

    /** An answer outside the app's envelope (for outside protocols such as OSS and its STS): status, headers, body. */
    public static class Raw {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;

        public Raw(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = trim(pattern).split("/");
            this.handler = handler;
        }

        boolean match(String method, String[] path, Map<String, String> vars) {
            if (!this.method.equals(method) || path.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    vars.clear();
                    return false;
                }
            }
            return true;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    public final Store store;
    public final UserRoutes users = new UserRoutes();
    public final LiveRoutes live = new LiveRoutes();
    public final ImRoutes im = new ImRoutes();
    public AddressRoutes addresses;
    public OrderRoutes orders;
    public WinnerRoutes winners;
    public final CartRoutes cart = new CartRoutes();
    IdleRoutes idle;
    private HttpServer http;

    public MallServer(Store store) {
        this.store = store;
        HomeRoutes.register(this);
        users.register(this);
        EventRoutes.register(this);
        CourseRoutes.register(this);
        MessageRoutes.register(this);
        ChatRoutes.register(this);
        live.register(this);
        im.register(this);
        ReviewRoutes.register(this);
        new AccountRoutes().register(this);
        addresses = AddressRoutes.register(this);
        orders = OrderRoutes.register(this);
        winners = WinnerRoutes.register(this);
        ShopRoutes.register(this);
        cart.register(this);
        idle = IdleRoutes.register(this);
        BrowseRoutes.register(this);
        // The pictures the data names (stubs/server/data/pictures) and the files uploaded here, for the app to show.
        route("GET", "pictures/{name}", r -> {
            byte[] bytes = store.files.get(r.get("name"));
            try (InputStream in = Store.class.getResourceAsStream("/pictures/" + r.get("name"))) {
                if (bytes == null && in != null) bytes = readAll(in);
            }
            if (bytes == null) throw new Fail("404", "no such picture");
            return new Raw(200, bytes).header("Content-Type", "image/png");
        });
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Starts a server over a fresh store seeded from the data file. */
    public static MallServer start(int port) throws IOException {
        MallServer server = new MallServer(Store.seeded());
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), trim(ex.getRequestURI().getRawPath()));
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        req.bytes = body;
        req.headers = ex.getRequestHeaders();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("application/json") && body.length > 0) {
            req.body = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (req.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : req.body.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) req.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req.params, store);
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        Handler handler = find(req);
        if (handler == null) {
            status = 404;
            envelope.addProperty("status", false);
            envelope.addProperty("code", "404");
            envelope.addProperty("text", "no such endpoint: " + req.path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(req);
                }
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    System.out.println("[server] " + req.method + " /" + req.path + " -> " + raw.status);
                    for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
                    ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(raw.body);
                    }
                    return;
                }
                envelope.addProperty("status", true);
                envelope.addProperty("code", "000000");
                envelope.addProperty("text", data instanceof Done ? ((Done) data).text : "");
                if (data instanceof Done) data = ((Done) data).data;
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Fail f) {
                envelope.addProperty("status", false);
                envelope.addProperty("code", f.code);
                envelope.addProperty("text", f.getMessage());
            } catch (Exception e) {
                status = 500;
                envelope.addProperty("status", false);
                envelope.addProperty("code", "500");
                envelope.addProperty("text", String.valueOf(e));
            }
        }
        System.out.println("[server] " + req.method + " /" + req.path + " " + req.params + " -> " + status);
        // A picture named by its file name is answered as its address here.
        byte[] out = GSON.toJson(envelope).replaceAll("\"([\\w-]+\\.(png|jpg))\"", "\"" + baseUrl() + "pictures/$1\"")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Handler find(Req req) {
        String[] path = req.path.split("/");
        for (Route r : routes) {
            Map<String, String> vars = new LinkedHashMap<>();
            if (r.match(req.method, path, vars)) {
                req.vars.putAll(vars);
                return r.handler;
            }
        }
        return null;
    }

    private static String trim(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        return path.replace("//", "/");
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on " + server.baseUrl());
    }
}

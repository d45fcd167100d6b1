/*
 * Stand-in for the app's server (not available): a small HTTP server on loopback that does the
 * server's work in memory for every call the app makes. Requests are form fields with capitalised
 * keys; replies are {"ReturnCode","Msg","Data"} JSON with "200" for success. What an operator would
 * publish (ads, banners, topics, series, provinces, devices' identities, the WeChat test identity)
 * comes from standin/data.json. Each area of the app registers its calls in its own *Api class.
 *   run: StandInServer.main (port from args, default 18090 = res/values/config.xml server_address)
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class StandInServer implements AutoCloseable {
    public static final int DEFAULT_PORT = 18090;

    /** A call's answer: ReturnCode, Msg and Data. */
    public static final class Reply {
        final String ReturnCode;
        final String Msg;
        final Object Data;

        Reply(String code, String msg, Object data) {
            ReturnCode = code;
            Msg = msg;
            Data = data;
        }
    }

    /** Thrown by a handler to answer with an error code. */
    public static final class Refused extends RuntimeException {
        final String code;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    /** The form fields of one call, with the caller's account when it sends a token. */
    public final class Request {
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;

        Request(Map<String, String> fields, Map<String, byte[]> files) {
            this.fields = fields;
            this.files = files;
        }

        public String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value;
        }

        public String need(String key, String msg) {
            String value = get(key).trim();
            if (value.isEmpty()) throw new Refused("400", msg);
            return value;
        }

        public int getInt(String key, int otherwise) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The account of the "Token" field; "9997" when a newer login replaced it. */
        public AccountApi.UserRecord user() {
            return accounts.byToken(get("Token"));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final JsonObject data;
    /** Shares and operation logs (sharing area). */
    public final ShareApi shares;
    public final Random random = new Random();
    public final AccountApi accounts;
    /** Devices, groups and share invitations, for every area's calls. */
    public final MainApi main;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final HttpServer http;
    public final String base;

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        accounts = new AccountApi(this);
        main = new MainApi(this);
        new DeviceApi(this);
        new AddDeviceApi(this);
        shares = new ShareApi(this);
        new DiaryApi(this);
        new PersonalApi(this);
        new FlowerApi(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        log("server stand-in on " + base);
    }

    public static StandInServer start() throws IOException {
        return new StandInServer(DEFAULT_PORT);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Reply reply;
        Handler handler = routes.get(path);
        if (handler == null) {
            reply = new Reply("404", "no such call: " + path, null);
        } else {
            try {
                Request request = parse(exchange);
                Object result;
                synchronized (this) {
                    result = handler.handle(request);
                }
                reply = new Reply("200", "成功", result);
            } catch (Refused e) {
                reply = new Reply(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply("500", String.valueOf(e), null);
            }
        }
        log(path + " -> " + reply.ReturnCode + " " + reply.Msg);
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    public synchronized String storeFile(byte[] content) {
        String name = "files/" + (stored.size() + 1) + ".png";
        stored.put(name, content);
        return base + name;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] content;
        synchronized (this) {
            content = stored.get(exchange.getRequestURI().getPath().substring(1));
        }
        exchange.sendResponseHeaders(content == null ? 404 : 200, content == null ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (content != null) out.write(content);
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), fields);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(buffer.toByteArray(), type.substring(type.indexOf("boundary=") + 9), fields, files);
        } else {
            decode(buffer.toString(StandardCharsets.UTF_8), fields);
        }
        return new Request(fields, files);
    }

    private static void decode(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }
}

/*
 * Stand-in for the SDK's servers (statistics, SDK and pay), JDK only. It serves every path the
 * request classes use, answers from server-data.properties beside it, keeps each request it
 * receives and prints it with its answer, one line each.
 * Start: java stubs/stubserver/StubServer.java [port]   (default 8848, from the project root)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final int DEFAULT_PORT = 8848;
    public static final String DATA_FILE = "stubs/stubserver/server-data.properties";

    private static final Pattern JSON_APPID = Pattern.compile("\"appid\"\\s*:\\s*\"([^\"]*)\"");

    private final Properties data = new Properties();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        try (Reader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A copy of each request received so far, as "path body". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = answer(path, body);
        received.add(path + " " + body);
        System.out.println("[stub-server] " + path + " " + body);
        System.out.println("[stub-server]   -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, String body) {
        switch (path) {
            case "/v1/event":
            case "/v1/events":
            case "/v1/security/check":
            case "/v1/security/start":
                return ok("null");
            case "/v1/appraisal": {
                Matcher m = JSON_APPID.matcher(body);
                String[] app = app(m.find() ? m.group(1) : "");
                return app == null ? fail(404, "unknown app")
                        : ok("{\"login\":" + app[0] + ",\"statistical\":" + app[1] + ",\"pay\":" + app[2]
                        + ",\"tripartite\":" + app[3] + ",\"tracker\":" + app[4] + "}");
            }
            case "/v1/security/param": {
                String[] app = app(formValue(body, "appid"));
                return app == null ? fail(404, "unknown app")
                        : ok("{\"switch\":" + app[5] + ",\"saf_appid\":\"" + app[6] + "\"}");
            }
            case "/v1/pay/status": {
                String order = formValue(body, "order_no");
                String paid = data.getProperty("order." + order);
                return paid == null ? fail(404, "unknown order")
                        : ok("{\"order_no\":\"" + order + "\",\"status\":" + paid.trim() + "}");
            }
            default:
                return fail(404, "no such path");
        }
    }

    private String[] app(String appId) {
        String row = data.getProperty("app." + appId);
        return row == null ? null : row.split(",", -1);
    }

    private static String formValue(String body, String key) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String ok(String data) {
        return "{\"code\":200,\"msg\":\"success\",\"data\":" + data + "}";
    }

    private static String fail(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(port);
        System.out.println("[stub-server] listening on port " + server.port() + " with " + DATA_FILE);
    }
}

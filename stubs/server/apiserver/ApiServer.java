/*
 * Stand-in for the app's API server (medword-api.example), which can't be had: the JDK's HTTP server
 * on 127.0.0.1 and a free port, answering the app's four endpoints from the request and the data
 * files beside this one (words.json, about.json, image/). Runs point WebRequestModel's URLs at url().
 */
package apiserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    private static final Path DATA = Paths.get("stubs/server/apiserver");

    /** The form of the last register call for each app_id. */
    public final Map<String, Map<String, String>> registered = new ConcurrentHashMap<String, Map<String, String>>();
    private final HttpServer server;

    private interface Answer {
        String of(Map<String, String> form) throws Exception;
    }

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/php_json_api/index_token.php", form -> register(form));
        route("/php_json_api/index.php", form -> words(form.getOrDefault("datetime", "")));
        route("/api/controller.php", form -> new JSONObject().put("success", 1)
                .put("data", new JSONArray(read("about.json")).toString()).toString());
        server.createContext("/api/image/", exchange -> {
            Path file = DATA.resolve("image").resolve(exchange.getRequestURI().getPath().substring("/api/image/".length()));
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Answer answer) {
        server.createContext(path, exchange -> {
            try {
                send(exchange, 200, answer.of(form(exchange)).getBytes(UTF_8));
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e).getBytes(UTF_8));
            }
        });
    }

    private String register(Map<String, String> form) throws Exception {
        boolean ok = form.get("token") != null && form.get("app_id") != null;
        if (ok) {
            registered.put(form.get("app_id"), form);
        }
        return new JSONObject().put("success", ok ? 1 : 0)
                .put("message", ok ? "Token registered" : "token and app_id are needed").toString();
    }

    /** Splits words.json by the client's last datetime; "" gives every word as new. */
    private String words(String since) throws Exception {
        JSONArray words = new JSONArray(read("words.json"));
        JSONArray created = new JSONArray(), updated = new JSONArray(), deleted = new JSONArray();
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            boolean newer = word.getString("created_at").compareTo(since) > 0;
            if (newer) {
                created.put(word);
            } else if (word.getString("updated_at").compareTo(since) > 0) {
                updated.put(word);
            }
            if (word.optString("deleted_at").compareTo(since) > 0) {
                deleted.put(word);
            }
        }
        // Each array goes as a string value, as the app parses it.
        return new JSONObject().put("new_data", created.toString()).put("updated_data", updated.toString())
                .put("deleted_data", deleted.toString()).toString();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

// A stand-in for the app's API server, which can't be had: it serves the API of the app's jobs
// from a data file, with the JDK alone. Run: java stubs/ApiServer.java [data file] [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the data file once into pipe-split, trimmed records whose first field names their kind,
 * then answers every request in one handler that first matches the Basic credentials against user
 * records and answers 401 when none matches. /issue and /issues build JSON by hand from issue
 * records, the former adding the user's fourth and fifth fields; other paths go to page, which
 * checks the issue query parameter against issue titles, picks product or article records by path
 * and renders as HTML only those whose second field equals that issue. Runtime errors become a 500
 * with the exception text.
 */
public class ApiServer {
    public static final int PORT = 8765;

    /** One line of the data file: its kind, then its fields. */
    private final List<String[]> records = new ArrayList<>();

    public ApiServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.split("\\|", -1);
                for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
                records.add(fields);
            }
        }
    }

    public static HttpServer start(Path data, int port) throws IOException {
        ApiServer api = new ApiServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/data.txt");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        start(data, port);
        System.out.println("API stand-in on http://localhost:" + port + " with " + data);
    }

    private List<String[]> all(String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] r : records) if (r[0].equals(kind)) found.add(r);
        return found;
    }

    /** The user whose name and password the Basic header holds, or null. */
    private String[] user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        for (String[] u : all("user")) if (pair.equals(u[1] + ":" + u[2])) return u;
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] user = user(exchange);
            if (user == null) {
                send(exchange, 401, "text/plain", "Unauthorized");
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/issue")) {
                String title = "";
                for (String[] i : all("issue")) if (i[2].equals("current")) title = i[1];
                send(exchange, 200, "application/json", "{\"title\": " + json(title) + ", \"administrator\": \""
                        + user[3] + "\", \"previewer\": \"" + user[4] + "\"}");
            } else if (path.equals("/issues")) {
                StringBuilder list = new StringBuilder();
                for (String[] i : all("issue")) list.append(list.length() == 0 ? "" : ", ").append("{\"title\": ").append(json(i[1])).append("}");
                send(exchange, 200, "application/json", "[" + list + "]");
            } else {
                page(exchange, path, query.get("issue"), query.getOrDefault("q", ""));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The dashboard, products, articles and search pages of one issue. */
    private void page(HttpExchange exchange, String path, String issue, String q) throws IOException {
        boolean known = false;
        for (String[] i : all("issue")) known |= i[1].equals(issue);
        if (!known) {
            send(exchange, 404, "text/plain", "Unknown issue");
            return;
        }
        String heading;
        List<String[]> items = new ArrayList<>();
        if (path.equals("/issue/dashboard")) {
            heading = "Uitgelicht";
            for (String[] r : records) if ((r[0].equals("product") || r[0].equals("article")) && r[2].equals("featured")) items.add(r);
        } else if (path.equals("/issue/products") || path.equals("/issue/articles")) {
            heading = path.endsWith("products") ? "Producten" : "Actueel";
            items.addAll(all(path.endsWith("products") ? "product" : "article"));
        } else if (path.equals("/issue/products/search")) {
            heading = "Zoeken: " + q;
            String needle = q.toLowerCase();
            for (String[] p : all("product")) if ((p[3] + "\n" + p[4]).toLowerCase().contains(needle)) items.add(p);
        } else {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><title>" + html(heading + " - " + issue) + "</title></head><body><h1>" + html(heading) + "</h1>");
        int shown = 0;
        for (String[] item : items) {
            if (item[1].equals(issue)) {
                html.append("<h2>").append(html(item[3])).append("</h2><p>").append(html(item[4])).append("</p>");
                shown++;
            }
        }
        if (shown == 0) html.append("<p>Niets gevonden.</p>");
        send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

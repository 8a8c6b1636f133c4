// Replacement for the video and more-apps API (a server that cannot be had here): a small HTTP
// server that serves the calls the app makes from the data folder beside it. Run it with
//   java stubs/server/apiserver/ApiServer.java [port] [data folder]
// (defaults: 8765 and stubs/server/data). It issues bearer tokens, checks them, and pages for real.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    public static final int PAGE_SIZE = 4;

    private final File data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final HttpServer http;

    public ApiServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/provider", this::provider);
        http.createContext("/token", this::token);
        http.createContext("/categories", this::categories);
        http.createContext("/videos", this::videos);
        http.createContext("/apps", this::apps);
        http.createContext("/files/", this::file);
        http.start();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer server = new ApiServer(port, folder);
        System.out.println("API server on " + server.base() + " serving " + folder);
    }

    /** Where the token, category and video calls live. */
    private void provider(HttpExchange exchange) throws IOException {
        json(exchange, 200, "{\"token_url\":" + quote(base() + "token") + ",\"category_url\":" + quote(base() + "categories")
                + ",\"main_video_url\":" + quote(base() + "videos") + "}");
    }

    private void token(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            json(exchange, 405, "{\"message\":\"POST only\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        json(exchange, 200, "{\"token\":" + quote(token) + "}");
    }

    private boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") && tokens.contains(header.substring(7));
    }

    private void categories(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            json(exchange, 401, "{\"message\":\"invalid token\"}");
            return;
        }
        List<String> items = new ArrayList<>();
        for (String[] row : rows("categories.tsv")) {
            items.add("{\"indexNumber\":" + Integer.parseInt(row[0]) + ",\"category\":" + quote(row[1]) + "}");
        }
        json(exchange, 200, "{\"data\":[" + String.join(",", items) + "]}");
    }

    /** Videos of a category (type 0: all), a page at a time; a refused token gets no totals. */
    private void videos(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            json(exchange, 200, "{\"message\":\"invalid token\",\"data\":[]}");
            return;
        }
        Map<String, String> query = query(exchange);
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        String type = query.getOrDefault("type", "0");
        List<String[]> matching = new ArrayList<>();
        for (String[] row : rows("videos.tsv")) {
            if (type.equals("0") || row[1].equals(type)) {
                matching.add(row);
            }
        }
        int totalPages = (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<String> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            String[] row = matching.get(i);
            items.add("{\"title\":" + quote(row[0]) + ",\"thumb\":" + quote(base() + "files/" + row[2])
                    + ",\"video\":" + quote(base() + "files/" + row[3]) + "}");
        }
        json(exchange, 200, "{\"totalRecords\":" + matching.size() + ",\"totalPages\":" + totalPages
                + ",\"recordsPage\":" + PAGE_SIZE + ",\"data\":[" + String.join(",", items) + "]}");
    }

    /** The more-apps list of an account. */
    private void apps(HttpExchange exchange) throws IOException {
        List<String> items = new ArrayList<>();
        for (String[] row : rows("apps.tsv")) {
            items.add("{\"ID\":" + quote(row[0]) + ",\"Name\":" + quote(row[1]) + ",\"PackageName\":" + quote(row[2])
                    + ",\"Icon\":" + quote(base() + "files/" + row[3]) + ",\"IconNativ\":" + quote(base() + "files/" + row[3])
                    + ",\"IconInter\":" + quote(base() + "files/" + row[3]) + ",\"Description\":" + quote(row[4]) + "}");
        }
        json(exchange, 200, "{\"account\":" + quote(query(exchange).getOrDefault("account", "")) + ",\"DATA\":[" + String.join(",", items) + "]}");
    }

    /** A data file, whole (200) or from the asked byte on (206). */
    private void file(HttpExchange exchange) throws IOException {
        File file = new File(new File(data, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            json(exchange, 404, "{\"message\":\"not found\"}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-.*") ? Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) : 0;
        String name = file.getName();
        exchange.getResponseHeaders().add("Content-Type", name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (range != null) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
    }

    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

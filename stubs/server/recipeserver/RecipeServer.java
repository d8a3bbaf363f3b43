// Stand-in for the app's recipe server, its backend, which can't be had here. JDK only: it reads its data file
// (stubs/server/recipes.txt) on each request and computes the answer from it.
//   GET /home           the groups in file order: [{"title", "listCat": [{"id", "name", "list": [{"name"}]}]}]
//   GET /category/{id}  that category's recipes: [{"name"}]; 404 with a plain-text message for an unknown id
// Run from the project root: java stubs/server/recipeserver/RecipeServer.java [port, default 8080] [data file]
package recipeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class RecipeServer {
    private static final String CATEGORY = "/category/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/recipes.txt"));
        System.out.println("Recipe server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(data)) {
                if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
            }
            String path = exchange.getRequestURI().getPath();
            String body = null;
            String missing = "Not found: " + path;
            if (path.equals("/home")) {
                body = home(rows);
            } else if (path.startsWith(CATEGORY)) {
                String id = path.substring(CATEGORY.length());
                for (String[] row : rows) {
                    if (row[1].equals(id)) body = recipes(row);
                }
                missing = "No category with id " + id;
            }
            byte[] bytes = (body != null ? body : missing).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (body != null ? "application/json" : "text/plain") + "; charset=utf-8");
            exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static String home(List<String[]> rows) {
        Map<String, StringJoiner> groups = new LinkedHashMap<>();
        for (String[] row : rows) {
            groups.computeIfAbsent(row[0], title -> new StringJoiner(","))
                    .add("{\"id\":" + quote(row[1]) + ",\"name\":" + quote(row[2]) + ",\"list\":" + recipes(row) + "}");
        }
        StringJoiner home = new StringJoiner(",", "[", "]");
        groups.forEach((title, categories) -> home.add("{\"title\":" + quote(title) + ",\"listCat\":[" + categories + "]}"));
        return home.toString();
    }

    private static String recipes(String[] row) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (int i = 3; i < row.length; i++) list.add("{\"name\":" + quote(row[i]) + "}");
        return list.toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}

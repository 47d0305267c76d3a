/*
 * STAND-IN, not part of the product: a plain stand-in for the platform's server, which can't be had here.
 * It knows no command and no URL beyond the two sign-in paths; every other resource is a file:
 *   METHOD /PATH answers the bytes of DATA/METHOD/PATH (200, or 204 when the file is empty), as application/json
 *   when they begin with '{' or '[', else as application/octet-stream;
 *   else PUT/POST store the body as DATA/GET/PATH (200), DELETE removes it (200, or 404), GET answers 404.
 * Every request is appended to DATA/requests.log. Listens on 127.0.0.1 only.
 * Usage: StandInServer [port [dataFolder [user [password]]]]   (defaults 8080 ./standin-data admin admin)
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static final String TOKEN_PATH = "/security/rest/token/access/0";
    private static final String LOGOUT_PATH = "/security/rest/token/logout";

    private final Path data;
    private final String basic;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public StandInServer(int port, Path data, String user, String password) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        this.basic = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(this.data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            log(method, exchange.getRequestURI().toString(), exchange.getRequestHeaders().getFirst("Content-Type"), body);

            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            boolean basicOk = basic.equals(auth);
            boolean bearerOk = auth != null && auth.startsWith("Bearer ") && tokens.contains(auth.substring(7));
            if (TOKEN_PATH.equals(path) && basicOk) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                send(exchange, 200, ("{\"access_token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!basicOk && !bearerOk) {
                send(exchange, 401, null);
                return;
            }
            if (LOGOUT_PATH.equals(path)) {
                if (bearerOk) {
                    tokens.remove(auth.substring(7));
                }
                send(exchange, 200, null);
                return;
            }
            Path answer = resolve(method, path);
            Path stored = resolve("GET", path);
            if (answer != null && Files.isRegularFile(answer)) {
                byte[] bytes = Files.readAllBytes(answer);
                // a content type as a server gives one (JAX-RS clients read no body without it)
                String text = new String(bytes, StandardCharsets.UTF_8).trim();
                boolean json = text.startsWith("{") || text.startsWith("[");
                exchange.getResponseHeaders().set("Content-Type", json ? "application/json" : "application/octet-stream");
                send(exchange, bytes.length == 0 ? 204 : 200, bytes);
            } else if (stored != null && ("PUT".equals(method) || "POST".equals(method))) {
                Files.createDirectories(stored.getParent());
                Files.write(stored, body);
                send(exchange, 200, null);
            } else if (stored != null && "DELETE".equals(method) && Files.isRegularFile(stored)) {
                Files.delete(stored);
                send(exchange, 200, null);
            } else {
                send(exchange, 404, null);
            }
        } finally {
            exchange.close();
        }
    }

    private Path resolve(String method, String path) {
        Path file = data.resolve(method).resolve(path.replaceFirst("^/+", "")).normalize();
        return file.startsWith(data.resolve(method)) && !file.equals(data.resolve(method)) ? file : null;
    }

    private synchronized void log(String method, String uri, String contentType, byte[] body) throws IOException {
        String line = method + " " + uri + " " + contentType + " " + new String(body, StandardCharsets.UTF_8) + "\n";
        Files.write(data.resolve("requests.log"), line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        boolean empty = bytes == null || bytes.length == 0;
        exchange.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "standin-data");
        StandInServer server = new StandInServer(port, data, args.length > 2 ? args[2] : "admin",
                args.length > 3 ? args[3] : "admin").start();
        System.out.println("Server stand-in listening on 127.0.0.1:" + server.getPort() + ", data in " + server.data);
    }
}

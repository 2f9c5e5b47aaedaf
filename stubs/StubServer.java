/*
 * Stand-in for the app's two web services, http://wallpapers.example and https://api.example,
 * which can't be reached here. Runs in its own process (JDK's source launcher):
 *
 *   java stubs/StubServer.java DATA_DIR KEYSTORE PASSWORD [PAGE_SIZE]
 *
 * and listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, with the PKCS12 KEYSTORE). A hosts
 * file points both names at 127.0.0.1. Everything it answers is built from DATA_DIR:
 *   GET /shivaApp/api/v1/image/PAGE  {"data":[{"image":URL,"thum_image":URL},...]} for the files of
 *                                    images/ sorted by name, PAGE_SIZE (default 3) a page, pages
 *                                    from 1; the thumbnail is the same name under thumbs/; past
 *                                    the last page "data" is empty; 404 for a page below 1
 *   GET /shivaApp/api/v1/json/FILE   json/FILE as it is, only with an "Authorization: Basic ..."
 *                                    header (401 without, 404 for a missing file)
 *   GET /ANY/PATH                    that file of DATA_DIR (images, thumbnails, audio), or 404
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final Pattern IMAGE_PAGE = Pattern.compile("^/shivaApp/api/v1/image/(-?\\d+)$");
    private static final Pattern JSON_FILE = Pattern.compile("^/shivaApp/api/v1/json/([^/]+)$");

    private final Path dataDir;
    private final int pageSize;

    StubServer(Path dataDir, int pageSize) {
        this.dataDir = dataDir;
        this.pageSize = pageSize;
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer(Paths.get(args[0]), args.length > 3 ? Integer.parseInt(args[3]) : 3);
        char[] password = args[2].toCharArray();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", exchange -> stub.handle(exchange, "http"));
        http.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> stub.handle(exchange, "https"));
        https.start();
        System.out.println("StubServer serving " + args[0] + " on 127.0.0.1:80 and :443");
    }

    void handle(HttpExchange exchange, String scheme) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher page = IMAGE_PAGE.matcher(path);
            Matcher json = JSON_FILE.matcher(path);
            if (page.matches()) {
                int number = Integer.parseInt(page.group(1));
                if (number < 1) {
                    send(exchange, 404, "application/json", "{\"error\":\"pages start at 1\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    String base = scheme + "://" + exchange.getRequestHeaders().getFirst("Host");
                    send(exchange, 200, "application/json", imagePage(number, base).getBytes(StandardCharsets.UTF_8));
                }
            } else if (json.matches()) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                Path file = dataDir.resolve("json").resolve(json.group(1));
                if (auth == null || !auth.startsWith("Basic ")) {
                    send(exchange, 401, "text/plain", "Authorization required".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendFile(exchange, file);
                }
            } else {
                sendFile(exchange, dataDir.resolve(path.substring(1)));
            }
        } finally {
            exchange.close();
        }
    }

    String imagePage(int number, String base) throws IOException {
        List<String> names;
        try (Stream<Path> files = Files.list(dataDir.resolve("images"))) {
            names = files.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
        }
        StringBuilder body = new StringBuilder("{\"data\":[");
        int from = Math.min((number - 1) * pageSize, names.size());
        int to = Math.min(from + pageSize, names.size());
        for (int i = from; i < to; i++) {
            body.append(i > from ? "," : "")
                    .append("{\"image\":\"").append(base).append("/images/").append(names.get(i))
                    .append("\",\"thum_image\":\"").append(base).append("/thumbs/").append(names.get(i))
                    .append("\"}");
        }
        return body.append("]}").toString();
    }

    private void sendFile(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

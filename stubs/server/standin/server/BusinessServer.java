/*
 * Stand-in for the app's business server (the real one cannot be had). A small HTTP server on
 * 127.0.0.1: every request is answered with the JSON envelope the app's XytsResponseFunction reads,
 * {"code":…,"msg":…,"isAllowed":…,"data":…}, taken from a data folder — <path>.<method>.json where
 * the request carries a "method" field, else <path>.json — or a success envelope with empty data
 * where the folder has none. A file that stands in the folder under the exact path (an H5 page, an
 * image) is served as it is. Every request is recorded (path, form and query fields, file parts).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BusinessServer {

    public static final String EMPTY_SUCCESS = "{\"code\":\"0000\",\"msg\":\"\",\"isAllowed\":\"0\",\"data\":\"\"}";

    /** One request as the server saw it. */
    public static final class Request {
        public final String path;
        public final Map<String, String> fields;
        /** Multipart file parts: part name to the bytes sent. */
        public final Map<String, byte[]> files;

        Request(String path, Map<String, String> fields, Map<String, byte[]> files) {
            this.path = path;
            this.fields = fields;
            this.files = files;
        }

        @Override
        public String toString() {
            return path + " " + fields + (files.isEmpty() ? "" : " files=" + files.keySet());
        }
    }

    private final Path data;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public BusinessServer(Path data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The last request to the path, or null. */
    public Request last(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) return all.get(i);
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields, files);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            }
            requests.add(new Request(path, fields, files));

            byte[] answer;
            String contentType = "application/json;charset=utf-8";
            Path raw = data.resolve(path).normalize();
            String method = fields.get("method");
            Path byMethod = data.resolve(path + "." + method + ".json");
            Path byPath = data.resolve(path + ".json");
            if (raw.startsWith(data) && !path.isEmpty() && Files.isRegularFile(raw)) {
                answer = Files.readAllBytes(raw);
                contentType = contentType(path);
            } else if (method != null && Files.isRegularFile(byMethod)) {
                answer = Files.readAllBytes(byMethod);
            } else if (Files.isRegularFile(byPath)) {
                answer = Files.readAllBytes(byPath);
            } else {
                answer = EMPTY_SUCCESS.getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) return "text/html;charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into text fields and file parts (a part with a filename). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(delimiter)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                files.put(name, bytes);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int start = headers.indexOf('"', at) + 1;
        return headers.substring(start, headers.indexOf('"', start));
    }
}

package standin.qiniu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.http.ApiStandIn;
import standin.http.DeviceSyncApi;

/**
 * Stand-in for the Qiniu cloud upload host (it can't be had here): a server on this machine's
 * loopback that takes the SDK's form upload (multipart fields token, key, file) when the token is
 * one it issued for that key, keeps the file and serves it back at url() + "/" + key. The app
 * reaches it through the setting minibox.qiniu (QiNiuManager).
 */
public final class QiniuStandIn implements DeviceSyncApi.QiniuAccess {

    private final HttpServer server;
    /** The key each issued upload token allows. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private QiniuStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    private static QiniuStandIn shared;

    /**
     * The one stand-in of this JVM: the app builds its upload manager once, with the address the
     * setting minibox.qiniu had then, so every test gives the setting this one's address().
     */
    public static synchronized QiniuStandIn shared() throws IOException {
        if (shared == null) {
            shared = new QiniuStandIn();
            shared.server.start();
        }
        return shared;
    }

    /** The "host:port" to give the setting minibox.qiniu. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String url() {
        return "http://" + address();
    }

    /** An upload token in Qiniu's form (access key, sign, base64 put policy) for bucket:key. */
    @Override
    public String uploadToken(String bucket, String key) {
        String policy = "{\"scope\":\"" + bucket + ":" + key + "\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}";
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String token = "standin:" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                + ":" + base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.put(token, key);
        return token;
    }

    @Override
    public String fileUrl(String key) {
        return url() + "/" + key;
    }

    /** The file stored under key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = files.get(exchange.getRequestURI().getPath().substring(1));
            if (file == null) {
                reply(exchange, 404, "{\"error\":\"no such file or directory\"}");
            } else {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
            }
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> form = parts(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9));
        String token = text(form.get("token"));
        String key = text(form.get("key"));
        if (!key.equals(tokens.get(token))) {
            reply(exchange, 401, "{\"error\":\"bad token\"}");
        } else if (form.get("file") == null) {
            reply(exchange, 400, "{\"error\":\"file is empty\"}");
        } else {
            files.put(key, form.get("file"));
            reply(exchange, 200, "{\"hash\":\"" + Integer.toHexString(java.util.Arrays.hashCode(form.get("file")))
                    + "\",\"key\":\"" + key + "\"}");
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] value = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, value, 0, value.length);
            parts.put(name, value);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ApiStandIn.reply(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}

package standin.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the backend HTTP API server (it can't be had here): a small server on this
 * machine's loopback. Each endpoint answers from what the request carries and what earlier
 * requests stored, in the server's envelope {"IsSuccess","Code","Message","Data"}; the app reaches
 * it through the setting minibox.server (DyRequestApi.serverUrl). The endpoints of each area are
 * in the classes beside this one.
 */
public final class ApiStandIn {

    /** An endpoint: the Data of a successful answer, or a Refusal. */
    public interface Endpoint {
        Object answer(JsonObject request) throws Refusal;
    }

    /** A refused request: answered with IsSuccess false, this code and message, and no Data. */
    public static final class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request the server received: its path (without the leading "/") and JSON body. */
    private static final class Call {
        final String path;
        final JsonObject body;

        Call(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    private ApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port, with no endpoints yet. */
    public static ApiStandIn start() throws IOException {
        ApiStandIn standIn = new ApiStandIn();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app's setting minibox.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers POSTs and GETs to path (with or without its leading "/"). */
    public ApiStandIn on(String path, Endpoint endpoint) {
        endpoints.put(trim(path), endpoint);
        return this;
    }

    /** One area's pay orders: whether one is paid, or null when the area did not issue it. */
    public interface PayOrders {
        Boolean paid(String payOrderNo);
    }

    private final List<PayOrders> payOrderStores = new CopyOnWriteArrayList<>();

    /**
     * Adds an area's pay orders to the server's one pay query (SendOrder/QueryPayOverTimeStatus),
     * which answers for every pay order that an installed area issued.
     */
    public ApiStandIn payOrders(PayOrders store) {
        payOrderStores.add(store);
        return on("SendOrder/QueryPayOverTimeStatus", this::queryPayOverTimeStatus);
    }

    private Object queryPayOverTimeStatus(JsonObject request) throws Refusal {
        String payOrderNo = text(request, "PayOrderNo");
        for (PayOrders store : payOrderStores) {
            Boolean paid = store.paid(payOrderNo);
            if (paid != null) return map("PayOrderNo", payOrderNo, "PayStatus", paid ? 1 : 0);
        }
        throw new Refusal(400, "支付订单不存在");
    }

    /** Serves a file for download at url() + "/files/" + name; returns that URL. */
    public String serveFile(String name, byte[] content) {
        files.put("files/" + name, content);
        return url() + "/files/" + name;
    }

    /** The requests received at path, oldest first. */
    public List<JsonObject> requests(String path) {
        List<JsonObject> bodies = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(trim(path))) bodies.add(call.body);
        }
        return bodies;
    }

    private static String trim(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = trim(exchange.getRequestURI().getPath());
        byte[] file = files.get(path);
        if (file != null) {
            reply(exchange, 200, "application/octet-stream", file);
            return;
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        if (!text.trim().isEmpty()) {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        calls.add(new Call(path, body));
        JsonObject envelope = new JsonObject();
        Endpoint endpoint = endpoints.get(path);
        try {
            if (endpoint == null) throw new Refusal(404, "no such endpoint: " + path);
            Object data = endpoint.answer(body);
            envelope.addProperty("IsSuccess", true);
            envelope.addProperty("Code", 200);
            envelope.addProperty("Message", "成功");
            envelope.add("Data", GSON.toJsonTree(data));
        } catch (Refusal refusal) {
            envelope.addProperty("IsSuccess", false);
            envelope.addProperty("Code", refusal.code);
            envelope.addProperty("Message", refusal.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("IsSuccess", false);
            envelope.addProperty("Code", 500);
            envelope.addProperty("Message", String.valueOf(e));
        }
        reply(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Text of a request field; "" when it is missing or null. */
    public static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Number of a request field; 0 when it is missing or not a number. */
    public static double number(JsonObject request, String name) {
        try {
            return Double.parseDouble(text(request, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An ordered map from alternating keys and values (an answer's Data). */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The server's plain outcome: ExcuteResult and ExcuteMsg. */
    public static Map<String, Object> result(boolean done, String message) {
        return map("ExcuteResult", done, "ExcuteMsg", message);
    }

    /** Upper-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a reply of the given status, content type and body (used by the other stand-in servers too). */
    public static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}

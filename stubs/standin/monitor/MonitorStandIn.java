package standin.monitor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.http.ApiStandIn;

/**
 * Stand-in for the monitor (data platform) server and its service-discovery server (they can't be
 * had here): a server on this machine's loopback that keeps the monitor uploads it receives
 * (/Report/Transport, /Trace/Report) and answers them with the monitor configuration held here,
 * and lists the backend servers registered here on /Services. The app reaches it through the
 * setting minibox.monitor (DyMonitor).
 */
public final class MonitorStandIn {

    private final HttpServer server;
    private final List<JsonObject> uploads = new CopyOnWriteArrayList<>();
    private final List<JsonObject> discoveries = new CopyOnWriteArrayList<>();
    private final JsonArray services = new JsonArray();
    /** The configuration each upload is answered with (period s, samples, errors, timeout ms, excludes). */
    public final JsonObject config = new JsonObject();

    private MonitorStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        config.addProperty("period", 60);
        config.addProperty("maxSamples", 1);
        config.addProperty("maxErrors", 10);
        config.addProperty("timeout", 40000);
        config.addProperty("excludes", "");
    }

    public static MonitorStandIn start() throws IOException {
        MonitorStandIn standIn = new MonitorStandIn();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the setting minibox.monitor. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Lists a backend server on /Services. */
    public void addService(String name, String address) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("address", address);
        services.add(item);
    }

    /** The monitor uploads received, oldest first. */
    public List<JsonObject> uploads() {
        return uploads;
    }

    /** The discovery requests received, oldest first. */
    public List<JsonObject> discoveries() {
        return discoveries;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/Report/Transport":
                uploads.add(body);
                answer.add("data", config);
                break;
            case "/Trace/Report":
                uploads.add(body);
                answer.addProperty("IsSuccess", true);
                answer.addProperty("Code", 200);
                answer.addProperty("Message", "");
                answer.add("Data", config);
                break;
            case "/Services":
                discoveries.add(body);
                JsonObject data = new JsonObject();
                data.add("services", services);
                answer.addProperty("code", 0);
                answer.add("data", data);
                break;
            default:
                reply(exchange, 404, "{}");
                return;
        }
        reply(exchange, 200, answer.toString());
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        ApiStandIn.reply(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}

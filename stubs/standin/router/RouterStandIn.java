package standin.router;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.http.ApiStandIn;

/**
 * Stand-in for the locker's 4G router on the LAN and the router vendor's device-list server (they
 * can't be had here), on this machine's loopback. The router keeps its settings in an nvram map
 * (with its SIM's "iccid"), its files, and for the CaiMao model (cm) a message log page naming the
 * SIM. Its web pages (CM /messages; SX /applyuser.cgi and /apply.cgi forms, Basic login
 * admin/admin) and the device list (/deviceinfo/getList, /deviceinfo/insert) answer on httpUrl();
 * a telnet-like line server on telnetAddress() logs in anyone and runs nvram get/set/commit, cat
 * and reboot. The app reaches them through the settings minibox.router.http,
 * minibox.router.devices and minibox.router.telnet.
 */
public final class RouterStandIn {

    public final Map<String, String> nvram = new ConcurrentHashMap<>();
    public final Map<String, String> files = new ConcurrentHashMap<>();
    /** The commands typed on telnet, oldest first. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** Device number to name, as listed by the device-list server. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** True for a CaiMao router (it has the message log page), false for a Four-Faith (SX) one. */
    public volatile boolean cm;

    private final HttpServer http;
    private final ServerSocket telnet;

    private RouterStandIn() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        telnet = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    }

    private static RouterStandIn shared;

    /**
     * The one router of this JVM: the app builds its router web clients once, with the addresses
     * the settings had then. Each test sets the router up as it needs (cm, nvram, files).
     */
    public static synchronized RouterStandIn shared() throws IOException {
        if (shared == null) {
            shared = new RouterStandIn();
            shared.http.start();
            Thread accept = new Thread(shared::acceptTelnet, "router-telnet");
            accept.setDaemon(true);
            accept.start();
        }
        return shared;
    }

    /** The base URL to give the settings minibox.router.http and minibox.router.devices. */
    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The "host:port" to give the setting minibox.router.telnet. */
    public String telnetAddress() {
        return "127.0.0.1:" + telnet.getLocalPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/deviceinfo/")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/deviceinfo/insert")) devices.put(form.get("deviceNum"), form.getOrDefault("deviceName", ""));
            reply(exchange, 200, devices.keySet().toString());
            return;
        }
        String login = "Basic " + java.util.Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8));
        if (!login.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, "Unauthorized");
        } else if (cm && path.equals("/messages")) {
            reply(exchange, 200, "modem: sim ready\nmodem: ICCID: " + nvram.getOrDefault("iccid", "") + "\nppp: up\n");
        } else if (!cm && (path.equals("/applyuser.cgi") || path.equals("/apply.cgi"))) {
            // Settings forms and the reboot form: taken as applied.
            reply(exchange, 200, "OK");
        } else {
            reply(exchange, 404, "Not Found");
        }
    }

    private void acceptTelnet() {
        while (!telnet.isClosed()) {
            try {
                Socket socket = telnet.accept();
                Thread session = new Thread(() -> session(socket), "router-telnet-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One telnet session: login, then each command is echoed, answered and followed by the prompt. */
    private void session(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            out.write("login: ");
            out.flush();
            if (in.readLine() == null) return;
            out.write("Password: ");
            out.flush();
            if (in.readLine() == null) return;
            out.write("\r\n# ");
            out.flush();
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.trim();
                if (command.isEmpty()) continue;
                if (command.equals("exit")) return;
                commands.add(command);
                String answer = run(command);
                out.write(command + "\r\n" + (answer.isEmpty() ? "" : answer + "\r\n") + "# ");
                out.flush();
            }
        } catch (IOException ignored) {
            // the client hung up
        }
    }

    private String run(String command) {
        if (command.startsWith("nvram get ")) return nvram.getOrDefault(command.substring(10).trim(), "");
        if (command.startsWith("nvram set ")) {
            String[] pair = command.substring(10).split("=", 2);
            nvram.put(pair[0].trim(), pair.length > 1 ? pair[1] : "");
            return "";
        }
        if (command.equals("nvram commit")) return "";
        if (command.equals("reboot")) return "";
        if (command.startsWith("cat ")) {
            String file = files.get(command.substring(4).trim());
            return file != null ? file : "cat: can't open '" + command.substring(4).trim() + "': No such file or directory";
        }
        return "sh: " + command.split(" ")[0] + ": not found";
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        ApiStandIn.reply(exchange, status, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}

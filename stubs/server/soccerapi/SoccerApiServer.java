// Stand-in for the soccer API server behind EuroSoccerApi (http://soccer-api.example:10000/api/),
// which can't be had here. The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort),
// so requests arrive with the absolute URI and are routed on its path. It keeps each device's two
// alert switches in memory (both on until a device sets them) and gives the notice key and latest
// version it was started with.
// Run: java stubs/server/soccerapi/SoccerApiServer.java [port [notice [version]]]
package soccerapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoccerApiServer {
    private final Map<String, boolean[]> switches = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final String notice;
    private final String version;

    public SoccerApiServer(int port, String notice, String version) throws IOException {
        this.notice = notice;
        this.version = version;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> params = new HashMap<>();
        String query = post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String device = params.getOrDefault("deviceId", "");
        int code = 200;
        String reply;
        if (path.equals("/api/app/info")) {
            reply = "{\"notice\":\"" + notice + "\",\"version\":\"" + version + "\"}";
        } else if (!path.equals("/api/push/setting")) {
            code = 404;
            reply = "{\"status\":\"NOT_FOUND\"}";
        } else if (device.isEmpty()) {
            reply = "{\"status\":\"NO_DEVICE\"}";
        } else if (post) {
            switches.put(device, new boolean[] { Boolean.parseBoolean(params.get("gameAlarm")),
                    Boolean.parseBoolean(params.get("teamAlarm")) });
            reply = "{\"status\":\"SUCCESS\"}";
        } else {
            boolean[] alarms = switches.getOrDefault(device, new boolean[] { true, true });
            reply = "{\"status\":\"SUCCESS\",\"gameAlarm\":" + alarms[0] + ",\"teamAlarm\":" + alarms[1] + "}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SoccerApiServer server = new SoccerApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? args[1] : "1", args.length > 2 ? args[2] : "2.9.8");
        System.out.println("soccer API stand-in on 127.0.0.1:" + server.getPort());
    }
}

package standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Stand-in for the union SDK servers (EU and HYUP) and the ad feedback server: one small HTTP
 * server on this machine. It checks each request's sign, answers from what it was sent, prints one
 * line for each request (path, what it received, its answer) and keeps its state (users, tokens,
 * orders) in memory.
 */
public class StandInServer {
    /** Every request as "path?query-or-body", in the order received. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;
    private static final Map<String, String> keys = new HashMap<String, String>();
    private static final Map<String, Long> userIds = new HashMap<String, Long>();
    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final Map<String, Integer> orders = new HashMap<String, Integer>();
    private static long nextId = 1000;

    public static synchronized void start(Context context) throws IOException {
        if (server != null) {
            return;
        }
        Properties eu = load(context, "eu_developer_config.properties");
        keys.put("eu", eu.getProperty("EU_APPKEY"));
        keys.put("hyup", load(context, "hyup_developer_config.properties").getProperty("HYUP_APPKEY"));
        int port = URI.create(eu.getProperty("EU_SERVER_URL")).getPort();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        server = http;
    }

    private static Properties load(Context context, String asset) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(asset)) {
            properties.load(in);
        }
        return properties;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + "?" + raw);
        String answer;
        try {
            answer = answer(path, raw == null ? "" : raw);
        } catch (Exception e) {
            answer = "{\"state\":0,\"data\":{}}";
        }
        System.out.println("server " + path + " " + raw + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized String answer(String path, String raw) throws Exception {
        if (path.endsWith("/leopard/feedback.jsp")) {
            String uid = new JSONObject(raw).optString("uid");
            return new JSONObject().put("result", "ok")
                    .put("uid", uid.isEmpty() ? UUID.randomUUID().toString() : uid).toString();
        }
        String[] parts = path.split("/", 3);
        String ns = parts[1];
        String action = parts[2];
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].length() > 0) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String sign = params.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        boolean signOk = keys.containsKey(ns) && md5(signed + keys.get(ns)).equals(sign);
        switch (action) {
            case "user/getToken":
                return signOk ? auth(ns, params) : reply(0, "msg", "sign error");
            case "pay/getOrderID":
                return signOk ? order(ns, params) : reply(0, "msg", "sign error");
            case "pay/check":
                Integer state = signOk ? orders.get(params.get("orderID")) : null;
                return new JSONObject().put("suc", state == null ? 0 : 1).put("state", state == null ? 0 : state).toString();
            case "pay/complete":
                if (signOk && orders.containsKey(params.get("orderID"))) {
                    orders.put(params.get("orderID"), 2);
                    return "SUCCESS";
                }
                return "FAIL";
            default:
                return reply(0, "msg", "unknown request");
        }
    }

    /** EU users are HYUP users whose HYUP token is valid; HYUP users are channel members. */
    private static String auth(String ns, Map<String, String> params) throws Exception {
        JSONObject ext = new JSONObject(params.get("extension"));
        String channelUser;
        if ("eu".equals(ns)) {
            channelUser = ext.optString("userID");
            if (!ext.optString("token").equals(tokens.get("hyup:" + channelUser))) {
                return reply(21, "msg", "channel token invalid");
            }
        } else {
            channelUser = ext.optString("mem_id");
            if (channelUser.isEmpty() || ext.optString("user_token").isEmpty()) {
                return reply(0, "msg", "no channel member");
            }
        }
        Long userId = userIds.get(ns + ":" + channelUser);
        if (userId == null) {
            userId = nextId++;
            userIds.put(ns + ":" + channelUser, userId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(ns + ":" + userId, token);
        return reply(1, "userID", userId, "sdkUserID", channelUser, "username", ns + "_" + userId,
                "sdkUserName", channelUser, "token", token, "extension", params.get("extension"),
                "timestamp", System.currentTimeMillis());
    }

    private static String order(String ns, Map<String, String> params) throws Exception {
        if (!tokens.containsKey(ns + ":" + params.get("userID"))) {
            return reply(0, "msg", "unknown user");
        }
        if (Integer.parseInt(params.get("money")) <= 0) {
            return reply(13, "msg", "money must be positive");
        }
        String orderId = ns.toUpperCase() + (nextId++);
        orders.put(orderId, 1);
        return reply(1, "orderID", orderId, "extension", params.get("extension"), "productID", params.get("productID"));
    }

    private static String reply(int state, Object... data) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < data.length; i += 2) {
            object.put((String) data[i], data[i + 1]);
        }
        return new JSONObject().put("state", state).put("data", object).toString();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

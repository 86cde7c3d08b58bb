package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the game's server (api.riddle.example, riddle.example and rank-api.example, all
 * under /yg-api/), which can't be had here. It keeps visitors, their tokens, coins, daily sign-in,
 * cleared levels, collections and score, and the feedback it is sent, in memory, and serves the
 * riddles of riddles.json beside it. It answers over HTTPS only, on 127.0.0.1, with a certificate
 * for those hosts that it makes once a JVM and that the JVM's trust store holds. It is the JVM's
 * HTTP and HTTPS proxy, so the app's URLs reach it as they are written: it tunnels each CONNECT to
 * itself and refuses plain HTTP. Every answer is {"code":..,"msg":..,"data":..}; while
 * {@link #failure} is set, every answer is that error.
 */
public class RiddleServer {
    /** How many riddles a collection may hold. */
    static final int COLLECTION_SIZE = 20;
    private final Gson gson = new Gson();
    private final HttpsServer https;
    private final ServerSocket proxy;
    private final List<Riddle> riddles;
    private final Map<String, Player> visitors = new HashMap<>();
    private final Map<String, Player> tokens = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** When set, every request is answered with code 500 and this message. */
    public volatile String failure;

    private static class Riddle {
        long id;
        int type;
        int sort;
        String name;
        String answer;
    }

    private static class Player {
        final Map<String, Object> user = new LinkedHashMap<>();
        boolean member;
        int balance;
        int score;
        LocalDate signDay;
        final Map<Integer, Integer> records = new HashMap<>();
        final List<Riddle> collection = new ArrayList<>();
    }

    private RiddleServer() throws IOException, GeneralSecurityException {
        riddles = gson.fromJson(new InputStreamReader(RiddleServer.class.getResourceAsStream("riddles.json"),
                StandardCharsets.UTF_8), new TypeToken<List<Riddle>>() { }.getType());
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(new HandshakeCertificates.Builder()
                .heldCertificate(certificate()).build().sslContext()));
        https.createContext("/", this::handle);
        https.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    /** Starts the stand-in and makes it the JVM's proxy for http and https. */
    public static RiddleServer start() throws IOException, GeneralSecurityException {
        RiddleServer server = new RiddleServer();
        String port = String.valueOf(server.proxy.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return server;
    }

    public void stop() throws IOException {
        proxy.close();
        https.stop(0);
    }

    /**
     * The server's certificate for its three hosts: made on the JVM's first start and put in a trust
     * store that the JVM's javax.net.ssl.trustStore then names, and kept in a system property after.
     */
    private static synchronized HeldCertificate certificate() throws IOException, GeneralSecurityException {
        String pem = System.getProperty("riddle.server.certificate");
        if (pem != null) {
            return HeldCertificate.decode(pem);
        }
        HeldCertificate held = new HeldCertificate.Builder().addSubjectAlternativeName("api.riddle.example")
                .addSubjectAlternativeName("riddle.example").addSubjectAlternativeName("rank-api.example").build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("riddle-server", held.certificate());
        File file = File.createTempFile("riddle-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "riddle".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "riddle");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("riddle.server.certificate", held.certificatePem() + held.privateKeyPkcs8Pem());
        return held;
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    /** Joins a proxy client's CONNECT to the HTTPS server; any other request is refused. */
    private void tunnel(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                daemon(() -> {
                    try {
                        in.transferTo(server.getOutputStream());
                        server.shutdownOutput();
                    } catch (IOException closed) {
                        // the other way ends the tunnel
                    }
                });
                server.getInputStream().transferTo(out);
            }
        } catch (IOException closed) {
            // the client or the server went away
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        JsonObject body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement json = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
        Object[] answer;
        if (failure != null) {
            answer = new Object[]{500, failure, null};
        } else if (path.equals("/yg-api/wechatApp/visitorLogin")) {
            answer = login(body);
        } else if (!path.startsWith("/yg-api/")) {
            answer = new Object[]{404, "Not found", null};
        } else {
            Player player = tokens.get(exchange.getRequestHeaders().getFirst("token"));
            answer = player == null ? new Object[]{401, "请先登录", null} : serve(path, body, player);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", answer[0]);
        reply.put("msg", answer[1]);
        reply.put("data", answer[2]);
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) answer[0] == 404 ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Finds or makes the visitor of that app and oaid (none included), with a new token. */
    private Object[] login(JsonObject ro) {
        String key = text(ro, "appId") + "/" + text(ro, "oaid");
        Player player = visitors.get(key);
        if (player == null) {
            player = new Player();
            long number = 100001 + players.size();
            player.user.put("nickName", "游客" + number);
            player.user.put("avator", "1");
            player.user.put("userNumber", number);
            player.user.put("loginChannel", text(ro, "channel"));
            player.user.put("userId", String.valueOf(players.size() + 1));
            visitors.put(key, player);
            players.add(player);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, player);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", token);
        data.put("user", player.user);
        return ok(data);
    }

    private Object[] serve(String path, JsonObject ro, Player player) {
        switch (path) {
            case "/yg-api/riddle/addRiddleMemberInfo":
                player.member = true;
                return ok(null);
            case "/yg-api/riddle/getUserInfo":
                return ok(Map.of("balance", player.balance, "collection", COLLECTION_SIZE));
            case "/yg-api/riddle/getTaskFishing":
                return ok(Map.of("todaySign", LocalDate.now().equals(player.signDay)));
            case "/yg-api/riddle/subOrAddGoldBalance":
                return coins(player, ro.get("goldBalance").getAsInt(), ro.get("awardType").getAsInt(), ro.get("award").getAsInt());
            case "/yg-api/riddle/getList":
                return ok(riddlesOf(ro.get("type").getAsInt()));
            case "/yg-api/riddle/getThisTypeRecord":
                Integer sort = player.records.get(ro.get("type").getAsInt());
                return ok(sort == null ? null : Map.of("sort", sort));
            case "/yg-api/riddle/clearedLever":
                player.records.put(ro.get("type").getAsInt(), ro.get("sort").getAsInt());
                player.score++;
                return ok(null);
            case "/yg-api/riddle/addCollection":
                return collect(player, ro.get("id").getAsLong());
            case "/yg-api/riddle/getCollectionList":
                return ok(player.collection);
            case "/yg-api/riddle/rankingData":
                List<Map<String, Object>> ranking = new ArrayList<>();
                List<Player> byScore = new ArrayList<>(players);
                byScore.sort(Comparator.comparingInt((Player p) -> p.score).reversed());
                for (Player p : byScore) {
                    ranking.add(Map.of("avator", p.user.get("avator"), "nickName", p.user.get("nickName"), "score", p.score));
                }
                return ok(ranking);
            case "/yg-api/validate/app/submitFeedback":
                feedbacks.add(ro);
                return ok(null);
            default:
                return new Object[]{404, "Not found", null};
        }
    }

    private Object[] coins(Player player, int amount, int awardType, int award) {
        if (awardType == 1 && LocalDate.now().equals(player.signDay)) {
            return new Object[]{400, "今日已签到", null};
        }
        if (award == 2 && amount > player.balance) {
            return new Object[]{400, "金币不足", null};
        }
        player.balance += award == 2 ? -amount : amount;
        if (awardType == 1) {
            player.signDay = LocalDate.now();
        }
        return ok(Map.of("balance", player.balance));
    }

    private Object[] collect(Player player, long id) {
        for (Riddle riddle : player.collection) {
            if (riddle.id == id) {
                return new Object[]{400, "已收藏", null};
            }
        }
        if (player.collection.size() >= COLLECTION_SIZE) {
            return new Object[]{400, "收藏夹已满", null};
        }
        for (Riddle riddle : riddles) {
            if (riddle.id == id) {
                player.collection.add(riddle);
                return ok(null);
            }
        }
        return new Object[]{400, "谜语不存在", null};
    }

    private List<Riddle> riddlesOf(int type) {
        List<Riddle> list = new ArrayList<>();
        for (Riddle riddle : riddles) {
            if (riddle.type == type) {
                list.add(riddle);
            }
        }
        list.sort(Comparator.comparingInt((Riddle r) -> r.sort));
        return list;
    }

    private static Object[] ok(Object data) {
        return new Object[]{200, "成功", data};
    }

    private static String text(JsonObject ro, String name) {
        JsonElement value = ro.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

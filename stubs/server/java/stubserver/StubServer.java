/*
 * Stand-in for the remote servers the app fetches from, which cannot be reached here. The JVM maps
 * their host names to 127.0.0.1 (stubs/server/hosts, -Djdk.net.hosts.file=...) and this server
 * answers on the URLs' own ports, http on 80 and https on 443, by the request's Host header:
 * - files under stubs/server/data/<host>/<path>: the app's own files on files.example (the
 *   Constants URLs, the home tab's news and star pages, yonghuxieyi.txt,
 *   dongtaivedio/篮球教学.txt), the config https://market-config.example/ads/config.txt,
 *   policy.example, share.example and the wallpaper categories of service.picasso.adesk.com;
 * - the list APIs over stubs/server/data/lists: picasso wallpapers and avatars (filtered by
 *   category, ordered new / hot, paged by skip / limit), the video wallpapers of
 *   ddmh.livehk.wsljf.com/liveWallpaper/list.do and search.example/search/searchLivePhoto.do
 *   (filtered by typeId / key, newest or hot first, paged by page / pageSize);
 * - the IP look-up http://ip-api.com/json/[address] from the table lists/ip.json;
 * - any *.mp4: the small file data/video.mp4; images.example, photos.example and any missing
 *   *.jpg / *.png / *.gif: a solid placeholder PNG, one colour per path.
 * The https certificate (stub.p12, self-signed for market-config.example, files.example and
 * policy.example) is trusted by the test JVM through trust.p12.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    private static final Path DIR = Paths.get("stubs", "server").toAbsolutePath();
    private static final Path DATA = DIR.resolve("data");
    private static final char[] PASSWORD = "changeit".toCharArray();

    // Robolectric loads this class once per sandbox class loader, so whether the server runs, the
    // overridden bodies and the changed IP entries are kept in system properties, which every copy
    // of the class (and the one running server) shares.
    private static final String STARTED = "stubserver.started";
    private static final String PUT = "stubserver.put.";
    private static final String IP = "stubserver.ip.";
    private static final String DOWN = "stubserver.down";
    private static final String ASKED = "stubserver.asked.";

    /** Starts the server once per JVM (later calls do nothing); it runs on daemon threads. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        Exception[] error = new Exception[1];
        Thread starter = new Thread(() -> {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(DIR.resolve("stub.p12").toFile())) {
                    keys.load(in, PASSWORD);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                kmf.init(keys, PASSWORD);
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);
                // Robolectric puts Conscrypt first among the security providers, over which the JDK's
                // TLS classes cannot set themselves up; they are set up here once without it.
                Provider conscrypt = Security.getProvider("Conscrypt");
                Security.removeProvider("Conscrypt");
                try {
                    ssl.createSSLEngine();
                } finally {
                    if (conscrypt != null) {
                        Security.insertProviderAt(conscrypt, 1);
                    }
                }
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", StubServer::handle);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stubserver");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                }
            } catch (Exception e) {
                error[0] = e;
            }
        });
        // The servers' dispatcher threads take the daemon state of the thread that starts them.
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            throw new IllegalStateException("server stand-in did not start", error[0]);
        }
        System.setProperty(STARTED, "true");
    }

    /** Answers the given URL (as the app writes it, query included or not) with this body. */
    public static void put(String url, String body) {
        System.setProperty(PUT + url, body);
    }

    /** Answers the given URL with 503, as a server that is down. */
    public static void fail(String url) {
        put(url, DOWN);
    }

    /** The query of the last request for the URL (without its query), decoded; null before any. */
    public static String lastQuery(String url) {
        return System.getProperty(ASKED + url);
    }

    /** Sets the IP look-up's answer for the loopback address, the address of every client here. */
    public static void setIp(String country, String regionName, String city) {
        JsonObject entry = new JsonObject();
        entry.addProperty("country", country);
        entry.addProperty("regionName", regionName);
        entry.addProperty("city", city);
        System.setProperty(IP + "127.0.0.1", entry.toString());
    }

    /** Drops every put body and recorded query and restores the IP table of the data folder. */
    public static void reset() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PUT) || name.startsWith(IP) || name.startsWith(ASKED)) {
                System.clearProperty(name);
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> q = new HashMap<>();
            StringBuilder query = new StringBuilder();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    String k = decode(kv[0]), v = kv.length > 1 ? decode(kv[1]) : "";
                    q.put(k, v);
                    query.append(query.length() == 0 ? "?" : "&").append(k).append('=').append(v);
                }
            }
            String url = (ex instanceof HttpsExchange ? "https://" : "http://") + host + path;
            System.setProperty(ASKED + url, query.toString());
            String put = System.getProperty(PUT + url + query);
            if (put == null) {
                put = System.getProperty(PUT + url);
            }
            Path file = DATA.resolve(host).resolve(path.substring(1));
            if (DOWN.equals(put)) {
                ex.sendResponseHeaders(503, -1);
            } else if (put != null) {
                send(ex, put.getBytes(StandardCharsets.UTF_8), path);
            } else if (host.equals("service.picasso.adesk.com") && path.matches("/v1/vertical/category/[^/]+/vertical")) {
                send(ex, picasso("vertical", path.split("/")[4], q.getOrDefault("order", "new"), q), ".json");
            } else if (host.equals("service.picasso.adesk.com") && path.matches("/v1/avatar/category/[^/]+/avatar")) {
                send(ex, picasso("avatar", path.split("/")[4], q.getOrDefault("order", "new"), q), ".json");
            } else if (host.equals("service.picasso.adesk.com") && path.equals("/v1/avatar/recommend")) {
                send(ex, picasso("avatar", null, q.getOrDefault("order", "hot"), q), ".json");
            } else if (host.equals("ddmh.livehk.wsljf.com") && path.equals("/liveWallpaper/list.do")) {
                send(ex, videos(null, q, 12), ".json");
            } else if (host.equals("search.example") && path.equals("/search/searchLivePhoto.do")) {
                send(ex, videos(q.getOrDefault("key", ""), q, 18), ".json");
            } else if (host.equals("ip-api.com") && path.startsWith("/json")) {
                String address = path.length() > 6 ? path.substring(6)
                        : ex.getRemoteAddress().getAddress().getHostAddress();
                send(ex, ip(address), ".json");
            } else if (Files.isRegularFile(file)) {
                send(ex, Files.readAllBytes(file), path);
            } else if (path.endsWith(".mp4")) {
                send(ex, Files.readAllBytes(DATA.resolve("video.mp4")), path);
            } else if (host.equals("images.example") || host.equals("photos.example") || path.matches(".*\\.(jpg|jpeg|png|gif)")) {
                send(ex, image(path), ".png");
            } else {
                byte[] body = ("not found: " + url).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                ex.sendResponseHeaders(404, body.length);
                ex.getResponseBody().write(body);
            }
        } finally {
            ex.close();
        }
    }

    /** {"msg","res":{kind:[...]},"code"}: the items of the category (all when null), ordered, skip / limit. */
    private static byte[] picasso(String kind, String category, String order, Map<String, String> q) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : readJson("lists/" + kind + ".json").getAsJsonArray()) {
            if (category == null || e.getAsJsonObject().getAsJsonArray("cid").contains(new JsonPrimitive(category))) {
                items.add(e.getAsJsonObject());
            }
        }
        sortDown(items, order.equals("hot") ? "rank" : "atime");
        int skip = number(q.get("skip"), 0);
        JsonObject res = new JsonObject();
        res.add(kind, slice(items, skip, skip + number(q.get("limit"), 30)));
        JsonObject out = new JsonObject();
        out.addProperty("msg", "success");
        out.add("res", res);
        out.addProperty("code", 0);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** {"code","msg","data":{"list":[...]}}: video wallpapers of typeId and with key in the title, paged. */
    private static byte[] videos(String key, Map<String, String> q, int pageSize) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : readJson("lists/livewallpaper.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if ((key == null || o.get("title").getAsString().toLowerCase().contains(key.toLowerCase()))
                    && (!q.containsKey("typeId") || o.get("typeId").getAsString().equals(q.get("typeId")))) {
                items.add(o);
            }
        }
        sortDown(items, "hot".equals(q.get("order")) ? "downNum" : "createTime");
        int size = number(q.get("pageSize"), pageSize);
        int from = (Math.max(number(q.get("page"), 1), 1) - 1) * size;
        JsonObject data = new JsonObject();
        data.add("list", slice(items, from, from + size));
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "success");
        out.add("data", data);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** ip-api's answer for the address: a changed entry, else the table's, else "fail". */
    private static byte[] ip(String address) throws IOException {
        String changed = System.getProperty(IP + address);
        JsonElement entry = changed != null ? JsonParser.parseString(changed)
                : readJson("lists/ip.json").getAsJsonObject().get(address);
        JsonObject out = new JsonObject();
        if (entry == null) {
            out.addProperty("status", "fail");
            out.addProperty("message", "reserved range");
        } else {
            out.addProperty("status", "success");
            for (Map.Entry<String, JsonElement> field : entry.getAsJsonObject().entrySet()) {
                out.add(field.getKey(), field.getValue());
            }
        }
        out.addProperty("query", address);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A solid PNG whose colour comes from the path, so different pictures tell apart. */
    private static byte[] image(String path) throws IOException {
        BufferedImage picture = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int hash = path.hashCode();
        Color colour = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f + ((hash >>> 16) & 0xff) / 1024f, 0.8f);
        Graphics g = picture.getGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, byte[] body, String name) throws IOException {
        String type;
        if (name.endsWith(".txt")) {
            type = "text/plain; charset=utf-8";
        } else if (name.endsWith(".png")) {
            type = "image/png";
        } else if (name.endsWith(".mp4")) {
            type = "video/mp4";
        } else if (name.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        } else if (body.length > 0 && (body[0] == '{' || body[0] == '[')) {
            type = "application/json; charset=utf-8";
        } else {
            type = "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }

    private static void sortDown(List<JsonObject> items, String field) {
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get(field).getAsLong()).reversed());
    }

    private static JsonArray slice(List<JsonObject> items, int from, int to) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(to, items.size()); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}

/*
 * Stand-in for the game's servers, used by the start (stubs/start.sh): the platform server
 * (Config.DOMAIN + the RequestConstant paths, and the channel layer's login, order and reportRole
 * paths), the APK update service (GApkUpdateConst.UPDATE_SERVICE_URL) and the event-submit server
 * (GApkUpdateConst.EVENT_SUBMIT_URL). One JDK HttpServer listening on 127.0.0.1 only, on a free
 * port that it writes to the file named by its second argument. The app reaches it through
 * -Dhttp.proxyHost/-Dhttp.proxyPort, so its own URLs stay: requests arrive in absolute form
 * ("POST http://gameplus.example/v1/handshake") and the JDK server routes them by path.
 * Answers are computed from each request: the 3DES session key from the last handshake, user id
 * from the channel uid, a new ticket per login, numbered orders, products from products.json in
 * the data directory (first argument). The update service answers {"update":0} unless an
 * update.json there offers a newer version than the app's. Nothing pays here (the channel
 * stand-in answers unpaid), so order status never answers "delivered". One log line per request.
 * Usage: java GameServers DATA_DIR PORT_FILE
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GameServers {
    private static Path dataDir;
    private static volatile String sessionKey = "";
    private static final AtomicInteger tickets = new AtomicInteger();
    private static final AtomicInteger orders = new AtomicInteger();
    // order_id -> paid; only a paid order is delivered, and nothing here marks one paid
    private static final Map<String, Boolean> paid = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        dataDir = Paths.get(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", GameServers::handle);
        server.start();
        int port = server.getAddress().getPort();
        Path tmp = Paths.get(args[1] + ".tmp");
        Files.write(tmp, (port + "\n").getBytes(StandardCharsets.UTF_8));
        Files.move(tmp, Paths.get(args[1]), StandardCopyOption.ATOMIC_MOVE);
        System.out.println("[server] listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        StringBuilder seen = new StringBuilder(uri.getRawQuery() != null ? uri.getRawQuery() : body);
        String reply;
        try {
            reply = answer(uri.getPath(), host, uri.getRawQuery(), body, seen);
        } catch (Exception e) {
            reply = platform(-1, e.toString(), "{}");
        }
        int status = reply == null ? 404 : 200;
        if (reply == null) {
            reply = platform(-1, "no such path", "{}");
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + host + uri.getPath() + " " + seen + " -> " + status + " " + reply);
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply body for the path, or null when there is no such path; seen gets what was decrypted. */
    private static String answer(String path, String host, String query, String body, StringBuilder seen) throws Exception {
        Map<String, String> form = form(query != null ? query : body);
        switch (path) {
            case "/v1/handshake":
                sessionKey = form.get("key");
                return ok("{}");
            case "/v1/config/app":
                return ok("{\"log_enable\":1}");
            case "/v1/config/area":
                return ok("[{\"areaId\":\"1\",\"areaName\":\"Area 1\"},{\"areaId\":\"2\",\"areaName\":\"Area 2\"}]");
            case "/v1/config/product":
                return ok("{\"message\":" + products() + "}");
            case "/v1/agreement/url":
                return ok("{\"serviceAgreementVersion\":1,\"privacyPolicyVersion\":1,\"servicerAgreementUrl\":\"http://"
                        + host + "/agreement/service.html\",\"privacyPolicyUrl\":\"http://" + host + "/agreement/privacy.html\"}");
            case "/v1/agreement/content":
                return ok("{\"servicerAgreement\":\"<p>Service agreement, version 1.</p>\","
                        + "\"privacyPolicy\":\"<p>Privacy policy, version 1.</p>\"}");
            case "/v1/gchannel/third/account/xiaomi/user": {
                seen.append(" cipher:").append(des3decrypt(form.get("cipher")));
                String uid = form.get("uid");
                if (uid == null || uid.isEmpty() || form.get("session") == null || form.get("session").isEmpty()) {
                    return platform(1, "channel account missing", "{}");
                }
                return ok("{\"user_id\":\"10" + uid + "\",\"ticket\":\"" + newTicket()
                        + "\",\"activation\":\"0\",\"has_realInfo\":\"1\"}");
            }
            case "/v1/account/loginLimit":
                seen.append(" = ").append(des3decrypt(body));
                return ok("\"" + des3encrypt("{\"isLimit\":\"0\",\"limitMsg\":\"\"}") + "\"");
            case "/v1/account/activate":
                return isEmpty(form.get("code")) ? platform(1, "activation code missing", "{}") : ok("{}");
            case "/v1/account/realInfo":
                return isEmpty(form.get("name")) || isEmpty(form.get("idnumber")) ? platform(1, "name or ID missing", "{}") : ok("{}");
            case "/v1/account/logout":
            case "/v1/account/area":
                return ok("{}");
            case "/v1/account/ticket":
                return ok("{\"ticket\":\"" + newTicket() + "\"}");
            case "/v1/account/reportRole":
                seen.append(" = ").append(URLDecoder.decode(des3decrypt(body), "UTF-8"));
                return ok("{}");
            case "/v1/gchannel/third/pay/xiaomi/order": {
                String product = product(form.get("productid"));
                if (product == null) {
                    return platform(1, "no such product", "{}");
                }
                int n = 100000 + orders.incrementAndGet();
                paid.put(String.valueOf(n), false);
                return ok("{\"order_id\":\"" + n + "\",\"gorder_id\":\"G" + n + "\",\"waresid\":\"" + field(product, "product_code")
                        + "\",\"money\":\"" + field(product, "money") + "\",\"areaId\":\"" + form.get("areaid") + "\"}");
            }
            case "/v1/pay/orderStatus": {
                Boolean done = paid.get(form.get("orderid"));
                return done == null ? platform(1, "no such order", "{}") : done ? ok("{}") : platform(1, "order not paid", "{}");
            }
            case "/update/query": {
                Path offer = dataDir.resolve("update.json");
                if (Files.exists(offer)) {
                    String json = new String(Files.readAllBytes(offer), StandardCharsets.UTF_8);
                    if (newer(field(json, "version"), form.get("version"))) {
                        return json.trim();
                    }
                }
                return "{\"update\":0}";
            }
            case "/launchersubmit/eventInfoSubmit":
                return "{}";
            default:
                return null;
        }
    }

    private static String ok(String data) {
        return platform(0, "ok", data);
    }

    private static String platform(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"data\":" + data + "}";
    }

    private static String newTicket() {
        return "T" + tickets.incrementAndGet() + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static String products() throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve("products.json")), StandardCharsets.UTF_8).replaceAll("\\s*\\n\\s*", "");
    }

    /** The product's JSON object in products.json, or null. */
    private static String product(String code) throws IOException {
        Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(products());
        while (m.find()) {
            if (String.valueOf(code).equals(field(m.group(), "product_code"))) {
                return m.group();
            }
        }
        return null;
    }

    /** A plain (string or number) field of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1).trim() : null;
    }

    private static boolean newer(String offered, String current) {
        if (offered == null || current == null) {
            return false;
        }
        String[] a = offered.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** DESUtil's cipher: DESede/ECB/PKCS5Padding, key = UTF-8 bytes cut or zero-padded to 24, Base64 text. */
    private static Cipher des3(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(sessionKey.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        return cipher;
    }

    private static String des3decrypt(String text) throws Exception {
        return new String(des3(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private static String des3encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(des3(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The fields of a form or query; what is no field (a JSON or cipher body) is left out. */
    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (IllegalArgumentException e) {
                // no field
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

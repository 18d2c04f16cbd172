// Stand-in for the ad/config engine's server, which is outside this project (no address of it
// survives in the code; AppConfig2.DEFAULT_BASE_URL is a placeholder). It runs on loopback only
// and answers the paths the app posts to under AppConfig2.BASE_URL, in the forms the app's own
// parsers read: version, master, gcm, referral, topics, campaign (two campaigns), notification,
// inhouse_full, plus the faq and privacy pages and one banner image. Replies can be replaced.
package server.engine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EngineServer {
    /** The system property the app reads for the engine's base URL. */
    public static final String BASE_URL_PROPERTY = "engine.base.url";

    /** A 1x1 blue PNG, the image the campaign and push replies name. */
    private static final byte[] BANNER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** Paths asked for, in order (for a run's log and for tests). */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private EngineServer(HttpServer server) {
        this.server = server;
        String base = baseUrl();
        replies.put("version", "{\"version\":\"1\",\"updatetype\":\"normal\"}");
        replies.put("master", "{\"app_id\":\"com.m24apps.sharefile\",\"version\":\"1\",\"updatetype\":\"normal\","
                + "\"appurl\":\"https://play.google.com/store/apps/details?id=com.m24apps.sharefile\","
                + "\"rateurl\":\"https://play.google.com/store/apps/details?id=com.m24apps.sharefile\","
                + "\"moreurl\":\"https://play.google.com/store/apps/developer?id=Share+All\","
                + "\"shareurl\":\"https://play.google.com/store/apps/details?id=com.m24apps.sharefile\","
                + "\"sharetext\":\"Share files fast with no mobile data:\",\"faq\":\"" + base + "faq.html\","
                + "\"providers\":[],\"counts\":[],\"launch_counts\":[],\"billing\":["
                + "{\"billing_type\":\"pro\",\"product_id\":\"premium_lifetime\",\"product_price\":\"4.99\",\"priority\":\"1\","
                + "\"product_description\":\"Remove all ads for good.\",\"product_offer_status\":false,\"product_offer_text\":\"Premium\",\"button_text\":\"Buy\"},"
                + "{\"billing_type\":\"monthly\",\"product_id\":\"premium_monthly\",\"product_price\":\"0.99\",\"priority\":\"2\","
                + "\"product_description\":\"No ads, billed monthly.\",\"product_offer_status\":false,\"product_offer_text\":\"Monthly\",\"button_text\":\"Subscribe\"}]}");
        replies.put("gcm", "{\"status\":\"1\"}");
        replies.put("referral", "{\"status\":\"1\"}");
        replies.put("topics", "{\"topics\":[\"share_all_news\"]}");
        replies.put("campaign", "{\"message\":\"success\",\"status\":1,\"response\":["
                + "{\"type\":\"URL\",\"priority\":\"1\",\"is_large\":false,\"format\":\"text\",\"layout_bgcolor\":\"#FFF8E1\","
                + "\"header_text\":\"Photo Editor Pro\",\"footer_text\":\"Crop, filter and share your photos\","
                + "\"imageUrl\":\"" + base + "banner.png\",\"button_text\":\"Install\",\"btton_text_color\":\"#FFFFFF\","
                + "\"btton_color\":\"#3F51B5\",\"clickurl\":\"https://example.org/photo-editor\"},"
                + "{\"type\":\"URL\",\"priority\":\"2\",\"is_large\":false,\"format\":\"image\","
                + "\"imageUrl\":\"" + base + "banner.png\",\"clickurl\":\"https://example.org/music-player\"}],"
                + "\"icons\":[],\"features\":{}}");
        replies.put("notification", "{\"status\":\"1\",\"message\":\"ok\",\"reqvalue\":"
                + "\"{\\\"type\\\":\\\"type2\\\",\\\"headertext\\\":\\\"New from the server\\\",\\\"footertext\\\":\\\"Tap to open\\\"}\"}");
        replies.put("inhouse_full", "{\"campaign_type\":\"image\",\"src\":\"" + base + "banner.png\",\"clickurl\":\"https://example.org/promo\"}");
        replies.put("faq.html", "<html><body><h1>FAQ</h1><p>Both phones need the app.</p></body></html>");
        replies.put("privacy.html", "<html><body><h1>Privacy policy</h1><p>Files stay on your phones.</p></body></html>");
        server.createContext("/", this::answer);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static EngineServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        EngineServer engine = new EngineServer(http);
        http.start();
        return engine;
    }

    /** The base URL the app's AppConfig2.BASE_URL should hold, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Replaces the reply to one path (without the leading "/"); null makes the path fail (HTTP 500). */
    public void reply(String path, String body) {
        if (body == null) replies.remove(path);
        else replies.put(path, body);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        exchange.getRequestBody().readAllBytes();
        byte[] body;
        int code = 200;
        if (path.equals("banner.png")) {
            body = BANNER_PNG;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (replies.containsKey(path)) {
            body = replies.get(path).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        } else {
            body = ("no reply for " + path).getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app store's details page (https://play.google.com/store/apps/details?id=...),
// which cannot be reached here. A small HTTP server on 127.0.0.1 that serves, for each package it
// knows, a page with the version text after "Current Version" (a version or "Varies with device";
// an empty text gives a page without it), and 404 for any other package. Point the setting update.store.url at url().
package server.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class StorePageServer {
    public static final String PATH = "/store/apps/details";

    private final Map<String, String> versions;
    private HttpServer server;
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * @param versions package name to the version text its page shows
     */
    public StorePageServer(Map<String, String> versions) {
        this.versions = versions;
    }

    public StorePageServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return this;
    }

    /**
     * The page URL without the package name, as update.store.url wants it.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?id=";
    }

    /**
     * How many requests this server has answered.
     */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String query = exchange.getRequestURI().getQuery();
        String packageName = query != null && query.startsWith("id=") ? query.substring(3) : "";
        String version = versions.get(packageName);
        byte[] body;
        int status;
        if (version == null) {
            status = 404;
            body = "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            body = ("<html><head><title>" + packageName + "</title></head><body>"
                    + "<div class=\"info\"><div class=\"label\">Updated</div><span>1 January 2020</span></div>"
                    + (version.isEmpty() ? "" : "<div class=\"info\"><div class=\"label\">Current Version</div><span>" + version + "</span></div>")
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

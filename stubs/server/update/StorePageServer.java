// Stand-in for the app store's details page (https://play.google.com/store/apps/details?id=...),
// which cannot be reached here. A small HTTP server on 127.0.0.1 that serves, for each package it
// knows, a page with the version text after "Current Version" (a version or "Varies with device";
// an empty text gives a page without it), and 404 for any other package. Point the setting update.store.url at url().
package server.update;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class StorePageServer extends LoopbackHttpServer {
    public static final String PATH = "/store/apps/details";

    private final Map<String, String> versions;

    /**
     * @param versions package name to the version text its page shows
     */
    public StorePageServer(Map<String, String> versions) {
        super(PATH);
        this.versions = versions;
    }

    public StorePageServer start() throws IOException {
        listen();
        return this;
    }

    /**
     * The page URL without the package name, as update.store.url wants it.
     */
    public String url() {
        return address() + "?id=";
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String packageName = query != null && query.startsWith("id=") ? query.substring(3) : "";
        String version = versions.get(packageName);
        String body;
        int status;
        if (version == null) {
            status = 404;
            body = "<html><body>Not found</body></html>";
        } else {
            status = 200;
            body = "<html><head><title>" + packageName + "</title></head><body>"
                    + "<div class=\"info\"><div class=\"label\">Updated</div><span>1 January 2020</span></div>"
                    + (version.isEmpty() ? "" : "<div class=\"info\"><div class=\"label\">Current Version</div><span>" + version + "</span></div>")
                    + "</body></html>";
        }
        reply(exchange, status, "text/html; charset=utf-8", body);
    }
}

// Shared part of the store-page and update-server stand-ins (StorePageServer, UpdateCheckServer):
// an HTTP server on 127.0.0.1 that answers one path, counts the requests it answers and writes
// each reply.
package server.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LoopbackHttpServer {
    private final String path;
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    LoopbackHttpServer(String path) {
        this.path = path;
    }

    void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            requests.incrementAndGet();
            handle(exchange);
        });
        server.start();
    }

    /**
     * This server's address and path.
     */
    String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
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

    abstract void handle(HttpExchange exchange) throws IOException;

    static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

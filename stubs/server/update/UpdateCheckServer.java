// Stand-in for the update server (update.check.url, default
// https://updates.example/engine/supdate/checkupdate?engv=3), which cannot be reached here. A
// small HTTP server on 127.0.0.1 that takes the check's POST {"data": hex of the encrypted
// request}, decrypts it with core.crypto.CipherUtils and answers {"data": hex of the encrypted
// {"status":"0","packages":[{"package_name","version"}]}}, one entry per requested app in the
// request's order: the version it knows for that package, else the app's own current version.
package server.update;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import core.crypto.CipherUtils;

public class UpdateCheckServer {
    public static final String PATH = "/engine/supdate/checkupdate";

    private final Map<String, String> versions;
    private final CipherUtils cipher = new CipherUtils();
    private HttpServer server;
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * @param versions package name to the latest version this server reports
     */
    public UpdateCheckServer(Map<String, String> versions) {
        this.versions = versions;
    }

    public UpdateCheckServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return this;
    }

    /**
     * The check URL, as update.check.url wants it.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?engv=3";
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
        int status = 200;
        String reply;
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String plain = new String(cipher.decrypt(request.get("data").getAsString()), StandardCharsets.UTF_8);
            JsonArray packages = new JsonArray();
            for (JsonElement app : JsonParser.parseString(plain).getAsJsonObject().getAsJsonArray("app_details")) {
                String packageName = app.getAsJsonObject().get("package_name").getAsString();
                JsonElement current = app.getAsJsonObject().get("currentversion");
                JsonObject entry = new JsonObject();
                entry.addProperty("package_name", packageName);
                entry.addProperty("version", versions.getOrDefault(packageName, current == null ? "" : current.getAsString()));
                packages.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "0");
            answer.add("packages", packages);
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty("data", CipherUtils.bytesToHex(cipher.encrypt(answer.toString())));
            reply = wrapper.toString();
        } catch (Exception e) {
            status = 400;
            reply = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

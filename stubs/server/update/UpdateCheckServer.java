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

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import core.crypto.CipherUtils;

public class UpdateCheckServer extends LoopbackHttpServer {
    public static final String PATH = "/engine/supdate/checkupdate";

    private final Map<String, String> versions;
    private final CipherUtils cipher = new CipherUtils();

    /**
     * @param versions package name to the latest version this server reports
     */
    public UpdateCheckServer(Map<String, String> versions) {
        super(PATH);
        this.versions = versions;
    }

    public UpdateCheckServer start() throws IOException {
        listen();
        return this;
    }

    /**
     * The check URL, as update.check.url wants it.
     */
    public String url() {
        return address() + "?engv=3";
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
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
        reply(exchange, status, "application/json; charset=utf-8", reply);
    }
}

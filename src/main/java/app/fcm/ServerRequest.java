/*
 * Sends JSON requests to the engine server and returns their answers to the main thread. post adds
 * the app id to the caller's body and queues the work on one shared worker thread. That worker
 * calls send, which writes the body, checks the status and reads the whole answer. Its text, or
 * the IOException text, then goes back tagged with the caller's type.
 */
package app.fcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.network.ResponseCallback;
import app.config.AppConfig2;

/**
 * POSTs a JSON body (with the app id added) to the engine server (AppConfig2.BASE_URL + path), for
 * the engine, the push service and the in-house screens. The request runs on a worker thread; the
 * answer body, or the error, goes to the callback on the main thread with the request type.
 */
public final class ServerRequest {
    /**
     * Applied to both connecting and reading, so a stalled request gives up after 10 seconds at
     * each stage.
     */
    public static final int TIMEOUT_MS = 10000;
    /**
     * A single thread, so requests run one at a time in the order posted, and a slow one delays
     * those behind it.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ServerRequest() {
    }

    public static void post(Context context, final String path, final JsonObject body, final int type, final ResponseCallback callback) {
        // The caller's own JsonObject is changed, and an existing "app_id" is replaced.
        body.addProperty("app_id", AppConfig2.APP_ID);
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = send(AppConfig2.BASE_URL + path, body.toString());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response, type, false);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf gives the class name and message, e.g.
                            // "java.io.IOException: HTTP 500 from …".
                            callback.onError(String.valueOf(e), type);
                        }
                    });
                }
            }
        });
    }

    /**
     * One POST; an answer other than 200 counts as an error.
     */
    public static String send(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream before asking for the status finishes sending the body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                // Decoded once at the end, so a UTF-8 character split across two 8 KB reads stays
                // whole.
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every thrown error, releasing the connection either way.
            connection.disconnect();
        }
    }
}

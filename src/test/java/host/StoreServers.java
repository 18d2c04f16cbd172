package host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import server.update.StorePageServer;
import server.update.UpdateCheckServer;

/**
 * Starts the loopback stand-ins of the app store's pages and of the update server (stubs/server/update)
 * for the start command's --store option, and points the settings update.store.url and
 * update.check.url at them.
 */
public final class StoreServers {

    private static StorePageServer pages;
    private static UpdateCheckServer check;

    private StoreServers() {
    }

    /** The requests the two servers have answered so far (store pages, update checks), or null. */
    public static int[] requests() {
        return pages == null ? null : new int[] {pages.requests(), check.requests()};
    }

    /**
     * Reads a list file, one app a line: package;store page version[;update server version]
     * (the store page version may be "Varies with device"; blank lines and # lines are skipped),
     * starts both servers with it and sets the two settings. Returns the two servers.
     */
    public static Object[] start(File list) throws IOException {
        Map<String, String> store = new HashMap<>();
        Map<String, String> server = new HashMap<>();
        for (String line : Files.readAllLines(list.toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(";");
            store.put(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
            if (parts.length > 2) {
                server.put(parts[0].trim(), parts[2].trim());
            }
        }
        pages = new StorePageServer(store).start();
        check = new UpdateCheckServer(server).start();
        System.setProperty("update.store.url", pages.url());
        System.setProperty("update.check.url", check.url());
        return new Object[] {pages, check};
    }
}

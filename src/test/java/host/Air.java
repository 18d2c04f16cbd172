package host;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The radio between two phones when each runs in its own start command on this machine: a folder
 * both runs share (option --air). The receiver's hotspot writes its name and password there, the
 * sender's Wi-Fi scan reads them, and joining the hotspot adds the sender to the hotspot's client
 * table (the app's setting share.arp.table points at it). The hotspot's address is 127.0.0.1
 * (setting share.hotspot.ip), so the transfer itself runs over loopback TCP.
 */
public final class Air {

    /** The address each phone has on the shared hotspot. */
    public static final String ADDRESS = "127.0.0.1";

    private Air() {
    }

    /** Points this run at the shared folder and at the loopback address. */
    public static void use(String dir) {
        File folder = new File(dir).getAbsoluteFile();
        folder.mkdirs();
        System.setProperty("host.air", folder.getPath());
        System.setProperty("share.hotspot.ip", ADDRESS);
        System.setProperty("share.arp.table", new File(folder, "arp").getPath());
    }

    /** The shared folder, or null when this run has none. */
    public static File folder() {
        String dir = System.getProperty("host.air");
        return dir == null || dir.isEmpty() ? null : new File(dir);
    }

    /** Announces a started hotspot; its client table starts empty. */
    static void hotspotStarted(String ssid, String password) {
        write("hotspot", ssid + "\n" + password + "\n");
        write("arp", "IP address       HW type     Flags       HW address            Mask     Device\n");
    }

    /** The hotspot goes off the air. */
    static void hotspotStopped() {
        File folder = folder();
        if (folder != null) {
            new File(folder, "hotspot").delete();
        }
    }

    /** {name, password} of the hotspot on the air, or null. */
    static String[] hotspot() {
        File folder = folder();
        File file = folder == null ? null : new File(folder, "hotspot");
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            return lines.size() < 2 ? null : new String[]{lines.get(0), lines.get(1)};
        } catch (IOException e) {
            return null;
        }
    }

    /** A phone that joined the hotspot shows in its client table. */
    static void joined() {
        File folder = folder();
        if (folder == null) {
            return;
        }
        try {
            Files.write(new File(folder, "arp").toPath(),
                    (ADDRESS + "        0x1         0x2         02:00:00:00:00:01     *        wlan0\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(String name, String text) {
        File folder = folder();
        if (folder == null) {
            return;
        }
        try {
            Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

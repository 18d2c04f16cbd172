package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The start command: runs the app under Robolectric, its host here, and drives it from typed
 * commands on standard input. Options: --apps FILE (installed apps, see {@link Seed#installApps}),
 * --files DIR (copied into shared storage), --store FILE (store pages and update server on loopback,
 * see {@link StoreServers#start}), --serve (the engine server on loopback, see {@link Servers}),
 * --png FILE (where the screen is drawn), --log (the app's Logcat to standard error).
 */
public final class AppHost {

    private AppHost() {
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = System.out;
        boolean log = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--apps":
                    System.setProperty("host.apps", args[++i]);
                    break;
                case "--store":
                    System.setProperty("host.store", args[++i]);
                    break;
                case "--files":
                    System.setProperty("host.files", args[++i]);
                    break;
                case "--png":
                    System.setProperty("host.png", args[++i]);
                    break;
                case "--serve":
                    Servers.start();
                    break;
                case "--air":
                    Air.use(args[++i]);
                    break;
                case "--log":
                    log = true;
                    break;
                default:
                    System.err.println("unknown option " + args[i]);
                    System.exit(2);
            }
        }
        if (log) {
            System.setProperty("robolectric.logging", "stderr");
        } else {
            System.setOut(new PrintStream(new FileOutputStream("/dev/null")));
        }
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) {
            out.println("!! " + failure.getMessage());
            failure.getException().printStackTrace(out);
        }
        out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

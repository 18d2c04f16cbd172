/*
 * Runs an interactive session as a single JUnit test under the HostClock runner. It optionally
 * seeds installed apps, a store folder and files from system properties, turns master sync on and
 * puts usage access in its default mode. It then launches the app and reads one command per line
 * from standard input. Each recognised command goes to a Driver method or to a helper class handed
 * the same Driver. After each one, failed or not, the screen is printed and written to a PNG.
 * Unknown words print the help and skip that redraw; quit or end of input ends the test.
 */
package host;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The start command's session (see {@link AppHost}): seeds the device, launches the app and reads
 * typed commands until quit or the end of input.
 */
@RunWith(HostClock.class)
@Config(shadows = {HostShadowActivity.class, HostInstrumentation.class, HostWifiManager.class, HostLocationSettings.class,
        HostApkArchives.class, HostAlarms.PostingOrder.class, AppStats.Storage.class},
        instrumentedPackages = {HostLocationSettings.INSTRUMENTED_PACKAGE, HostClock.INSTRUMENTED_PACKAGES})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {

    // Printed at start and for any unrecognised command word; it should list the same commands the
    // switch below handles.
    static final String HELP = "commands: click <id|text>, type <id> <text>, item <list id> <position>, back, "
            + "menu [<item id>], allow, deny, overlay, return [ok [<text>]], wait <seconds>, alarm [<count>], "
            + "notification [tap|cancel], push <key> <value>, stars <id> <count>, home, open, call <number> [in|out|missed] [<seconds>], submit <id>, hold <list id> <position>, uninstall [<package>], install <package> [<label>], share <file> [<file> ...], accessibility, usage, screen, restart, quit";

    @Test
    public void run() throws Exception {
        // Writes straight to the process's standard output with autoflush on, so each prompt and
        // screen dump reaches the terminal as soon as it is printed.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
        Driver driver = new Driver(out);
        // Each seeding property is optional: an unset or empty value skips that step.
        String apps = System.getProperty("host.apps");
        if (apps != null && !apps.isEmpty()) {
            Seed.installApps(driver.app, new File(apps));
        }
        // Auto-sync is on, as a phone comes (Robolectric starts with it off).
        android.content.ContentResolver.setMasterSyncAutomatically(true);
        // Usage access starts in MODE_DEFAULT, the state a phone has before the usage command
        // turns it on.
        PhoneTools.usageAccess(driver, false);
        String store = System.getProperty("host.store");
        if (store != null && !store.isEmpty()) {
            StoreServers.start(new File(store));
        }
        String files = System.getProperty("host.files");
        if (files != null && !files.isEmpty()) {
            Seed.copyFiles(new File(files));
        }
        // This file is overwritten after launch and after every handled command; it defaults to
        // target/screen.png.
        File png = new File(System.getProperty("host.png", "target/screen.png"));
        out.println(HELP);
        driver.launch();
        driver.printScreen();
        driver.writePng(png);
        // readLine returns null at end of input, which ends the loop and the test just as quit
        // does.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        out.print("> ");
        out.flush();
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # get a fresh prompt and nothing else, so a
            // command script can hold comments.
            if (line.isEmpty() || line.startsWith("#")) {
                out.print("> ");
                out.flush();
                continue;
            }
            // With no console, as when input is piped from a file, the command is echoed so the
            // transcript shows what ran.
            if (System.console() == null) {
                out.println(line);
            }
            // Splits into at most three words: the command, its first argument and the whole rest,
            // so "type name John Smith" gives words[2] = "John Smith".
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "click":
                        // substring(6) skips "click" and one space, so a text label with spaces
                        // stays whole: "click Send now" clicks "Send now".
                        driver.click(line.substring(6).trim());
                        break;
                    case "type":
                        driver.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "item":
                        driver.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "menu":
                        if (words.length > 1) {
                            driver.menu(words[1]);
                        } else {
                            Menu menu = driver.menu();
                            for (int i = 0; i < menu.size(); i++) {
                                out.println("menu item " + driver.app.getResources().getResourceEntryName(menu.getItem(i).getItemId())
                                        + " \"" + menu.getItem(i).getTitle() + "\"");
                            }
                        }
                        break;
                    case "allow":
                    case "deny":
                        driver.answerPermissions(words[0].equals("allow"));
                        break;
                    case "overlay":
                        driver.allowOverlay();
                        break;
                    case "return":
                        driver.returnFromExternal(words.length > 1 && words[1].equals("ok"), words.length > 2 ? words[2] : null);
                        break;
                    case "wait":
                        // Seconds may be fractional: "wait 1.5" becomes 1500 milliseconds, and the
                        // cast drops anything below a millisecond.
                        driver.waitFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                        break;
                    case "alarm":
                    case "notification":
                        // Both command words reach HostAlarms with the full word array, which
                        // tells them apart by words[0].
                        HostAlarms.command(driver, out, words);
                        break;
                    case "push":
                        EngineHost.push(driver, out, words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "stars":
                        EngineHost.stars(driver, words[1], Float.parseFloat(words[2]));
                        break;
                    case "home":
                        HomeKey.leave(driver);
                        break;
                    case "open":
                        HomeKey.comeBack(driver);
                        break;
                    case "call":
                        PhoneCalls.command(driver, out, words);
                        break;
                    case "submit":
                        Gestures.submit(driver, words[1]);
                        break;
                    case "hold":
                        Gestures.hold(driver, words[1], Integer.parseInt(words[2]));
                        break;
                    case "restart":
                        driver.restart();
                        break;
                    case "uninstall":
                        PhoneTools.uninstall(driver, out, words);
                        break;
                    case "share":
                        // substring(6) skips "share" and its space; the rest is split on
                        // whitespace into file names, so a name cannot contain spaces.
                        driver.receive(Driver.share(line.substring(6).trim().split("\\s+")));
                        break;
                    case "install":
                        PhoneTools.install(driver, out, words);
                        break;
                    case "usage":
                        PhoneTools.usageAccess(driver, true);
                        break;
                    case "accessibility":
                        PhoneTools.accessibility(driver, out);
                        break;
                    // Does nothing itself; breaking out reaches the redraw below, which prints the
                    // screen again.
                    case "screen":
                        break;
                    case "quit":
                        // Returns without a final redraw, ending the test.
                        return;
                    default:
                        out.println(HELP);
                        out.print("> ");
                        out.flush();
                        // continue skips the redraw, so an unknown word shows only the help and a
                        // new prompt.
                        continue;
                }
            } catch (Throwable e) {
                // Any Throwable, assertion errors included, is printed and the session goes on.
                // Only frames outside Robolectric, JUnit and the JDK are listed, which leaves the
                // app's and the host's own frames.
                out.println("!! " + e);
                for (StackTraceElement element : e.getStackTrace()) {
                    if (!element.getClassName().startsWith("org.robolectric") && !element.getClassName().startsWith("org.junit")
                            && !element.getClassName().startsWith("java.") && !element.getClassName().startsWith("jdk.")) {
                        out.println("!!   at " + element);
                    }
                }
            }
            // Reached after every handled command, failed or not, so the screen text and the PNG
            // always show the state it left behind.
            driver.printScreen();
            driver.writePng(png);
            out.print("> ");
            out.flush();
        }
    }
}

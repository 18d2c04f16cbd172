package host;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowLooper;

import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command's {@code call} command: one phone call as the system reports it to the apps
 * that listen for the phone state. {@code call <number> [in|out|missed] [<seconds>]}: an incoming
 * (default) call rings, is answered and talked for the given seconds (default 30), then ends; an
 * outgoing one goes off-hook at once; a missed one rings and ends. Each state is a PHONE_STATE
 * broadcast (ringing, off-hook, idle) with the number, and the app's clock moves on by the talk time.
 */
public final class PhoneCalls {

    private PhoneCalls() {
    }

    public static void command(Driver driver, PrintStream out, String[] words) {
        if (words.length < 2) {
            out.println("usage: call <number> [in|out|missed] [<seconds>]");
            return;
        }
        String kind = "in";
        long seconds = 30;
        if (words.length > 2) {
            for (String word : words[2].trim().split("\\s+")) {
                if (word.matches("\\d+")) {
                    seconds = Long.parseLong(word);
                } else {
                    kind = word;
                }
            }
        }
        call(driver, words[1], kind, seconds);
    }

    /** Sends the phone-state broadcasts of one call and lets the app act on each. */
    public static void call(Driver driver, String number, String kind, long seconds) {
        if (!kind.equals("out")) {
            state(driver, TelephonyManager.EXTRA_STATE_RINGING, number);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            driver.settle();
        }
        if (!kind.equals("missed")) {
            state(driver, TelephonyManager.EXTRA_STATE_OFFHOOK, number);
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
            driver.settle();
        }
        state(driver, TelephonyManager.EXTRA_STATE_IDLE, number);
    }

    private static void state(Driver driver, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        driver.app.sendBroadcast(intent);
        driver.settle();
    }
}

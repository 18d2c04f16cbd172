package app.consent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * From Android 8 an implicit broadcast no longer reaches receivers declared in manifests, so it is
 * sent once to each of them by name.
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    public static void broadcastToReceivers(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo receiver : receivers) {
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name));
            context.sendBroadcast(explicit);
        }
    }
}

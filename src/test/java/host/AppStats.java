package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a phone reports about its apps' storage and data use: the primary storage volume, on
 * which StorageStatsManager.queryStatsForPackage answers each app's cache bytes, and the system's
 * network stats service ("netstats"), which NetworkStatsManager.queryDetailsForUid asks for the
 * bytes an app's uid sent and received (all on Wi-Fi here). {@link Driver} installs both, and a
 * run's config adds the {@link Storage} shadow; the {@code --apps} lines' last two fields give an
 * app its sizes ({@link Seed#installApps}).
 */
public final class AppStats {

    /** Bytes of cache, by package. */
    private static final Map<String, Long> CACHE = new ConcurrentHashMap<>();
    /** Bytes of data used over the last 30 days, by uid. */
    private static final Map<Integer, Long> DATA_USE = new ConcurrentHashMap<>();

    private AppStats() {
    }

    /**
     * Robolectric's storage stats, answering for every context's manager (Robolectric's keeps stats
     * per manager, and each context has its own) as a phone does: each installed app, no cache
     * unless seeded.
     */
    @Implements(StorageStatsManager.class)
    public static class Storage extends ShadowStorageStatsManager {
        @Implementation
        @Override
        protected StorageStats queryStatsForPackage(UUID volume, String packageName, UserHandle user)
                throws PackageManager.NameNotFoundException {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            StorageStats stats = new StorageStats();
            stats.cacheBytes = CACHE.getOrDefault(packageName, 0L);
            return stats;
        }
    }

    /** A phone with no app stats yet: its storage volume and its network stats service. */
    public static void install(Context context) {
        CACHE.clear();
        DATA_USE.clear();
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(),
                "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(AppStats.class.getClassLoader(),
                new Class<?>[] {INetworkStatsSession.class}, (proxy, method, args) -> method.getName().equals("getHistoryIntervalForUid")
                        ? history((NetworkTemplate) args[0], (Integer) args[1], (Long) args[5], (Long) args[6]) : null);
        INetworkStatsService service = (INetworkStatsService) Proxy.newProxyInstance(AppStats.class.getClassLoader(),
                new Class<?>[] {INetworkStatsService.class}, (proxy, method, args) -> method.getName().startsWith("openSession") ? session : null);
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, service);
    }

    /** Gives an installed app its cache bytes and the bytes it used over the last 30 days. */
    public static void set(PackageInfo app, long cacheBytes, long dataBytes) {
        CACHE.put(app.packageName, cacheBytes);
        DATA_USE.put(app.applicationInfo.uid, dataBytes);
    }

    /** One bucket over the asked period holding the uid's bytes on Wi-Fi, half received and half sent. */
    private static NetworkStatsHistory history(NetworkTemplate template, int uid, long start, long end) {
        NetworkStatsHistory.Builder history = new NetworkStatsHistory.Builder(end - start, 1);
        long bytes = DATA_USE.getOrDefault(uid, 0L);
        if (template.getMatchRule() == NetworkTemplate.MATCH_WIFI) {
            history.addEntry(new NetworkStatsHistory.Entry(start, 0, bytes / 2, 0, bytes - bytes / 2, 0, 0));
        }
        return history.build();
    }
}

package host;

import com.android.providers.media.MediaProvider;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Puts the device's media parts in place: mounts the shared storage, registers the stand-in media store (stubs/) for the
 * {@code media} authority, as the system has it, and lets Robolectric's media player open any
 * file (a ten-second clip that is ready at once), as a device's decoders would. FileProvider forgets
 * the storage roots it read before, since each test has its own storage folder. The store lists
 * the shared storage at each query, so files seeded before or after it is installed are both seen.
 * The start command installs both through {@link Driver}; a test that does not use a Driver
 * calls {@link #install()} itself.
 */
public final class MediaStoreHost {

    /** How long every clip plays, in milliseconds. */
    public static final int CLIP_MILLIS = 10_000;

    private MediaStoreHost() {
    }

    public static MediaProvider install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
        return Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
    }
}

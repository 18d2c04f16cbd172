package host;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services' location settings check, which this machine has no service for: it answers as a
 * phone whose location is off does, with the system's location dialog to resolve it. The host
 * shows that dialog as another app's screen, answered with "return ok" (location turned on) or
 * "return" (left off). Needs instrumentedPackages "com.google.android.gms.location".
 */
@Implements(className = "com.google.android.gms.location.LocationServices", isInAndroidSdk = false)
public class HostLocationSettings {

    public static final String INSTRUMENTED_PACKAGE = "com.google.android.gms.location";

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return new Client(activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return new Client(context);
    }

    static final class Client implements SettingsClient {
        private final Context context;

        Client(Context context) {
            this.context = context;
        }

        @Override
        public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            PendingIntent dialog = PendingIntent.getActivity(context, 1001,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(
                    new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off", dialog)));
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            throw new UnsupportedOperationException();
        }
    }
}

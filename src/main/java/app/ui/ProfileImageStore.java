package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cytezo.shareall.activity.SendActivity;

import java.io.File;

/**
 * Reads the user's own profile photo, user_profile.jpg in the app's folder, which ProfileActivity
 * writes when the user picks a photo instead of a built-in avatar.
 */
public class ProfileImageStore {

    public final Context context;

    public ProfileImageStore(Context context) {
        this.context = context;
    }

    /**
     * The saved photo, or null when there is none or it cannot be decoded.
     */
    public Bitmap getImage() {
        File file = new File(SendActivity.PATH, "user_profile.jpg");
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}

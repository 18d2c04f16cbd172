/*
 * Lets the user pick a display name and a picture, then saves them. The current choice lives in
 * selectedImagePath. showImage sets it when the stored values are loaded or an avatar is tapped,
 * and onActivityResult sets it after a camera or gallery picture has been written to disk. Nothing
 * reaches AppPreferences until saveProfile, which needs a non-blank name; leaving any other way
 * keeps the stored name and path as they were. The avatar grid either shows at once or is faded in
 * by a delayed task that calls updateAvatarVisibility.
 */
package com.cytezo.shareall.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.app.share.views.CircleImageView;
import com.m24apps.sharefile.R;

import app.listeners.ProfileActivityDelayedTask;
import app.share.handler.BaseActivity;
import app.listeners.ProfileActivityFadeInListener;
import app.taldavex.AppPreferences;
import app.ui.ProfileImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Edits the user's name and picture: one of the eight built-in avatars ("1" to "8") or a photo
 * from the camera or the gallery, saved as user_profile.jpg in the app's folder. Save stores both
 * in AppPreferences, marks the profile as set up and returns RESULT_OK to the caller's request 101.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_PROFILE = 101;
    public static final String EXTRA_SHOW_AVATARS = "show_avatars";
    public static final int REQUEST_CAMERA = 11;
    public static final int REQUEST_GALLERY = 12;
    public static final String PHOTO_NAME = "user_profile.jpg";

    /**
     * Parallel to AVATAR_ICONS: index i is avatar number i+1, so a tap on profile_avatar_3 selects
     * "3" and shows share_user_icon_3. Both arrays must keep the same length and order.
     */
    public static final int[] AVATAR_IDS = {R.id.profile_avatar_1, R.id.profile_avatar_2, R.id.profile_avatar_3,
            R.id.profile_avatar_4, R.id.profile_avatar_5, R.id.profile_avatar_6, R.id.profile_avatar_7,
            R.id.profile_avatar_8};
    public static final int[] AVATAR_ICONS = {R.drawable.share_user_icon_1, R.drawable.share_user_icon_2,
            R.drawable.share_user_icon_3, R.drawable.share_user_icon_4, R.drawable.share_user_icon_5,
            R.drawable.share_user_icon_6, R.drawable.share_user_icon_7, R.drawable.share_user_icon_8};

    public CircleImageView avatarView;
    public EditText nameText;
    public GridLayout avatarGrid;
    /**
     * The picture chosen on this screen: "1" to "8", or the photo's path. Stored only on Save.
     */
    public String selectedImagePath;

    /**
     * Opens the profile screen for result 101. showAvatars true shows the avatar choices at once;
     * false fades them in after the opening transition.
     */
    public static void startProfileActivity(Activity activity, boolean showAvatars) {
        Intent intent = new Intent(activity, ProfileActivity.class).putExtra(EXTRA_SHOW_AVATARS, showAvatars);
        activity.startActivityForResult(intent, REQUEST_PROFILE);
    }

    /**
     * Like startProfileActivity, with the caller's avatar moving into this screen's avatar.
     */
    public static void startProfileActivityWithTransition(Activity activity, boolean showAvatars, Pair<View, String>[] sharedElements) {
        Intent intent = new Intent(activity, ProfileActivity.class).putExtra(EXTRA_SHOW_AVATARS, showAvatars);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements);
        activity.startActivityForResult(intent, REQUEST_PROFILE, options.toBundle());
    }

    /**
     * Fades the avatar choices in, once the screen is in place.
     */
    public static void updateAvatarVisibility(ProfileActivity activity) {
        View grid = activity.avatarGrid;
        grid.animate().alpha(1f).setDuration(300).setListener(new ProfileActivityFadeInListener(activity, grid));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        avatarView = findViewById(R.id.profile_avatar);
        nameText = findViewById(R.id.profile_name);
        avatarGrid = findViewById(R.id.profile_avatar_grid);
        // Every avatar cell, plus camera, gallery and save, goes to the single onClick below,
        // which tells them apart by view id.
        for (int id : AVATAR_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.profile_camera).setOnClickListener(this);
        findViewById(R.id.profile_gallery).setOnClickListener(this);
        findViewById(R.id.profile_save).setOnClickListener(this);

        AppPreferences preferences = AppPreferences.getInstance(this);
        nameText.setText(preferences.getUserName());
        // showImage also sets selectedImagePath, so saving without touching the picture stores the
        // same choice again, or "1" when none was usable.
        showImage(preferences.getUserImagePath());

        // A missing extra counts as true, so the grid is visible without a fade.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_AVATARS, true)) {
            avatarGrid.setAlpha(1f);
        } else {
            // The shared avatar is still moving in; the choices follow it.
            new Thread(new ProfileActivityDelayedTask(this)).start();
        }
    }

    /**
     * Shows a built-in avatar ("1" to "8") or the saved photo; anything else shows avatar 1.
     */
    public final void showImage(String path) {
        for (int i = 0; i < AVATAR_ICONS.length; i++) {
            // Matches "1" to "8" exactly: "3" picks index 2, while "03" or "9" fall through to the
            // photo check.
            if (String.valueOf(i + 1).equals(path)) {
                avatarView.setImageResource(AVATAR_ICONS[i]);
                selectedImagePath = path;
                return;
            }
        }
        // Empty, null, or "NA" in any letter case skips the disk read. Any other path loads
        // whatever ProfileImageStore returns; path itself is only kept as the selection and is not
        // used to find the file.
        Bitmap photo = TextUtils.isEmpty(path) || path.equalsIgnoreCase("NA") ? null : new ProfileImageStore(this).getImage();
        if (photo != null) {
            avatarView.setImageBitmap(photo);
            selectedImagePath = path;
        } else {
            // With no usable photo the screen falls back to avatar 1 and records "1", which is
            // what Save will store.
            avatarView.setImageResource(AVATAR_ICONS[0]);
            selectedImagePath = "1";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        for (int i = 0; i < AVATAR_IDS.length; i++) {
            if (id == AVATAR_IDS[i]) {
                showImage(String.valueOf(i + 1));
                return;
            }
        }
        if (id == R.id.profile_camera) {
            startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (id == R.id.profile_gallery) {
            startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        } else if (id == R.id.profile_save) {
            saveProfile();
        }
    }

    public final void startPicker(Intent intent, int requestCode) {
        try {
            // Without an app for the intent, startActivityForResult throws
            // ActivityNotFoundException; a toast is shown instead of a crash.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to pick a picture", Toast.LENGTH_SHORT).show();
        }
    }

    public final void saveProfile() {
        // The name is trimmed first, so a name of only spaces counts as empty: the field shows an
        // error and nothing is stored.
        String name = nameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameText.setError(getString(R.string.profile_name_empty));
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(this);
        preferences.setUserName(name);
        preferences.setUserImagePath(selectedImagePath);
        preferences.setProfileSetup(true);
        // The result must be set before finishing for the caller's onActivityResult to see
        // RESULT_OK for request 101.
        setResult(RESULT_OK);
        // Runs the reverse shared-element transition when one was used to open the screen;
        // otherwise it simply finishes.
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an Intent leaves the current choice untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output uri the camera returns a small picture in "data".
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            // Gallery pictures can be large, so they are subsampled to a longer side of at most
            // 512.
            bitmap = readScaled(data.getData(), 512);
        }
        if (bitmap == null) {
            return;
        }
        // Camera and gallery pictures share one file name, so each new photo overwrites the last.
        File file = new File(SendActivity.PATH, PHOTO_NAME);
        // Creates the folder if needed; if that fails, the FileOutputStream below throws and the
        // toast appears.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.profile_photo_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        avatarView.setImageBitmap(bitmap);
        // The path is recorded only after the JPEG has been written, and it reaches AppPreferences
        // only on Save.
        selectedImagePath = file.getAbsolutePath();
    }

    /**
     * Decodes the picture at uri, halved until its longer side is at most maxSize; null if it
     * cannot be read.
     */
    public final Bitmap readScaled(Uri uri, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the scaled longer side fits. For 3000x2000 with 512, the
        // longer side goes 3000, 1500, 750, then 375 at a sample size of 8, so about 375x250 is
        // decoded.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        // The first pass consumed the stream, so the uri is opened again for the real decode.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}

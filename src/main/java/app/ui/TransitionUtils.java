/*
 * Builds shared-element transitions and opens DetailsActivity for an app or media item.
 * createSharedElements gathers the system bar backgrounds plus pairs given by the caller. The
 * view-based openDetails overloads pair a row's image and name with fixed transition names. The
 * array-based overloads store the item in AppDataHolder and start the activity with a scene
 * transition animation.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.DetailsActivity;

import app.filefetch.MediaInfo;
import app.taldavex.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utilities to simplify working with transitions
 */
public class TransitionUtils {

    /**
     * Skips a null view; otherwise pairs the view with its own transition name, and
     * getTransitionName needs API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void addTransitionPair(@Nullable View view, @NonNull List<Pair<View, String>> pairs) {
        if (view == null)
            return;

        pairs.add(new Pair<>(view, view.getTransitionName()));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Pair<View, String>[] createSharedElements(@NonNull Activity activity, boolean hideStatusBar, @Nullable Pair<View, String>... sharedElements) {
        final View decorView = activity.getWindow().getDecorView();

        // retrieve the list of views that we must transition over
        final View statusBar = hideStatusBar ? decorView.findViewById(android.R.id.statusBarBackground) : null;
        // The navigation bar background is always looked up; a window without one yields null,
        // which addTransitionPair drops.
        final View navigationBar = decorView.findViewById(android.R.id.navigationBarBackground);

      // Order in the result: the status bar if requested, then the navigation bar, then the
      // caller's pairs.
      List<Pair<View, String>> pairs = new ArrayList<>( 3);
        addTransitionPair(statusBar,  pairs);
        addTransitionPair(navigationBar,  pairs);

        // A single null argument arrives as a one-element array holding null and is skipped; with
        // more elements, each one is added as given.
        if (sharedElements != null && (sharedElements.length != 1 || sharedElements[0] != null))
            pairs.addAll(Arrays.asList(sharedElements));

        //noinspection unchecked
        return pairs.toArray(new Pair[pairs.size()]);
    }




    public static void openDetails(@NonNull Activity activity, @NonNull View view, @NonNull AppInfo current) {
        ImageView image = view.findViewById(R.id.img_category);
        TextView name = view.findViewById(R.id.txt_medianame);

        // For these views to animate, DetailsActivity's views must carry the same transition
        // names, tImage and tNameHolder.
        Pair<View, String>[] createSharedElements =createSharedElements(activity, false, new Pair<>((View) image, "tImage"), new Pair<>((View) name, "tNameHolder"));
        openDetails(activity, createSharedElements, current);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void openDetails(@NonNull Activity activity, @Nullable Pair<View, String>[] sharedElements, @NonNull AppInfo current) {

        // The item reaches DetailsActivity through this singleton rather than the Intent, and
        // setAppInfo clears any stored MediaInfo.
        AppDataHolder.getInstance().setAppInfo(current);

        Intent intent = new Intent(activity, DetailsActivity.class);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements);

        activity.startActivity(intent, options.toBundle());
    }

    public static void openDetails(@NonNull Activity activity, @NonNull View view, @NonNull MediaInfo current, boolean isTextAttached) {
        ImageView image = view.findViewById(R.id.img_category);
        TextView name = view.findViewById(R.id.txt_medianame);

        Pair<View, String>[] createSharedElements;
        // Without attached text, only the image takes part in the transition.
        if (isTextAttached) {
            createSharedElements = createSharedElements(activity, false, new Pair<>((View) image, "tImage"), new Pair<>((View) name, "tNameHolder"));
        } else {
            createSharedElements = createSharedElements(activity, false, new Pair<>((View) image, "tImage"));

        }

        openDetails(activity, createSharedElements, current, isTextAttached);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void openDetails(@NonNull Activity activity, @Nullable Pair<View, String>[] sharedElements, @NonNull MediaInfo current, boolean isTextAttached) {
        AppDataHolder.getInstance().setItemDetails(current);

        Intent intent = new Intent(activity,  DetailsActivity.class);


        // The flag also travels as an Intent extra, next to the item stored in AppDataHolder.
        intent.putExtra("isTextAttached", isTextAttached);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements);

        activity.startActivity(intent, options.toBundle());
    }
}

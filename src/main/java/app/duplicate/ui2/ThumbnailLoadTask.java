/*
 * Loads a file path into an ImageView as a square, center-cropped thumbnail of the given size via
 * Picasso. The background step only passes the path through, and the load starts on the main
 * thread in onPostExecute.
 */
package app.duplicate.ui2;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.m24apps.sharefile.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;

public class ThumbnailLoadTask extends AsyncTask<String, Void, String> {

    /**
     * Held weakly, so a pending task does not keep a discarded view alive.
     */
    public WeakReference<ImageView> imageViewRef;
    public int mSize;

    public ThumbnailLoadTask(ImageView imageView, int size)
    {
        imageViewRef = new WeakReference<>(imageView);
        mSize = size;
    }

    @Override
    public void onPostExecute(String s)
    {
        super.onPostExecute(s);


        ImageView imageView = imageViewRef.get();
        // The view has been collected, so there is nothing to load into.
        if (imageView == null) {
            return;
        }
        Picasso.get()
                .load(Uri.fromFile(new File(s)))
                .placeholder(R.drawable.transparent)
                .resize(mSize, mSize)
                .centerCrop()
                .into(imageView);

    }

    @Override
    public String doInBackground (String... strings) {
        // Returns the first path unchanged; onPostExecute receives it as s.
        return strings[0];
    }
}

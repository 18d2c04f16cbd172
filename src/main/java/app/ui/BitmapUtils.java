package app.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;

public class BitmapUtils {


    /**
     * Computes a centre-crop for an image to fit an {@code aspectRatio}
     */
    public static Rect cropToAspect(@NonNull Bitmap bitmap, @NonNull Rect aspectRatio) {
        // Width over height of the rect. A zero height gives infinity or NaN in float arithmetic.
        return cropToAspect(bitmap, (float) aspectRatio.width() / (float) aspectRatio.height());
    }

    /**
     * Computes a centre-crop for an image to fit an {@code aspectRatio}
     */
    public static Rect cropToAspect(@NonNull Bitmap bitmap, float aspectRatio) {
        Rect crop;

        // Example: a 400x200 bitmap (ratio 2) cropped to 1.0 keeps height 200 and width 200 with x
        // = 100, giving Rect(100, 0, 300, 200).
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        if (ratio > aspectRatio) {
            // scale is too great, we must trim the x axes
            int height = bitmap.getHeight();
            // The cast truncates, so the crop can be a pixel short of the exact ratio.
            int width = (int) (height * aspectRatio);
            int x = (bitmap.getWidth() - width) / 2;
            crop = new Rect(x, 0, width + x, 0 + height);
        } else if (ratio < aspectRatio) {
            // scale is too large, we must trim the y axis
            int width = bitmap.getWidth();
            // Example: a 200x400 bitmap at 1.0 gives height 200 and y = 100.
            int height = (int) (width / aspectRatio);
            int y = (bitmap.getHeight() - height) / 2;

            crop = new Rect(0, y, 0 + width, height + y);

        } else {
            crop = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        return crop;
    }



    @NonNull
    public static Rect[] splitIntoTiles(@NonNull Bitmap bitmap, int columns, int rows) {
        int tileCount = columns * rows;
        Rect[] crops = new Rect[tileCount];

        // Integer division drops remainders, so up to columns-1 pixels on the right and rows-1 at
        // the bottom fall outside every tile.
        int tileWidth = bitmap.getWidth() / columns;
        int tileHeight = bitmap.getHeight() / rows;
        for (int i = 0; i < tileCount; ++i) {
            // Tiles run row by row. With 3 columns, i = 4 is column 1, row 1.
            int x = (i % columns) * tileWidth;
            int y = (i / columns) * tileHeight;
            Log.d("BitmapUtils",x+"x"+y);

            crops[i] = new Rect(x, y, x + tileWidth, y + tileHeight);
        }
        return crops;
    }


}

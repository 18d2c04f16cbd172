/*
 * Shows an image fetched from a URL and makes it clickable. The launching intent's EXTRA_TEXT
 * extra holds comma-separated text: the first part is the image URL and the second is handed to
 * InAppPromptClickListener. onCreate starts ImageLoadTask to download the image off the main
 * thread, then binds the click listener to the view.
 */
package com.cytezo.shareall.firebase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivity;

import app.prompt.InAppPromptClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class InAppPrompt extends Activity {

    public static  String EXTRA_TEXT = "text";
    public ImageView imageView;

    /**
     * Opens MainActivity and finishes the prompt, so the prompt does not stay on the back stack.
     */
    public static void goToMainActivity(InAppPrompt prompt) {
        prompt.startActivity(new Intent(prompt,MainActivity.class));
        prompt.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firebase_inapp_prompt);
        String extraData = getIntent().getStringExtra(EXTRA_TEXT);
        // For example, "img,target" splits into ["img", "target"]. The extra must be present and
        // contain at least one comma, or the code below throws.
        String[] arrOfStr = extraData.split(",");
        if (arrOfStr[0]!=null){
            new ImageLoadTask().execute(arrOfStr[0]);
        }
        String url = arrOfStr[1];
        // ImageLoadTask reads this field in onPostExecute. That runs on the main thread only after
        // onCreate returns, so the field is set by then even though the task starts first.
        imageView = (ImageView) findViewById(R.id.iv);
        imageView.setOnClickListener(new InAppPromptClickListener(InAppPrompt.this,url));
    }

    /**
     * Downloads and decodes the bitmap in doInBackground on a worker thread, then puts it on
     * imageView on the main thread.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        public ImageLoadTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bmp = null;
            InputStream in = null;
            try {
                URL url = new URL(params[0]);
                in = url.openStream();
                // Any failure to open or decode is printed and leaves bmp null. The stream is
                // still closed in the finally block.
                bmp = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bmp;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A null result clears the view's image.
            imageView.setImageBitmap(result);

        }
    }
}

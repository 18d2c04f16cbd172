/*
 * Asks the media scanner to index one file. The constructor connects, the connect callback submits
 * the file, and the completion callback closes the connection.
 */
package app.duplicate.ui2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient  {

    public MediaScannerConnection scanConnection;
    public File file;


    public MediaScannerClient(Context context, File file) {
        this.file = file;
        scanConnection = new MediaScannerConnection(context, this);
        scanConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // Runs only once connected, which is why the scan is not started in the constructor.
        scanConnection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        scanConnection.disconnect();
    }
}

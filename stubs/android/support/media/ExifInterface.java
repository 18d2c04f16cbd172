// Stand-in for the support library's ExifInterface (com.android.support:exifinterface), which Picasso
// 2.71828 reads a file's orientation with and which no registry here serves. A phone's build rewrites
// Picasso's reference to androidx's ExifInterface (Jetifier); this class is that one under the old name.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}

/*
 * Callback that receives a list position together with a package name string.
 */
package app.image.thumbs;

public interface ResultListener {

    void onResult(int position, String pkg);
}

/*
 * Holds the column lists that media queries request, one array each for audio, image, video and
 * generic files; the names are Android MediaStore column names.
 */
package app.filefetch;

public abstract class MediaProjections {

    public static String[] audioProjection = null;
    public static String[] imageProjection = null;
    public static String[] videoProjection = null;
    public static String[] fileProjection = null;

    static {
        audioProjection = new String[]{"_id", "title", "_data", "_size", "date_added", "date_modified", "artist", "_display_name", "duration", "mime_type", "album_id"};
        imageProjection = new String[]{"_id", "_display_name", "_data", "_size", "datetaken", "mime_type", "bucket_id", "date_added", "date_modified", "bucket_display_name"};
        videoProjection = new String[]{"_id", "_data", "_display_name", "_size", "duration", "datetaken", "date_added", "date_modified", "_data", "mime_type", "bucket_id", "bucket_display_name"};
        // The file list has no "_id" column, so rows fetched with it cannot be matched by id the
        // way audio, image and video rows can.
        fileProjection = new String[]{"title", "_data", "mime_type", "date_added", "date_modified", "_size"};
    }
}

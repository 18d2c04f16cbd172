/*
 * Scans a directory tree breadth-first from the first path given to doInBackground and reads the
 * EXIF DateTime of each file with an image extension. Each directory is handled on its own: its
 * dated images are sorted by capture time, and runs of two or more whose neighbouring timestamps
 * are under 5.1 seconds apart go to Callback as DuplicateGroup objects. Images in different
 * folders therefore never share a group. The pendingDirs queue, imageCount, totalBytes and
 * progressSteps are shared by all directories of one scan, and the totals are reported once, after
 * the whole tree. Callback methods run on the thread that runs doInBackground.
 */
package app.duplicate.ui2;

import android.content.Context;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class DuplicateImageFindTask extends AsyncTask<String, Integer, Long> {

    public DuplicateImageFindTask.Callback mCallback = null;
    public Context mContext;
    /**
     * Counts every file with an image extension, dated or not, summed over all directories of the
     * scan.
     */
    public int imageCount = 0;
    public long totalBytes = 0;
    /**
     * Goes up by 1 for every fifth image read and by 18 for every 18 images compared, then is
     * turned into a fraction by progressFraction.
     */
    public int progressSteps = 0;

    /**
     * Returns the text after the last dot, lowercased, so "a.JPG" gives "jpg" and "x.tar.gz" gives
     * "gz". A null name or a name without a dot gives "".
     */
    public static String getExtension(String filename){
        if(filename!=null)
        {
            int dot = filename.lastIndexOf(".");
            if(dot!=-1)
            {
                return filename.substring(dot+1).toLowerCase();
            }
            else return "";
        }
        else
            return "";
    }

    /**
     * Only the extension is checked, case-insensitively, and the file content is never opened; a
     * null name fails the test because its extension is "".
     */
    public static boolean isImageFile(String filename){
        final String ext = getExtension(filename);
        return ext!=null &&
                (
                    ext.equals("jpg") ||
                    ext.equals("gif") || 
                    ext.equals("png") || 
                    ext.equals("jpeg") || 
                    ext.equals("bmp") || 
                    ext.equals("wbmp") || 
                    ext.equals("ico") || 
                    ext.equals("jpe")
                );
    }

    /**
     * Up to step 100 the angle follows a parabola that reaches exactly 1 at step 100, so step 50
     * gives an angle of 0.75 and a fraction of about 0.41, and step 100 gives 0.5. Past 100 the
     * angle is step/100, which joins the curve smoothly and pushes the fraction toward 1 without
     * reaching it.
     */
    public final double progressFraction(int step) {
        // Use atan curve so that progress converges towards 1 while staying between 0 and 1
        double convergenceAngle = step > 100 ? step * 0.01 : -0.0001 * step * step + 0.02 * step;
        return  (2 * Math.atan(convergenceAngle) / Math.PI);
    }

    /**
     * Timestamps are milliseconds, and the caller passes the later image first, so the difference
     * is not negative. Shots 5 s apart (5000) match; shots 6 s apart (6000) do not.
     */
    public final boolean isWithinTimeWindow(ImageInfo a, ImageInfo b) {
        final long timeWindow = 5100;   // Images within 5.1 seconds count as dupes
        final long timeDiff = a.timestamp - b.timestamp;
        return timeDiff < timeWindow;
    }


    public static class ImageInfo implements Comparable<ImageInfo> {
        public String groupKey;
        public long size = 0;
        public String path;
        /**
         * Stays 0 when the raw EXIF string is null or fails to parse; the grouping loop skips such
         * images.
         */
        public Long timestamp = (long)0;
        public String header;
        /**
         * Neither flag is set here, so both start false; countKept, totalSize and compareTo read
         * them.
         */
        public boolean isKept;
        public boolean isLowPriority;

        public ImageInfo(String p, String timestampStr, String header, long size) {
            this.groupKey = header;
            this.path = p;
            this.size = size;

            // Matches the EXIF DateTime layout and parses in the device's default time zone.
            SimpleDateFormat f = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            try {
                Date d = f.parse(timestampStr);
                this.timestamp = d.getTime();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getGroupKey() {
            return groupKey;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }

        /**
         * Orders by the low-priority flag alone, so two images with equal flags compare as 0. A
         * stable sort such as Collections.sort keeps their earlier order.
         */
        @Override
        public int compareTo(ImageInfo o)
        {
            // Place low priority images after all hi-priority ones
            return (this.isLowPriority ? 1 : 0) - (o.isLowPriority ? 1 : 0);
        }
    }

    public static class DuplicateGroup {
        public String header;
        public ArrayList<ImageInfo> images;

        public DuplicateGroup(String header, ArrayList<ImageInfo> images) {
            this.header = header;
            this.images = images;
        }

        public String getHeader() {
            return this.header;
        }

        /**
         * Counts images that are kept or not low priority; while both flags keep their defaults,
         * every image counts.
         */
        public int countKept() {
            int count = 0;
            for(ImageInfo image : getImages()) {
                if(image.isKept || !image.isLowPriority) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Uses the same kept-or-not-low-priority filter as countKept, but adds up file sizes in
         * bytes.
         */
        public long totalSize() {
            long totalSize = 0;
            for(ImageInfo image : getImages()) {
                if(image.isKept || !image.isLowPriority) {
                    totalSize += image.getSize();
                }
            }
            return totalSize;
        }

        public ArrayList<ImageInfo> getImages() {
            return this.images;
        }
    }


    /**
     * Takes Object because it sorts the Object[] made by toArray; each element is cast to
     * ImageInfo. Undated images (timestamp 0) sort first.
     */
    class DateComparator implements Comparator<Object>
    {
        public DateComparator() {
        }

        @Override
        public int compare(Object left, Object right) {
            return ((ImageInfo)left).timestamp.compareTo(((ImageInfo)right).timestamp);
        }
    }


    public interface Callback {
        /**
         * The scan here always passes 0 as level.
         */
        void onFileScanned(String path, int level);
        void onFileFound(String path, long size);
        void onProgressFraction(double fraction);
        void onTotalsUpdated(int imageCount, long totalBytes);
        void onDuplicateGroupFound(DuplicateGroup group);
    }

    public DuplicateImageFindTask(Callback callback, Context context)
    {
        super();
        mCallback = callback;
        mContext = context;
    }

    /**
     * FIFO queue of directories still to visit; new subdirectories go to the back and the next one
     * is taken from the front.
     */
    public ArrayList<String> pendingDirs = new ArrayList<String>();

    /**
     * Taking from index 0 while _parseDirectory appends children gives a breadth-first walk: all
     * of a folder's siblings are done before its children.
     */
    public final void scanTree(String top)
    {
        pendingDirs.add(top);
        while(pendingDirs.size() > 0)
        {
            String dirPath = pendingDirs.remove(0);
            _parseDirectory(new File(dirPath));
        }
    }

    public final void _parseDirectory(File directory)
    {
        if (directory != null && !directory.isDirectory() || !directory.isHidden()){

            if(this.mCallback!=null)
                this.mCallback.onFileScanned(directory.getAbsolutePath(), 0);

            ArrayList<ImageInfo> imageInfos = new ArrayList<>();

            // A path that is not a directory leaves the list empty, so nothing below can form a
            // group.
            if(directory.isDirectory()) {
                File[] subItems = directory.listFiles();
                int progressPosition = 0;
                // listFiles returns null when the directory cannot be read, and the directory is
                // then treated as empty.
                if(subItems!=null) {
                    for (File subItem : subItems) {
                        if (subItem.isDirectory()) {
                            pendingDirs.add(subItem.getAbsolutePath());
                        }
                        else if(isImageFile(subItem.getName())){
                            // This is the day key in dd-MM-yyyy form when the EXIF date parses. It
                            // is null when the EXIF cannot be read, and then the image still
                            // counts toward the totals but is never grouped.
                            final String header = getExifDate(subItem);
                            final String timestamp = getExifDateRaw(subItem);
                            System.out.println("DuplicateImageFindTask._parseDirectory " + header);
                            final long bytes = subItem.length();
                            this.totalBytes += bytes;
                            this.imageCount++;

                            // Counts images within this directory only; only every fifth one is
                            // reported through onFileFound here.
                            progressPosition++;
                            // Update progress every 5 files processed
                            if(progressPosition==5) {
                                this.progressSteps++;
                                if(this.mCallback!=null) {
                                    this.mCallback.onFileFound(subItem.getAbsolutePath(), subItem.length());
                                    final double progr = progressFraction(this.progressSteps);
                                    this.mCallback.onProgressFraction(progr);
                                }
                                progressPosition = 0;
                            }

                            if(header!=null) {
                                final ImageInfo image = new ImageInfo(subItem.getAbsolutePath(), timestamp, header, bytes);
                                imageInfos.add(image);
                            }
                        }
                    }
                }
            }

            // toArray yields Object[], which is why DateComparator works on Object.
            Object[] imageArr = imageInfos.toArray();

            // Sort array of ImageInfo's by timestamp in increasing order
            Arrays.sort(imageArr, new DateComparator());

            // One image cannot form a group, so directories with zero or one dated image stop
            // here.
            if(imageArr.length > 1) {
                // Find groups of images that were taken in a time window and
                // discard the unique ones
                ImageInfo previousImage = (ImageInfo) imageArr[0];
                ArrayList <ImageInfo> candidates = new ArrayList<>();
                candidates.add(previousImage);

                int progressPosition = 0;
                for(int i = 1; i < imageArr.length; i++)
                {
                    ImageInfo image = (ImageInfo) imageArr[i];
                    if(this.mCallback!=null)
                    {
                        // Each image from the second on is reported here, whether or not it has a
                        // timestamp.
                        this.mCallback.onFileFound(image.getPath(), image.getSize());
                    }

                    progressPosition++;
                    // Every 18 compared images, progress moves on 18 steps and the thread sleeps 1
                    // ms.
                    if(progressPosition==18) {
                        this.progressSteps += 18;

                        this.mCallback.onProgressFraction(progressFraction(this.progressSteps));
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        progressPosition = 0;
                    }

                    // Images without a parsed timestamp (0) are skipped
                    if(image.timestamp != 0)
                    {
                        // Compared with the previous dated image, not with the first one in the
                        // run. Shots at 0 s, 4 s and 8 s therefore form one group, even though the
                        // first and last are 8 s apart.
                        if(isWithinTimeWindow(image, previousImage))
                        {
                            candidates.add(image);
                        }
                        else
                        {
                            // Make new group with accumulated candidates
                            if (this.mCallback != null  && candidates.size() > 1)
                            {
                                DuplicateGroup dupe = new DuplicateGroup(previousImage.getGroupKey(), candidates);
                                this.mCallback.onDuplicateGroupFound(dupe);
                            }

                            // Start the next group
                            candidates = new ArrayList<>();
                            candidates.add(image);
                        }
                        previousImage = image;
                    }
                }

                // Report the last accumulated group, if it holds duplicates
                if (this.mCallback != null  && candidates.size() > 1) {
                    ImageInfo image = candidates.get(0);
                    DuplicateGroup dupe = new DuplicateGroup(image.getGroupKey(), candidates);

                    System.out.println("DuplicateImageFindTask._parseDirectory " + image.header);

                    this.mCallback.onDuplicateGroupFound(dupe);
                }
            }
        }
    }

    /**
     * Reads the EXIF DateTime and tries each pattern; the first one that parses turns the value
     * into a dd-MM-yyyy day string. If the attribute can't be read or is missing, null comes back.
     * If no pattern parses a value that is present, the raw string comes back unchanged.
     */
    public final String getExifDate (File imageFile) {

        String formattedDate;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            formattedDate = exif.getAttribute("DateTime");
        } catch (Exception e) {
            e.printStackTrace();
            formattedDate = null;
        }

        String[] patterns = {"yyyy:MM:dd HH:mm:ss", "yyyy:MM:dd HH:mm::ss"};

        SimpleDateFormat df = null;
        Date date = null;

        for(String pattern : patterns){
            try {
                df = new SimpleDateFormat(pattern);
                date = df.parse(formattedDate);
                df = new SimpleDateFormat("dd-MM-yyyy");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(date.getTime());
                formattedDate = df.format(cal.getTime());
                // The second pattern is tried only when the first fails.
                break;
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return formattedDate;

    }

    /**
     * Returns the EXIF DateTime exactly as stored, or null if the tag is absent or the file cannot
     * be read; ImageInfo parses this value into milliseconds.
     */
    public final String getExifDateRaw (File imageFile) {

        String formattedDate;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            formattedDate = exif.getAttribute("DateTime");
            return formattedDate;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

   @Override
   public Long doInBackground(String... directories)
   {
        // Only the first path is scanned; any further arguments are ignored.
        if(directories.length > 0)
        {
            scanTree(directories[0]);
        }
        if(mCallback!=null)
            mCallback.onTotalsUpdated(imageCount, totalBytes);
        // The result is always 0; findings reach the caller only through Callback.
        return 0L;
    }
}

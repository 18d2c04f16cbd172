/*
 * Turns a byte count into a number string plus a unit, for display. Precision drops as the size
 * grows, and count and unit are kept apart so they can be shown separately.
 */
package app.duplicate.ui2;

public class SizeFormatter {

    public static class FormattedSize {
        public String count;
        public String unit;

        public FormattedSize(String count, String unit) {
            this.count = count;
            this.unit = unit;
        }

        @Override
        public String toString()
        {
            return count + unit;
        }
    }

    /**
     * Examples: 1536 gives "1" KB, because integer division truncates; 5,000,000 gives "4.77" MB;
     * 1.5 GiB gives "1.5" GB. Decimal strings use the default locale, so a comma may appear in
     * place of the point.
     */
    public static FormattedSize formatSize(long totalBytes) {
        String totalSize;
        String unit;

        if (totalBytes < 1024)
        {
            totalSize = "" + totalBytes;
            unit = "Bytes";
        }
        else if (totalBytes < 1024 * 1024)
        {
            totalSize = "" + totalBytes / 1024;
            unit = "KB";
        }
        else if (totalBytes < 10 * 1024 * 1024)
        {
            // Format MB to 2 digits after decimal point if less than 10MB
            totalSize = String.format("%.2f", totalBytes/(1024.0*1024.0));
            unit = "MB";
        }
        else if (totalBytes < 100 * 1024 * 1024)
        {
            // Format MB to 1 digit after decimal point if less than 100MB
            totalSize = String.format("%.1f", totalBytes/(1024.0*1024.0));
            unit = "MB";
        }
        else if (totalBytes < 1024 * 1024 * 1024)
        {
            // From 100 MB up to 1 GB, whole megabytes are shown, truncated.
            totalSize = "" + totalBytes / (1024 * 1024);
            unit = "MB";
        }
        else
        {
            // Format GB to 1 digit after decimal point
            totalSize = String.format("%.1f", totalBytes/(1024.0*1024.0*1024.0));
            unit = "GB";
        }

        return  new FormattedSize(totalSize, unit);
    }
}

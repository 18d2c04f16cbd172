// Stand-in for the caller-ID SDK's text table (strings.StringCatalog): the English texts of the
// caller-info card.
package strings;

import android.content.Context;

public class StringCatalog {

    private static StringCatalog instance;

    public final String callTimeLabel = "Call started at";
    public final String callButtonDescription = "Call back";
    public final String spamCallerName = "Spam caller";
    public final String unknownCallerName = "Unknown caller";
    public final String hiddenNumberName = "Hidden number";
    public final String noNumberText = "No number";
    public final String searchHint = "Search a number";

    public static synchronized StringCatalog getInstance(Context context) {
        if (instance == null) {
            instance = new StringCatalog();
        }
        return instance;
    }
}

package app.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Helpers for logging server answers.
 */
public class ResponseUtils {

    /**
     * The answer as indented JSON, one member a line, for reading in the log. Text that is not JSON
     * comes back as it is.
     */
    public static String toLongForm(String response) {
        try {
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(response));
        } catch (JsonSyntaxException e) {
            return response;
        }
    }
}

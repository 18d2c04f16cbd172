/*
 * Recent-search suggestion provider that registers its authority and mode in the constructor,
 * saving each query with a second text line as the mode flags request.
 */
package com.cytezo.shareall.provider;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider
{
    public final static String AUTHORITY = "com.m24apps.sharefile.MySuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;

    public MySuggestionProvider()
    {
        setupSuggestions(AUTHORITY, MODE);
    }
}

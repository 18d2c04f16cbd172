package com.google.android.gms.location.places;

public final class R {

    public static final class id {

        public static final int place_autocomplete_clear_button = 2131297343;

        public static final int place_autocomplete_powered_by_google = 2131297344;

        public static final int place_autocomplete_prediction_primary_text = 2131297345;

        public static final int place_autocomplete_prediction_secondary_text = 2131297346;

        public static final int place_autocomplete_progress = 2131297347;

        public static final int place_autocomplete_search_button = 2131297348;

        public static final int place_autocomplete_search_input = 2131297349;

        public static final int place_autocomplete_separator = 2131297350;
    }

    public static final class layout {

        public static final int place_autocomplete_fragment = 2131493200;

        public static final int place_autocomplete_item_powered_by_google = 2131493201;

        public static final int place_autocomplete_item_prediction = 2131493202;

        public static final int place_autocomplete_progress = 2131493203;
    }

    public static final class drawable {

        public static final int places_ic_clear = 2131231382;

        public static final int places_ic_search = 2131231383;

        public static final int powered_by_google_dark = 2131231385;

        public static final int powered_by_google_light = 2131231386;
    }

    public static final class color {

        public static final int place_autocomplete_prediction_primary_text = 2131100060;

        public static final int place_autocomplete_prediction_primary_text_highlight = 2131100061;

        public static final int place_autocomplete_prediction_secondary_text = 2131100062;

        public static final int place_autocomplete_search_hint = 2131100063;

        public static final int place_autocomplete_search_text = 2131100064;

        public static final int place_autocomplete_separator = 2131100065;
    }

    public static final class dimen {

        public static final int place_autocomplete_button_padding = 2131165625;

        public static final int place_autocomplete_powered_by_google_height = 2131165626;

        public static final int place_autocomplete_powered_by_google_start = 2131165627;

        public static final int place_autocomplete_prediction_height = 2131165628;

        public static final int place_autocomplete_prediction_horizontal_margin = 2131165629;

        public static final int place_autocomplete_prediction_primary_text = 2131165630;

        public static final int place_autocomplete_prediction_secondary_text = 2131165631;

        public static final int place_autocomplete_progress_horizontal_margin = 2131165632;

        public static final int place_autocomplete_progress_size = 2131165633;

        public static final int place_autocomplete_separator_start = 2131165634;
    }

    public static final class string {

        public static final int place_autocomplete_clear_button = 2131821165;

        public static final int place_autocomplete_search_hint = 2131821166;
    }
}

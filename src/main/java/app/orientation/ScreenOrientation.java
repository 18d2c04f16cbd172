package app.orientation;

/**
 * It abtracts screen orientation designated as being suitable for the screen.
 */
public class ScreenOrientation {
    /**
     * Designates a portrait orientation intended for the screen.
     */
    public static int ORIENTATION_PORTRAIT = 0x01;

    /**
     * Designates a landscape orientation intended for the screen.
     */
    public static int ORIENTATION_LANDSCAPE = 0x02;

    /**
     * The mode values equal the orientation values: 0x01 for portrait and 0x02 for landscape in
     * both sets.
     */
    public static int MODE_PORTRAIT = 0x01;

    public static int MODE_LANDSCAPE = 0x02;
}

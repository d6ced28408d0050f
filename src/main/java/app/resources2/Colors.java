/*
 * Holds int values: color1 to color24 are literals, and the fields from BAR_COLOR onward are
 * copied from R.color in this package when the class initializes.
 */
package app.resources2;

/**
 * All fields are non-final statics, so they are not compile-time constants, and a write from any
 * code is seen by every later reader.
 */
public abstract class Colors {
    public static int color1 = 2131100715;
    public static int color2 = 2131100719;
    public static int color3 = 2131100766;
    public static int color4 = 2131100785;
    public static int color5 = 2131100793;
    public static int color6 = 2131100797;
    public static int color7 = 2131100798;
    public static int color8 = 2131100799;
    public static int color9 = 2131100800;
    public static int color10 = 2131100801;
    public static int color11 = 2131100818;
    /**
     * color12 to color21 are ten values one apart, but each is a separate literal, so editing one
     * never shifts the others.
     */
    public static int color12 = 2131100877;
    public static int color13 = 2131100878;
    public static int color14 = 2131100879;
    public static int color15 = 2131100880;
    public static int color16 = 2131100881;
    public static int color17 = 2131100882;
    public static int color18 = 2131100883;
    public static int color19 = 2131100884;
    public static int color20 = 2131100885;
    public static int color21 = 2131100886;
    public static int color22 = 2131100893;
    public static int color23 = 2131100894;
    public static int color24 = 2131100918;
    /**
     * From here on each field keeps the exact name of the R.color entry it reads, including the
     * upper-case ones, so a search for the R name finds its copy.
     */
    public static int BAR_COLOR = app.resources2.R.color.BAR_COLOR;
    public static int HANDLE_COLOR = app.resources2.R.color.HANDLE_COLOR;
    public static int MARKER_COLOR = app.resources2.R.color.MARKER_COLOR;
    public static int SEGMENT_COLOR = app.resources2.R.color.SEGMENT_COLOR;
    public static int VALUE_COLOR = app.resources2.R.color.VALUE_COLOR;
    /**
     * This reads R.color.background; Drawables has a field named BACKGROUND that reads
     * R.drawable.background, a different entry.
     */
    public static int background = app.resources2.R.color.background;
    public static int defaultProfileColor = app.resources2.R.color.defaultProfileColor;
    public static int detailBackground = app.resources2.R.color.detailBackground;
    public static int seekbarProgress = app.resources2.R.color.seekbarProgress;
    public static int tag_background_dark = app.resources2.R.color.tag_background_dark;
    public static int tag_background_feature = app.resources2.R.color.tag_background_feature;
    public static int tag_background_highlight = app.resources2.R.color.tag_background_highlight;
    public static int tag_background_light = app.resources2.R.color.tag_background_light;
    public static int tag_background_live = app.resources2.R.color.tag_background_live;
    public static int tag_text_default = app.resources2.R.color.tag_text_default;
    public static int tag_text_feature = app.resources2.R.color.tag_text_feature;
    public static int tag_text_last_day = app.resources2.R.color.tag_text_last_day;
    public static int tag_text_movie = app.resources2.R.color.tag_text_movie;
    public static int tag_text_watch_in_advance = app.resources2.R.color.tag_text_watch_in_advance;
    public static int v = app.resources2.R.color.v;
    public static int w = app.resources2.R.color.w;
    public static int zapInfoBackground = app.resources2.R.color.zapInfoBackground;
}

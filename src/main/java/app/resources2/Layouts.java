/*
 * Holds three literal int values and four fields copied from R.layout at class initialization.
 */
package app.resources2;

public abstract class Layouts {
    public static int layout1 = 2131624247;
    public static int layout2 = 2131624360;
    public static int layout3 = 2131624361;
    /**
     * Each copy is a camel-case rename: fragmentPlayerOptions reads fragment_player_options, and
     * the seekThumb fields read their seek_thumb_ entries.
     */
    public static int fragmentPlayerOptions = app.resources2.R.layout.fragment_player_options;
    public static int seekThumbChapter = app.resources2.R.layout.seek_thumb_chapter;
    public static int seekThumbThumbnail = app.resources2.R.layout.seek_thumb_thumbnail;
    public static int seekThumbThumbnaillessTime = app.resources2.R.layout.seek_thumb_thumbnailless_time;
}

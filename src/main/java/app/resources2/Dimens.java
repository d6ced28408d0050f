/*
 * Holds int values: dimen1 to dimen21 as literals, then fields copied from R.dimen in this package
 * at class initialization.
 */
package app.resources2;

/**
 * Every field is a non-final static, so none is a compile-time constant, and any assignment
 * elsewhere changes the value all readers get.
 */
public abstract class Dimens {
    public static int dimen1 = 2131165281;
    public static int dimen2 = 2131165282;
    public static int dimen3 = 2131166576;
    public static int dimen4 = 2131166583;
    public static int dimen5 = 2131166584;
    public static int dimen6 = 2131166587;
    public static int dimen7 = 2131166588;
    public static int dimen8 = 2131166589;
    public static int dimen9 = 2131166590;
    public static int dimen10 = 2131166591;
    public static int dimen11 = 2131166592;
    public static int dimen12 = 2131166593;
    public static int dimen13 = 2131166594;
    public static int dimen14 = 2131166595;
    public static int dimen15 = 2131166597;
    public static int dimen16 = 2131166598;
    public static int dimen17 = 2131166682;
    public static int dimen18 = 2131166683;
    public static int dimen19 = 2131166684;
    public static int dimen20 = 2131166701;
    public static int dimen21 = 2131166703;
    /**
     * From BAR_SPACING down, the fields repeat their R.dimen names exactly, upper-case and
     * camel-case alike, with one exception further down.
     */
    public static int BAR_SPACING = app.resources2.R.dimen.BAR_SPACING;
    public static int CORNER_RADIUS = app.resources2.R.dimen.CORNER_RADIUS;
    public static int DRAGGING_CORNER_RADIUS = app.resources2.R.dimen.DRAGGING_CORNER_RADIUS;
    /**
     * LARGE_HEIGHT and LARGE_HEIGHT_ALT, like SMALL_HEIGHT and SMALL_HEIGHT_ALT, read separate
     * R.dimen entries; the _ALT copies are not derived from the base values.
     */
    public static int LARGE_HEIGHT = app.resources2.R.dimen.LARGE_HEIGHT;
    public static int LARGE_HEIGHT_ALT = app.resources2.R.dimen.LARGE_HEIGHT_ALT;
    public static int MARKER_HEIGHT = app.resources2.R.dimen.MARKER_HEIGHT;
    public static int MARKER_WIDTH = app.resources2.R.dimen.MARKER_WIDTH;
    public static int SEGMENT_GAP = app.resources2.R.dimen.SEGMENT_GAP;
    public static int SMALL_HEIGHT = app.resources2.R.dimen.SMALL_HEIGHT;
    public static int SMALL_HEIGHT_ALT = app.resources2.R.dimen.SMALL_HEIGHT_ALT;
    public static int THUMB_SIZE_LARGE = app.resources2.R.dimen.THUMB_SIZE_LARGE;
    public static int THUMB_SIZE_SMALL = app.resources2.R.dimen.THUMB_SIZE_SMALL;
    public static int chapterTextSizeLarge = app.resources2.R.dimen.chapterTextSizeLarge;
    public static int chapterTextSizeSmall = app.resources2.R.dimen.chapterTextSizeSmall;
    public static int cloudHeight = app.resources2.R.dimen.cloudHeight;
    public static int cloudWidth = app.resources2.R.dimen.cloudWidth;
    /**
     * imageCorners is the one field here whose name differs from its source: it reads
     * R.dimen.image_corners, so search by that name when tracing it.
     */
    public static int imageCorners = app.resources2.R.dimen.image_corners;
    public static int nicamIconSize = app.resources2.R.dimen.nicamIconSize;
    public static int nicamIconSpacing = app.resources2.R.dimen.nicamIconSpacing;
    public static int tagPaddingEnd = app.resources2.R.dimen.tagPaddingEnd;
    public static int tagPaddingStart = app.resources2.R.dimen.tagPaddingStart;
    public static int tagPaddingVertical = app.resources2.R.dimen.tagPaddingVertical;
    public static int tagTextSizeDefault = app.resources2.R.dimen.tagTextSizeDefault;
    /**
     * As with the other copies, tagTextSizeFeature takes R.dimen.tagTextSizeFeature's value once,
     * when Dimens initializes, and keeps it unless code reassigns it.
     */
    public static int tagTextSizeFeature = app.resources2.R.dimen.tagTextSizeFeature;
}

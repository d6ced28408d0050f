/*
 * Collects dimension ids as static int fields that can be read without an instance. dimenA to
 * dimenQ and dimenLowerA to dimenLowerZ hold literals written here, and the rest copy R.dimen at
 * class initialization. Every field is an id, not a size: the pixel value comes from Resources,
 * e.g. getDimensionPixelSize, and using the int itself as a size would give a number in the
 * billions. None of the fields is final, so a reassignment is seen by every later reader.
 */
package app.res;

public abstract class DimenIds {
    /**
     * The upper-letter literals rise with the letter, from 2131166600 for dimenA to 2131166763 for
     * dimenQ, with uneven gaps.
     */
    public static int dimenA = 2131166600;
    public static int dimenB = 2131166614;
    public static int dimenC = 2131166615;
    public static int dimenD = 2131166621;
    public static int dimenE = 2131166638;
    public static int dimenF = 2131166640;
    public static int dimenG = 2131166641;
    public static int dimenH = 2131166642;
    public static int dimenI = 2131166644;
    public static int dimenJ = 2131166666;
    public static int dimenK = 2131166667;
    public static int dimenL = 2131166668;
    public static int dimenM = 2131166719;
    public static int dimenN = 2131166720;
    public static int dimenO = 2131166729;
    public static int dimenP = 2131166739;
    public static int dimenQ = 2131166763;
    /**
     * The lower-letter literals rise with the letter and end just below the upper group:
     * dimenLowerZ is 2131166599, one less than dimenA. The steps are uneven, e.g. dimenLowerE is
     * 2131165382 and dimenLowerF is 2131165384, so no id may be found by adding an offset.
     */
    public static int dimenLowerA = 2131165378;
    public static int dimenLowerB = 2131165379;
    public static int dimenLowerC = 2131165380;
    public static int dimenLowerD = 2131165381;
    public static int dimenLowerE = 2131165382;
    public static int dimenLowerF = 2131165384;
    public static int dimenLowerG = 2131165385;
    public static int dimenLowerH = 2131165386;
    public static int dimenLowerI = 2131165387;
    public static int dimenLowerJ = 2131165390;
    public static int dimenLowerK = 2131165391;
    public static int dimenLowerL = 2131165394;
    public static int dimenLowerM = 2131165396;
    public static int dimenLowerN = 2131165397;
    public static int dimenLowerO = 2131165398;
    public static int dimenLowerP = 2131165399;
    public static int dimenLowerQ = 2131165414;
    public static int dimenLowerR = 2131165415;
    public static int dimenLowerS = 2131165762;
    public static int dimenLowerT = 2131166164;
    public static int dimenLowerU = 2131166567;
    public static int dimenLowerV = 2131166575;
    public static int dimenLowerW = 2131166577;
    public static int dimenLowerX = 2131166585;
    public static int dimenLowerY = 2131166586;
    public static int dimenLowerZ = 2131166599;
    /**
     * From here on, each field copies the R.dimen entry of the same name, so a renamed dimension
     * must be changed on both sides.
     */
    public static int bannerPaddingStart = app.res.R.dimen.bannerPaddingStart;
    public static int bannerPaddingTop = app.res.R.dimen.bannerPaddingTop;
    public static int cardCornerRadius = app.res.R.dimen.cardCornerRadius;
    public static int cardEndMargin = app.res.R.dimen.cardEndMargin;
    public static int chapterSpacing = app.res.R.dimen.chapterSpacing;
    public static int contentCardMargin = app.res.R.dimen.contentCardMargin;
    public static int contentHeight = app.res.R.dimen.contentHeight;
    public static int contentWidth = app.res.R.dimen.contentWidth;
    public static int detailActionPaddingHorizontal = app.res.R.dimen.detailActionPaddingHorizontal;
    public static int detailActionPaddingVertical = app.res.R.dimen.detailActionPaddingVertical;
    public static int detailCardImageWidth = app.res.R.dimen.detailCardImageWidth;
    public static int detailTagMarginEnd = app.res.R.dimen.detailTagMarginEnd;
    /**
     * detail_image_height and detail_image_width are separate ids, so a caller that needs both
     * dimensions resolves each one through Resources.
     */
    public static int detail_image_height = app.res.R.dimen.detail_image_height;
    public static int detail_image_width = app.res.R.dimen.detail_image_width;
    public static int epgChannelNoteMinHeight = app.res.R.dimen.epgChannelNoteMinHeight;
    public static int episode_scroll_offset = app.res.R.dimen.episode_scroll_offset;
    /**
     * focusedAlpha and unfocusedAlpha are also dimension ids; the number they resolve to must be
     * read through Resources, e.g. getDimension, not taken from the field.
     */
    public static int focusedAlpha = app.res.R.dimen.focusedAlpha;
    public static int grid_item_spacing = app.res.R.dimen.grid_item_spacing;
    /**
     * horizontalPadding and horizontal_padding copy two distinct R.dimen entries, so changing one
     * resource does not change the other.
     */
    public static int horizontalPadding = app.res.R.dimen.horizontalPadding;
    public static int horizontal_padding = app.res.R.dimen.horizontal_padding;
    public static int imageCornerRadius = app.res.R.dimen.imageCornerRadius;
    public static int info_logo_size = app.res.R.dimen.info_logo_size;
    public static int l = app.res.R.dimen.l;
    public static int live_zapper_item_spacing = app.res.R.dimen.live_zapper_item_spacing;
    public static int miniEpgMinHeight = app.res.R.dimen.miniEpgMinHeight;
    public static int noteMinHeight = app.res.R.dimen.noteMinHeight;
    public static int overview_title_size = app.res.R.dimen.overview_title_size;
    public static int pinDigitGap = app.res.R.dimen.pinDigitGap;
    public static int pinDigitSize = app.res.R.dimen.pinDigitSize;
    public static int playNextThumbnailSize = app.res.R.dimen.playNextThumbnailSize;
    public static int programCardImageWidth = app.res.R.dimen.programCardImageWidth;
    public static int rowHeight = app.res.R.dimen.rowHeight;
    public static int rowItemVerticalPadding = app.res.R.dimen.rowItemVerticalPadding;
    public static int seriesCardImageWidth = app.res.R.dimen.seriesCardImageWidth;
    public static int seriesThumbnailHeight = app.res.R.dimen.seriesThumbnailHeight;
    public static int seriesTileMargin = app.res.R.dimen.seriesTileMargin;
    public static int series_item_spacing = app.res.R.dimen.series_item_spacing;
    public static int series_item_width = app.res.R.dimen.series_item_width;
    public static int spacing = app.res.R.dimen.spacing;
    public static int tag_margin_end = app.res.R.dimen.tag_margin_end;
    public static int thumbnailImageWidth = app.res.R.dimen.thumbnailImageWidth;
    public static int thumbnailItemMargin = app.res.R.dimen.thumbnailItemMargin;
    public static int thumbnailSize = app.res.R.dimen.thumbnailSize;
    public static int tilePaddingStart = app.res.R.dimen.tilePaddingStart;
    public static int tilePaddingTop = app.res.R.dimen.tilePaddingTop;
    public static int tooltip_offset_large = app.res.R.dimen.tooltip_offset_large;
    public static int tooltip_offset_small = app.res.R.dimen.tooltip_offset_small;
    public static int unfocusedAlpha = app.res.R.dimen.unfocusedAlpha;
    public static int verticalPadding = app.res.R.dimen.verticalPadding;
    public static int videoThumbnailWidth = app.res.R.dimen.videoThumbnailWidth;
    public static int videoTileVerticalMargin = app.res.R.dimen.videoTileVerticalMargin;
    public static int video_item_width = app.res.R.dimen.video_item_width;
    public static int vod_replacement_dialog_width = app.res.R.dimen.vod_replacement_dialog_width;
    public static int zoom_animation_size = app.res.R.dimen.zoom_animation_size;
}

/*
 * Collects drawable ids as mutable static ints. drawableA to drawableQ and drawableLowerA to
 * drawableLowerZ hold literals written here, and the rest copy R.drawable when the class is
 * initialized. An id must be turned into a Drawable through Resources or a Context before it can
 * be drawn. Because these fields are not final, any reassignment is seen by every later reader.
 */
package app.res;

public abstract class DrawableIds {
    /**
     * The upper-letter literals rise with the letter, from 2131231331 for drawableA to 2131231603
     * for drawableQ.
     */
    public static int drawableA = 2131231331;
    public static int drawableB = 2131231333;
    public static int drawableC = 2131231352;
    public static int drawableD = 2131231354;
    public static int drawableE = 2131231358;
    public static int drawableF = 2131231360;
    public static int drawableG = 2131231375;
    public static int drawableH = 2131231439;
    public static int drawableI = 2131231571;
    public static int drawableJ = 2131231578;
    public static int drawableK = 2131231582;
    public static int drawableL = 2131231583;
    public static int drawableM = 2131231586;
    public static int drawableN = 2131231589;
    public static int drawableO = 2131231590;
    public static int drawableP = 2131231591;
    public static int drawableQ = 2131231603;
    /**
     * The lower-letter literals rise with the letter and meet the upper group without a gap:
     * drawableLowerY is 2131231329, drawableLowerZ is 2131231330 and drawableA is 2131231331.
     * Elsewhere the steps are uneven, e.g. 2131230872 to 2131230879, so ids cannot be found by
     * offset.
     */
    public static int drawableLowerA = 2131230860;
    public static int drawableLowerB = 2131230861;
    public static int drawableLowerC = 2131230862;
    public static int drawableLowerD = 2131230870;
    public static int drawableLowerE = 2131230871;
    public static int drawableLowerF = 2131230872;
    public static int drawableLowerG = 2131230879;
    public static int drawableLowerH = 2131230887;
    public static int drawableLowerI = 2131230894;
    public static int drawableLowerJ = 2131230935;
    public static int drawableLowerK = 2131231070;
    public static int drawableLowerL = 2131231077;
    public static int drawableLowerM = 2131231078;
    public static int drawableLowerN = 2131231079;
    public static int drawableLowerO = 2131231080;
    public static int drawableLowerP = 2131231081;
    public static int drawableLowerQ = 2131231082;
    public static int drawableLowerR = 2131231083;
    public static int drawableLowerS = 2131231113;
    public static int drawableLowerT = 2131231166;
    public static int drawableLowerU = 2131231168;
    public static int drawableLowerV = 2131231174;
    public static int drawableLowerW = 2131231177;
    public static int drawableLowerX = 2131231179;
    public static int drawableLowerY = 2131231329;
    public static int drawableLowerZ = 2131231330;
    /**
     * Some field names differ from their R entries in case or form, e.g. BACKGROUND_ERROR copies
     * R.drawable.background_error and cardPlaceholder copies card_placeholder, so searching R for
     * the field name finds nothing.
     */
    public static int BACKGROUND_ERROR = app.res.R.drawable.background_error;
    public static int BACKGROUND_FOCUSED = app.res.R.drawable.background_focused;
    public static int BACKGROUND_MAIN = app.res.R.drawable.background_main;
    /**
     * E here and e further down both copy R.drawable.e, so they start with the same id; they are
     * separate non-final fields, so reassigning one leaves the other unchanged.
     */
    public static int E = app.res.R.drawable.e;
    public static int F = app.res.R.drawable.f;
    public static int G = app.res.R.drawable.g;
    public static int LOGO_DARK = app.res.R.drawable.logo_dark;
    public static int LOGO_LIGHT = app.res.R.drawable.logo_light;
    public static int badge = app.res.R.drawable.badge;
    public static int cardPlaceholder = app.res.R.drawable.card_placeholder;
    public static int channelTabBackground = app.res.R.drawable.channel_tab_background;
    public static int d = app.res.R.drawable.d;
    public static int dayTabBackground = app.res.R.drawable.day_tab_background;
    public static int defaultDetailImage = app.res.R.drawable.default_detail_image;
    public static int detailActionBackground = app.res.R.drawable.detail_action_background;
    public static int detailProgressDefault = app.res.R.drawable.detail_progress_default;
    public static int detailProgressVod = app.res.R.drawable.detail_progress_vod;
    public static int detail_image_background = app.res.R.drawable.detail_image_background;
    public static int dialog_background = app.res.R.drawable.dialog_background;
    public static int e = app.res.R.drawable.e;
    public static int epgChannelNoteBackground = app.res.R.drawable.epg_channel_note_background;
    /**
     * epg_skeleton_other_day and epg_skeleton_today keep the underscore names of their R entries,
     * like detail_image_background and dialog_background.
     */
    public static int epg_skeleton_other_day = app.res.R.drawable.epg_skeleton_other_day;
    public static int epg_skeleton_today = app.res.R.drawable.epg_skeleton_today;
    public static int highlightBackground = app.res.R.drawable.highlight_background;
    public static int ic_share = app.res.R.drawable.ic_share;
    public static int imagePlaceholder = app.res.R.drawable.image_placeholder;
    public static int noteBackground = app.res.R.drawable.note_background;
    public static int primary = app.res.R.drawable.primary;
    public static int qrCode = app.res.R.drawable.qr_code;
    public static int quaternary = app.res.R.drawable.quaternary;
    public static int rowBackground = app.res.R.drawable.row_background;
    public static int scanIcon = app.res.R.drawable.scan_icon;
    public static int searchBadge = app.res.R.drawable.search_badge;
    public static int secondary = app.res.R.drawable.secondary;
    public static int selectedIcon = app.res.R.drawable.selected_icon;
    public static int t = app.res.R.drawable.t;
    public static int tertiary = app.res.R.drawable.tertiary;
    public static int trackSeries = app.res.R.drawable.track_series;
    public static int u = app.res.R.drawable.u;
    public static int untrackSeries = app.res.R.drawable.untrack_series;
    public static int v = app.res.R.drawable.v;
    public static int watchlistAdd = app.res.R.drawable.watchlist_add;
    public static int watchlistRemove = app.res.R.drawable.watchlist_remove;
    public static int x = app.res.R.drawable.x;
}
